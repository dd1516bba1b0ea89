/*
 * Shows the premium purchase screen, which has three plan cards, a pager of screenshot previews
 * and a BillingManager that is created in onCreate. onCreate puts a built-in default price on each
 * card and replaces it with any price cached in default shared preferences. It also registers a
 * receiver that toasts purchase failures and wires the click listeners. When billing setup
 * finishes, product details are queried either in one product-details call or per type as SKU
 * details, and each OK response is posted to the UI thread. Purchase updates set flags in
 * Security, and window insets drive both the root padding and the preview size kept in
 * rvItemPoint.
 */
package com.zenviren.launcher.prime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.ui.actions.ClickDispatcher
import app.clicklisteners.ClickHandler
import app.dispatch.DispatchRunnable
import app.theme.util.ToastUtils
import config.BuildFlags

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zenviren.launcher.R
import com.zenviren.launcher.Utilities
import com.zenviren.launcher.billing.BillingManager
import com.zenviren.launcher.billing.`BillingManager$BillingUpdatesListener` as BillingUpdatesListener
import com.zenviren.launcher.billing.Security
import com.zenviren.launcher.databinding.ActivityPrimeProBinding

class PrimeProActivity : AppCompatActivity(), BillingUpdatesListener,
    SkuDetailsResponseListener, View.OnClickListener, ProductDetailsResponseListener {
    companion object {
        /**
         * Exposed to Java as a static field. onDestroy puts it back to an empty string.
         */
        @JvmField
        var lastClickPrimeKey = ""

        //根据窗口insets设置内边距，并计算图片的尺寸
        fun applyWindowInsets(
            screenHeight: Int,
            activity: PrimeProActivity,
            v: View,
            insets: WindowInsets
        ) {
            // basePaddingBottom starts at -1, so the view's own bottom padding is captured only on
            // the first pass. Later passes add the inset to that saved value instead of to padding
            // that an earlier pass already enlarged.
            if (activity.basePaddingBottom < 0) {
                activity.basePaddingBottom = v.paddingBottom
            }
            v.setPadding(
                v.paddingLeft,
                insets.systemWindowInsetTop,
                v.paddingRight,
                activity.basePaddingBottom + insets.systemWindowInsetBottom
            )
            val displayMetrics = activity.resources.displayMetrics
            // Height left for the preview image: the screen height, minus both paddings just set,
            // minus a fixed 239dp.
            val availableHeight = screenHeight - v.paddingTop - v.paddingBottom -
                    Utilities.pxFromDp(239f, displayMetrics)
            val rvItemPoint = activity.rvItemPoint
            // The preview height never drops below 250dp. For example, if that converts to 500px
            // and only 400px is available, 500 is kept; if 800px is available, 800 is used.
            rvItemPoint.y = Utilities.pxFromDp(250f, displayMetrics)
            if (availableHeight > rvItemPoint.y) {
                rvItemPoint.y = availableHeight
            }
            // The width is 0.5625 of the height, a 9:16 ratio, so a height of 800 gives a width of
            // 450.
            rvItemPoint.x = (rvItemPoint.y * 0.5625).toInt()
        }
    }

    /**
     * Assigned in onCreate. PurchaseClickListener reads the card views through it.
     */
    lateinit var binding : ActivityPrimeProBinding

    /**
     * PurchaseClickListener starts the purchase flow through this.
     */
    lateinit var mBillingManager: BillingManager

    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Written by applyWindowInsets: x holds the preview width and y the preview height.
     */
    private val rvItemPoint = Point()
    /**
     * -1 marks the base bottom padding as not yet captured.
     */
    private var basePaddingBottom = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_prime_pro)
        // The activity is passed both as the context and as the updates listener.
        mBillingManager = BillingManager(this, this)

        BuildFlags.setTransparentStatusBar(window)
        BuildFlags.setTransparentNavigationBar(window)

        val displayMetrics = resources.displayMetrics
        // The screen height in pixels, despite the variable name. It reaches applyWindowInsets as
        // screenHeight.
        val visibility = displayMetrics.heightPixels
        val l =
            PrimeProInsetsListener(
                visibility,
                this
            )
        binding.root.setOnApplyWindowInsetsListener(l)

        binding.back.setOnClickListener { finish() }

        binding.ppvYear.setSetMeal(getString(R.string.per_year))
        binding.ppvMonth.setSetMeal(getString(R.string.per_month))
        binding.ppvForever.setSetMeal(getString(R.string.one_time))

        //设置默认的价格
        binding.ppvMonth.setPrice("$1.9")
        // These defaults stay on screen unless a cached price is found below.
        binding.ppvYear.setPrice("$6.9")
        binding.ppvForever.setPrice("$12.9")

        //去sp中获取这个价格
        //onetime
        val one_time_price = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("one_time_price", "")
        // TextUtils.isEmpty is true for null as well as for an empty string, so the non-null
        // assertion only runs on a stored, non-empty value.
        if (!TextUtils.isEmpty(one_time_price)) {
            binding.ppvForever.setPrice(one_time_price!!)
        }

        val year_sub_price = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("year_sub_price", "")
        if (!TextUtils.isEmpty(year_sub_price)) {
            binding.ppvYear.setPrice(year_sub_price!!)
        }
        val month_sub_price = PreferenceManager.getDefaultSharedPreferences(this)
            .getString("month_sub_price", "")
        if (!TextUtils.isEmpty(month_sub_price)) {
            binding.ppvMonth.setPrice(month_sub_price!!)
        }

        // Any broadcast matching the filter below shows a purchase-failed toast.
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ToastUtils.makeText(
                    this@PrimeProActivity,
                    R.string.purchase_fail,
                    Toast.LENGTH_LONG
                ).show()
                intent.getIntExtra("fail_code", -1)
            }
        }
        // The action is the class name joined to a suffix. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        ContextCompat.registerReceiver(
                this, mBroadcastReceiver,
            IntentFilter(PrimeProActivity::class.java.name + "com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        val infoAdapter = InfoAdapter()
        binding.vpInfo.adapter = infoAdapter

        binding.vpInfo.apply {
            // Keeps up to six pages on each side of the current one attached.
            offscreenPageLimit = 6
            // The first child of a ViewPager2 is its internal RecyclerView. Turning off clipping
            // there lets neighbouring pages draw into the padding.
            if (this.childCount > 0) {
                val firstChild = this.getChildAt(0)
                val rv = if (firstChild is RecyclerView) firstChild else null
                if (rv != null) {
                    rv.clipToPadding = false
                    rv.clipChildren = false
                    rv.overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
        }

        binding.vpInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.primeInfoIndicator.setCurrentItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The yearly card starts selected, so Continue buys the yearly plan unless another card is
        // picked.
        binding.ppvYear.isSelected = true

        // Mode 0 only selects the one-time card. Mode 1 on Continue starts the purchase.
        binding.ppvForever.setOnClickListener(PurchaseClickListener(0, this))
        binding.ppvMonth.setOnClickListener(ClickDispatcher(this, 4))
        binding.ppvYear.setOnClickListener(ClickHandler(this, 2))
        binding.tvContinue.setOnClickListener(PurchaseClickListener(1, this))
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        // Responses other than OK are dropped without notice.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            runOnUiThread(DispatchRunnable(5, productDetailsList, this))
        }

    }

    override fun onPurchasesUpdated(purchases: ArrayList<Purchase?>) {
        var needSubscribed = false
        // Each subscription ID sets needSubscribed. The one-time ID also sets it and marks the
        // user as purchased. The ad-free ID only removes ads. The continue statements stop later
        // checks for the same purchase.
        for (purchase in purchases) {
            if (purchase!!.products.contains("pie_launcher_subscription_yearly")
                || purchase.products.contains("love_launcher_monthly_subs")
            ) {
                needSubscribed = true
                continue
            }
            if (purchase.products.contains("newlook_prime_all")) {
                needSubscribed = true
                Security.setPruchased(this)
                continue
            }
            if (purchase.products.contains("newlook_ad_free")) {
                Security.setRemoveAd(this)
            }
        }
        // This runs after every update, so an empty list or one without a matching product clears
        // the subscribed flag.
        Security.setSubscribed(this, needSubscribed)
        if (needSubscribed) {
            Toast.makeText(this, R.string.purchase_succeed, Toast.LENGTH_LONG).show()
        }
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<SkuDetails>?
    ) {
        // A failed, null or empty result is ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            skuDetailsList != null && !skuDetailsList.isEmpty()
        ) {
            for (v in skuDetailsList) {
                runOnUiThread(SkuDetailsRunnable(0, v, this))
            }
        }
    }

    override fun onBillingClientSetupFinished() {
        // Both branches use the same two ID lists. The fallback sends two SKU queries by type, and
        // each answer arrives separately in onSkuDetailsResponse.
        if (mBillingManager.areProductsDetailsSupported()) {
            val prime = arrayListOf("newlook_prime_all", "newlook_ad_free")
            val subs = arrayListOf(
                "pie_launcher_subscription_yearly",
                "love_launcher_monthly_subs"
            )
            mBillingManager.queryProductDetailsAsync(
                prime,
                subs,
                this
            )
        } else {
            val prime = arrayListOf("newlook_prime_all", "newlook_ad_free")
            val subs = arrayListOf(
                "pie_launcher_subscription_yearly",
                "love_launcher_monthly_subs"
            )

            mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, prime, this)
            mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, subs, this)
        }
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered. Any exception here is
        // swallowed.
        try {
            unregisterReceiver(mBroadcastReceiver)
        } catch (ignored: Exception) {
        }
        lastClickPrimeKey = ""

    }

    /**
     * Each page is a rounded MyImageView centred in a full-size FrameLayout. The image is looked
     * up by its tag when the page is bound.
     */
    private class InfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val primeDrawableIds = intArrayOf(
            R.drawable.prime_screenshot_01,
            R.drawable.prime_screenshot_02,
            R.drawable.prime_screenshot_06,
            R.drawable.prime_screenshot_10,
            R.drawable.prime_screenshot_11,
            R.drawable.prime_screenshot_12,
            R.drawable.prime_screenshot_13
        )

        /**
         * The "iv" tag is set on the image view in onCreateViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView.findViewWithTag("iv") as ImageView).setImageResource(
                primeDrawableIds[position]
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val imageView = MyImageView(parent.context)
            // With wrap-content width and match-parent height, adjustViewBounds lets the width
            // follow the drawable's aspect ratio.
            imageView.adjustViewBounds = true
            val layoutParams = FrameLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = layoutParams
            imageView.tag = "iv"

            val frameLayout = FrameLayout(parent.context)
            frameLayout.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            frameLayout.addView(imageView)
            return InfoHolder(frameLayout)
        }


        override fun getItemCount(): Int {
            return 6
        }
    }

    /**
     * Clips its drawing to a rounded rectangle inset by drawMargin on every side, with the corner
     * radius taken from a dimension resource.
     */
    class MyImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) :
        AppCompatImageView(context, attrs, defStyleAttr) {
        private val clipPath = Path()
        /**
         * Uses the system display density rather than the density of the view's context.
         */
        private val density = Resources.getSystem().displayMetrics.density
        private val radius = context.resources.getDimension(R.dimen.prime_pro_radius)
        private val paint = Paint().apply {
            this.style = Paint.Style.STROKE
            strokeWidth = 2 * density
            color = 0xffe1e1e1.toInt()
        }
        private val drawMargin = 1 * density


        override fun onDraw(canvas: Canvas) {
            // The path is rebuilt on every draw, so it follows the current width and height.
            clipPath.reset()
            val right = this.width.toFloat() - drawMargin
            val bottom = this.height.toFloat() - drawMargin
            clipPath.addRoundRect(
                drawMargin,
                drawMargin,
                right,
                bottom,
                radius,
                radius,
                Path.Direction.CW
            )

            // The clip is saved and restored around the image draw, so it does not leak into later
            // drawing on the same canvas.
            canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restore()

        }
    }

    private class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)



}
