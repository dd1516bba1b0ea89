/*
 * Runs one of many unrelated jobs, chosen by an integer code, so one Runnable class can be handed
 * to handlers, executors or views for launcher, wallpaper, billing-price, clock, icon-back and
 * favorites work. The constructor fixes the code, a receiver and one argument. run() casts both to
 * the types that code expects, so a mismatched pair fails at run time rather than at construction.
 * Several codes do blocking work on whatever thread runs them, such as content-provider queries,
 * file writes or dimension calculation. They then post their results to the main looper through
 * SwitchRunnable or AssetCallbackRunnable.
 */
package app.dispatch

import android.app.Dialog
import android.app.WallpaperManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.ProductDetails
import com.android.customization.picker.WallpaperPreviewer
import com.android.wallpaper.model.LiveWallpaperInfo
import com.android.wallpaper.module.BitmapCropCallback
import com.android.wallpaper.module.DecodeBitmapTask
import com.android.wallpaper.module.SwitchRunnable
import com.android.wallpaper.module.WallpaperRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeria.RenmeRiaSaveActivity
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.kc
import com.lib.liveeffect.PictureEffectSettingActivity
import com.zenviren.launcher.Launcher
import com.zenviren.launcher.allapps.AllAppsContainerView
import com.zenviren.launcher.model.LoaderResults
import com.zenviren.launcher.prime.PrimePriceView
import com.zenviren.launcher.prime.PrimeProActivity
import app.core.PrefsManager
import app.color.CardUtils
import app.imageselector.holder.IconStyleFragment
import asset.AssetCallbackRunnable
import app.asset.AssetLoadCallback
import app.asset.BitmapPresenter
import app.asset.ContentUriAssetListener
import asset.DimensionsAsset
import clock.ClockFaceOption
import clock.ContentProviderClockProvider
import favorite.FavoriteApp
import favorite.FavoriteAppsModel
import iconpicker.IconOptionsProvider
import launcher.iconback.IconBackSaver
import options.OptionsCallback
import wallpapercolor.WallpaperColorLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several tasks, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {

    /**
     * Casts written as nullable (codes 9, 12, 13, 18 and 20) accept a null value. Every other cast
     * throws when its value is null or of the wrong type.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val wallpaperManager = target as WallpaperManager
                val b = argument as Bitmap
                RenmeRiaSaveActivity.baseIndex
                // setBitmap can fail with IOException. The failure is only printed, so whoever
                // queued this gets no signal.
                try {
                    wallpaperManager.setBitmap(b)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            1 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            // Mode 2 ran a callback of androidx.window's internal rear-display session, a class that the
            // window library served here (1.0.0) does not have and that nothing of the app creates.
            2 -> throw UnsupportedOperationException("rear-display session callback")
            3 -> (target as BitmapCropCallback).onBitmapCropped(argument as Bitmap)
            4 -> Launcher.applyBundle(target as Launcher, argument as Bundle)
            5 -> {
                val s = PrimeProActivity.lastClickPrimeKey
                val list = target as List<*>
                val activity = argument as PrimeProActivity
                val size = list.size
                // Walks every product from the billing query. Only one-time products and
                // subscriptions are priced; other types are ignored.
                for (i in 0 until size) {
                    val productDetails = list[i] as ProductDetails
                    if (TextUtils.equals("inapp", productDetails.productType)) {
                        val productId = productDetails.productId
                        val pricing = productDetails.oneTimePurchaseOfferDetails
                        // The one-time price is shown and cached under one_time_price only when
                        // the product has one-time offer details and its id matches the lifetime
                        // product.
                        if (pricing != null && TextUtils.equals("newlook_prime_all", productId)) {
                            activity.binding.ppvForever.setPrice(pricing.formattedPrice)
                            PrefsManager.getInstance(activity).putString(
                                PrefsManager.getPrefsName(activity),
                                "one_time_price",
                                pricing.formattedPrice
                            )
                        }
                    } else if (TextUtils.equals("subs", productDetails.productType)) {
                        // A subscription without offer details is skipped. Otherwise every offer
                        // is examined, so a product with several offers updates the view once per
                        // offer and the last offer processed stays.
                        val list2 = productDetails.subscriptionOfferDetails ?: continue
                        for (pVar in list2) {
                            val str = productDetails.productId
                            val priceView: PrimePriceView
                            // Matching on the id's hash and then confirming with equals selects
                            // the view. Any other id, or one whose hash matches but whose text
                            // differs, reaches continue and leaves views and preferences
                            // untouched.
                            when (str.hashCode()) {
                                -1313015721 -> {
                                    if (!str.equals("love_launcher_monthly_subs")) {
                                        continue
                                    }
                                    val binding = activity.binding
                                    // Billing periods are ISO 8601 durations. The first pricing
                                    // phase billed per month supplies the price; if no phase has
                                    // P1M, the view gets an empty string.
                                    binding.ppvMonth.setPrice(
                                        pVar.pricingPhases.pricingPhaseList.find { x -> x.billingPeriod == "P1M" }?.formattedPrice
                                            ?: ""
                                    )
                                    priceView = activity.binding.ppvMonth
                                }
                                -189647200 -> {
                                    if (!str.equals("pie_launcher_subscription_yearly")) {
                                        continue
                                    }
                                    val binding = activity.binding
                                    // Same lookup for the yearly period P1Y. A missing yearly
                                    // phase also yields an empty price.
                                    binding.ppvYear.setPrice(
                                        pVar.pricingPhases.pricingPhaseList.find { x -> x.billingPeriod == "P1Y" }?.formattedPrice
                                            ?: ""
                                    )
                                    priceView = activity.binding.ppvYear
                                }
                                else -> continue
                            }
                            // Stores whatever the chosen view now shows, read back through
                            // getPrice. Both branches write the same key, so the last matching
                            // offer handled decides the cached value.
                            PrefsManager.getInstance(activity).putString(
                                PrefsManager.getPrefsName(activity),
                                "year_sub_price",
                                priceView.getPrice()
                            )
                        }
                    }
                }
            }
            6 -> (target as Launcher).bindItems(argument as ArrayList<*>, false)
            7 -> (target as AssetLoadCallback).onBitmapDecoded(argument as Bitmap)
            8 -> {
                // The dimensions are computed on the thread running this code. Only the delivery
                // to the listener is posted to the main looper, so the listener runs on the main
                // thread.
                val point = (target as DimensionsAsset).calculateRawDimensions()
                val handler = Handler(Looper.getMainLooper())
                val listener = argument as ContentUriAssetListener
                handler.post(AssetCallbackRunnable(listener, point, 0))
            }
            9 -> {
                val wallpaperRequest = target as WallpaperRequest
                val inputStream = argument as InputStream?
                if (inputStream == null) {
                    wallpaperRequest.callback.onError(null)
                } else {
                    // Decoding is handed to DecodeBitmapTask with the request's loader, info, size
                    // limit and callback. The empty spread fills its vararg execute.
                    DecodeBitmapTask(
                        wallpaperRequest.loader,
                        wallpaperRequest.wallpaperInfo,
                        inputStream,
                        wallpaperRequest.maxSize,
                        wallpaperRequest.callback
                    ).execute(*arrayOf<Void>())
                }
            }
            10 -> (target as kc).c.loadUrl("javascript:" + argument as String)
            11 -> {
                IronSourceThreadManager
                (target as Runnable).run()
                // The latch runnable is run only after the target returns. Anything it does with
                // the latch therefore follows the target's work on the same thread.
                androidx.activity.TargetModeRunnable(argument as CountDownLatch, 14).run()
            }
            12 -> {
                val cVar = target as ContentProviderClockProvider
                // Builds a content URI from the provider's authority plus the path list_options.
                // Each row of the result becomes one clock face option.
                val build = Uri.Builder()
                    .scheme("content")
                    .authority(cVar.providerInfo.authority)
                    .appendPath("list_options")
                    .build()
                val context = cVar.context
                val contentResolver = context.contentResolver
                val list = ArrayList<ClockFaceOption>()
                var options: ArrayList<ClockFaceOption>? = null
                try {
                    val query =
                        contentResolver.query(build, null, null as String?, null as Array<String?>?, null as String?)
                    query.use {
                        // A null cursor ends the loop at once, leaving the list empty.
                        while (query != null && query.moveToNext()) {
                            // Columns are looked up by name. A missing column gives index -1, and
                            // the getString that follows would throw into the catch below, giving
                            // a null result.
                            list.add(
                                ClockFaceOption(
                                    query.getString(query.getColumnIndex("title")),
                                    query.getString(query.getColumnIndex("id")),
                                    BitmapPresenter(
                                        context,
                                        Uri.parse(query.getString(query.getColumnIndex("preview"))),
                                        RequestOptions.fitCenterTransform()
                                    ),
                                    BitmapPresenter(
                                        context,
                                        Uri.parse(query.getString(query.getColumnIndex("thumbnail"))),
                                        RequestOptions.fitCenterTransform()
                                    )
                                )
                            )
                        }
                        // Glide requires clearDiskCache to be called off the main thread, so this
                        // code has to run on a background thread.
                        Glide.get(context).clearDiskCache()
                    }
                    // options is set only after the whole cursor was read and closed. An exception
                    // leaves it null, discarding any partial list.
                    options = list
                } catch (e: Exception) {
                    Log.e("ContentProviderClockProvider", "Failed to query clock face options.", e)
                }
                // The result is posted to the main looper together with the callback from
                // argument. After a failure the result is null, but it is still posted, so the
                // caller hears back either way.
                Handler(Looper.getMainLooper()).post(SwitchRunnable(2, cVar, options, argument as OptionsCallback?))
            }
            13 -> {
                // With a null callback the result is dropped silently.
                val callback = target as OptionsCallback?
                if (callback != null) {
                    val list = argument as List<*>?
                    if (list == null || list.isEmpty()) {
                        callback.onError(null)
                    } else {
                        callback.onOptionsLoaded(list)
                    }
                }
            }
            14 -> {
                val argument = argument as List<*>
                // Copying into a new ArrayList gives the receiver its own mutable list,
                // independent of later changes to the caller's list.
                val arrayList = ArrayList(argument)
                (target as TaggedCallback).onWallpapersLoaded(arrayList)
            }
            15 -> {
                val shouldHideScrollBar = AllAppsContainerView.shouldHideScrollBar
                (target as AllAppsContainerView).setInsets(argument as Rect)
            }
            16 -> {
                val allAppsContainerView = target as AllAppsContainerView
                val allApps = allAppsContainerView.mApps
                // The new-install components are applied to the apps model before the suggestion
                // refresh, which reads predicted apps from that same model. If the paged view does
                // not exist yet, the refresh is skipped.
                allApps.setNewInstallAppsComponents(argument as ArrayList<*>)
                allAppsContainerView.mAppsCustomizePagedView
                    ?.updateSuggestAppInfos(allApps.getPredictedApps(), true)
            }
            17 -> {
                val shouldHideScrollBar = AllAppsContainerView.shouldHideScrollBar
                (target as AllAppsContainerView).updateIconBadges(argument as Set<*>)
            }
            18 -> {
                val iconStyleFragment = target as IconStyleFragment
                val bundle = argument as Bundle?
                if (bundle != null) {
                    iconStyleFragment.scrollView.post(androidx.lifecycle.ModePairRunnable(13, iconStyleFragment, bundle))
                }
            }
            19 -> {
                var fileOutputStream: FileOutputStream? = null
                try {
                    // getDir with mode 0 (private) returns the app's own directory for the name
                    // image, creating it if needed. The bitmap is always written to the file blur
                    // in it, replacing any earlier content.
                    val dir = ContextWrapper(target as Context).getDir("image", 0)
                    val file = File(dir, "blur")
                    // Written as JPEG at quality 80. Any failure to open or write the file is
                    // swallowed.
                    fileOutputStream = FileOutputStream(file)
                    (argument as Bitmap).compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                    fileOutputStream.close()
                } catch (unused2: Throwable) {
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream!!.close()
                    } catch (unused3: Exception) {
                    }
                }

            }
            20 -> {
                val iconBackSaver = target as IconBackSaver
                val iconBackSettingProvider = iconBackSaver.settings
                // If the provider's URI builder reports it is unavailable, the result is null.
                // Otherwise the result is cachedOptions, which keeps its earlier value when the
                // query fails or returns no rows.
                val optionsList = if (iconBackSettingProvider.uriBuilder.isAvailable()) {
                    try {
                        val query6 = iconBackSettingProvider.context
                            .getContentResolver()
                            .query(iconBackSettingProvider.uriBuilder.buildUri("icon_back_name"), null, null, null, null)
                        if (query6 != null) {
                            try {
                                // Only the first column of the first row is parsed. An empty
                                // cursor leaves cachedOptions unchanged, and the finally closes
                                // the cursor even if parsing throws.
                                if (query6.count > 0) {
                                    query6.moveToFirst()
                                    iconBackSettingProvider.cachedOptions = IconOptionsProvider.parseIconBacks(
                                        query6.getString(0)
                                    )
                                }
                            } finally {
                                query6.close()
                            }
                        }
                    } catch (unused4: Exception) {
                    }
                    iconBackSettingProvider.cachedOptions
                } else {
                    null
                }
                // Posted to the main looper whether or not options were found, so SwitchRunnable
                // runs there with a null list too.
                Handler(Looper.getMainLooper())
                    .post(SwitchRunnable(3, iconBackSaver, argument as OptionsCallback?, optionsList))
            }
            21 -> {
                val tVar = target as com.ironsource.sdk.controller.t_2
                val k = tVar.k()
                val fetchCacheData = com.ironsource.sdk.controller.l_2.b_2(argument as String, k).a()
                tVar.V.a(fetchCacheData)
            }
            22 -> {
                val dialog = argument as Dialog
                PictureEffectSettingActivity.effectTypes
                val activity = target as PictureEffectSettingActivity
                try {
                    // Dismissing is guarded because a dialog whose window is already gone can
                    // throw. The broadcast and finish still happen.
                    dialog.dismiss()
                } catch (unused5: Exception) {
                }
                val intent = Intent("action_change_live_effect_item")
                // setPackage limits the broadcast to receivers inside this app. The extra_tab
                // value carries the activity's gridColumns.
                intent.setPackage(activity.packageName)
                intent.putExtra("extra_tab", activity.gridColumns)
                activity.sendBroadcast(intent)
                activity.finish()
            }
            23 -> LoaderResults.bindLoadedItems(target as LoaderResults, argument as ArrayList<*>)
            24 -> {
                // Remove the package from the favorites, then notify the listeners.
                val eVar = target as FavoriteAppsModel;
                val arr = arrayOfNulls<String>(1)
                val str2 = argument as String;
                arr[0] = str2
                try {
                    // Binding the name as a selection argument deletes every row whose package
                    // column equals it. A database failure is ignored, and the in-memory list is
                    // still pruned.
                    eVar.dbHelper.getWritableDatabase().delete("favorite", "package=?", arr);
                } catch (unused6: Exception) {
                }
                // The lock keeps code that synchronizes on the same list from seeing it
                // mid-removal. Walking indices from the end means a removal never shifts an entry
                // not yet visited.
                synchronized(eVar.favoriteApps) {
                    for (size in eVar.favoriteApps.size - 1 downTo 0) {
                        val dVar = eVar.favoriteApps[size] as FavoriteApp
                        if (TextUtils.equals(str2, dVar.packageName)) {
                            eVar.favoriteApps.remove(dVar)
                        }
                    }
                }
                // Listeners are notified outside the lock. Each listener must be an
                // AllAppsContainerView or the cast throws, and each gets both the recent-change
                // and the install-change call.
                for (listener in eVar.listeners) {
                    val view = listener as AllAppsContainerView
                    view.onRecentChange()
                    view.onAppInstallChange()
                }
            }
            else -> {
                // Every code not listed above, including negative codes, loads the wallpaper
                // preview. Nothing happens once the previewer's activity is missing or destroyed.
                val previewer = target as WallpaperPreviewer
                val activity = previewer.activity
                if (activity != null && !activity.isDestroyed()) {
                    val imageView = argument as ImageView
                    val wallpaperInfo = previewer.wallpaperInfo
                    val isStaticWallpaper = wallpaperInfo !is LiveWallpaperInfo
                    // A static wallpaper is drawn straight into the argument view, while a live
                    // one is first drawn into the previewer's own image view. In both cases the
                    // theme's secondary color is passed along.
                    wallpaperInfo.j(activity.applicationContext).loadDrawable(
                        activity,
                        if (isStaticWallpaper) imageView else previewer.imageView,
                        CardUtils.getColorAttr(android.R.attr.colorSecondary, activity)
                    )
                    val wallpaperInfo2 = previewer.wallpaperInfo
                    // A live wallpaper is then also drawn into the argument view. Colors are
                    // extracted only while the activity is not finishing and a theme manager
                    // exists.
                    if (wallpaperInfo2 is LiveWallpaperInfo) {
                        val j = wallpaperInfo2.j(activity.applicationContext)
                        val l = CardUtils.getColorAttr(android.R.attr.colorSecondary, activity)
                        j.loadDrawable(activity, imageView, l)
                        if (!activity.isFinishing && previewer.themeManager != null) {
                            WallpaperColorLoader.load(
                                activity,
                                previewer.wallpaperInfo.j(activity),
                                CallbackAdapter(previewer.themeManager!!, 11)
                            )
                        }
                    } else if (previewer.themeManager != null) {
                        // A static wallpaper needs only a theme manager for color extraction.
                        // Without one, nothing beyond the drawing above happens.
                        val j2 = wallpaperInfo2.j(activity)
                        val themeManager = previewer.themeManager!!
                        WallpaperColorLoader.load(activity, j2, CallbackAdapter(themeManager, 11))
                    }
                }
            }
        }
    }
}
