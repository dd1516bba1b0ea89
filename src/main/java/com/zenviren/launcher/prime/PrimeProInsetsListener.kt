/*
 * Passes every insets pass to PrimeProActivity.applyWindowInsets, using systemFlags as the screen
 * height, and returns the insets unchanged.
 */
package com.zenviren.launcher.prime

import android.view.View
import android.view.WindowInsets

class PrimeProInsetsListener(
    private val systemFlags: Int,
    private val primeProActivity: PrimeProActivity
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsets
    ): WindowInsets {
        PrimeProActivity.applyWindowInsets(systemFlags, primeProActivity, v, insets)

        return insets
    }

}
