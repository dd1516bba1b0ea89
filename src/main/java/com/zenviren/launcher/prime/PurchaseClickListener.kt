/*
 * Handles clicks on the purchase screen by mode. Mode 0 selects the one-time card and deselects
 * the monthly and yearly cards. Any other mode starts a purchase for the selected card, or shows a
 * success toast if the user already has prime.
 */
package com.zenviren.launcher.prime

import android.view.View
import android.widget.Toast

import com.zenviren.launcher.R
import com.zenviren.launcher.util.Themes

class PurchaseClickListener(private val mode : Int, private val activity: PrimeProActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val b = activity
        when(mode) {
            0 -> {
                b.binding.ppvForever.isSelected = true
                b.binding.ppvMonth.isSelected = false
                b.binding.ppvYear.isSelected = false
            }
            else -> {
                //已经是prime用户，提示后直接返回
                if (Themes.isPrimeUser(b)) {
                    Toast.makeText(b, R.string.purchase_succeed, Toast.LENGTH_LONG).show()
                    return
                }
                var billingType = "subs"
                var id = ""
                // The checks run in order: monthly, then one-time, then yearly. If no card is
                // selected, no purchase starts.
                when {
                    b.binding.ppvMonth.isSelected -> {
                        id = "love_launcher_monthly_subs"
                    }
                    b.binding.ppvForever.isSelected -> {
                        id = "newlook_prime_all"
                        // Only the one-time product is bought as "inapp". Both plans stay "subs".
                        billingType = "inapp"
                    }
                    b.binding.ppvYear.isSelected -> {
                        id = "pie_launcher_subscription_yearly"
                    }
                    else -> {
                        return
                    }
                }

                b.mBillingManager.initiatePurchaseFlow(id, billingType)
            }
        }
    }

}
