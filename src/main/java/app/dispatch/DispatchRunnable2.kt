/*
 * Runs one of many small, unrelated tasks, chosen by an integer code, against a single target
 * object. The constructor pairs the target with the code, and run() casts the target to the type
 * that code expects before calling into it, so a mismatched pair fails with a ClassCastException
 * only when the task runs. Most codes make one call: a layout request, a hide, a finish or a
 * static pending-task helper. The longer branches are a surface redraw loop, a screen-sized blur
 * build for LiveWallpaperHolder (synchronized on that holder), a content-provider update for icon
 * masks, receiver registration gated on lifecycle state, and syncing a themed-icon flag into
 * SharedPreferences.
 */
package app.dispatch

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Lifecycle
import androidx.window.layout.WindowLayoutInfo
import app.analytics.LauncherUtils
import app.color.ContentUriBuilder
import app.imageselector.holder.PreviewSurfaceCallback
import app.iconmask.IconMaskSectionController
import app.misc.AppCallbacks
import app.coroutine.WallpaperPrefs
import config.BuildFlags
import app.util.TimeChangeListener
import wallpaper.LiveWallpaperHolder
import com.android.billingclient.api.u_2
import com.android.customization.model.mask.IconMaskOption
import com.android.customization.model.mode.DarkModeSectionController
import com.android.wallpaper.module.WallpaperApplyCallback
import com.android.wallpaper.util.TimeUtils.TimeTicker
import com.android.wallpaper.widget.LockScreenPreviewer
import com.renmeria.RenmeRiaSaveActivity
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.carousel.CarouselLayoutManager
import com.ironsource.a7_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.o9
import com.welrovan.theme.store.MineThemeView
import com.zenviren.launcher.Workspace
import com.zenviren.launcher.allapps.AllAppsTransitionController
import com.zenviren.launcher.graphics.LauncherPreviewRenderer
import com.zenviren.launcher.iconshape.IconShapeSettingActivity
import com.zenviren.launcher.util.WallpaperOffsetInterpolator
import com.zenviren.launcher.views.EffectContainerView
import com.zenviren.launcher.widget.WidgetsFullSheet
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

/**
 * Both properties are fixed at construction, so each instance always runs the same branch on the
 * same object and can be posted or run more than once. Any opcode outside 0 to 20, negatives
 * included, reaches the else branch and needs a TimeChangeListener target.
 */
class DispatchRunnable2(val target: Any, val opcode: Int): Runnable {


    companion object {

        /**
         * Sends a package-scoped broadcast asking for the live sticker wallpaper described by the
         * activity's current path to be applied.
         */
        fun applyLiveStickerWallpaper(activity: RenmeRiaSaveActivity) {
            // The action and extra key are both prefixed with the running package name, so a
            // receiver must build the same strings from its own package name to match them.
            val action = activity.packageName + ".action_apply_live_sticker_wallpaper"
            val intent = Intent(action)
            intent.putExtra(activity.packageName + ".action_diy_wallpaper_jsonpath", activity.currentPath)
            // Restricting the intent to this package keeps the broadcast inside the app, even
            // though the action name is public.
            intent.setPackage(activity.packageName)
            activity.sendBroadcast(intent)
        }
    }

    override fun run() {
        when(opcode) {
            0 -> {
                applyLiveStickerWallpaper(target as RenmeRiaSaveActivity)
            }
            1 -> {
                (target as ContentLoadingProgressBar).hide()
            }
            2 -> {
                // The cast is unchecked, so the consumer's generic type is not verified; it is
                // given a layout info with no display features.
                val consumer = target as Consumer<WindowLayoutInfo>
                consumer.accept(WindowLayoutInfo(emptyList()))

            }
            3 -> {
                (target as View).requestLayout()
            }
            4 -> {
                (target as CarouselLayoutManager).requestLayout()
            }
            5 -> {
                (target as LauncherPreviewRenderer.PreviewContext).onDestroy()
            }
            6 -> {
                val e = EffectContainerView.IS_VERTICAL_LAYOUT
                (target as Workspace).scrollBy(-1, 0)

            }
            7 -> {
                WidgetsFullSheet.runPendingTask(target as WidgetsFullSheet)
            }
            8 -> {
                val defaultExtraValue = MineThemeView.DEFAULT_EXTRA_VALUE
                val themeAdapter = (target as MineThemeView).themeAdapter
                // A null adapter makes this a no-op; otherwise every bound theme row is rebound.
                themeAdapter?.notifyDataSetChanged()
            }
            9 -> {
                WallpaperOffsetInterpolator.runPendingTask(target as WallpaperOffsetInterpolator)
            }
            10 -> {
                (target as a7_2).onUIReady()
            }
            11 -> {
                (target as o9).F()
            }
            12 -> {
                AllAppsTransitionController.runPendingTask(target as AllAppsTransitionController)
            }
            13 -> {
                // Keeps drawing the background onto the preview surface while the preview is running
                while (true) {
                    // The fragment and its fields are read again on every pass, so a new surface
                    // or drawable set by another thread is used on the next frame.
                    val fragment = (target as PreviewSurfaceCallback).fragment
                    // Clearing running is the only way out of this loop, and it blocks the calling
                    // thread until then, so this code must not be run on the main thread.
                    if (!fragment.running) {
                        return
                    }
                    val holder = fragment.wallpaperSurface.holder
                    val wallpaperDrawable = fragment.backgroundDrawable
                    // With no holder or no drawable the frame is skipped, but the loop still
                    // sleeps and checks again.
                    if (holder != null && wallpaperDrawable != null) {
                        holder.setFormat(PixelFormat.TRANSLUCENT)
                        // On Android O and later a hardware-accelerated canvas is locked; earlier
                        // releases fall back to the software canvas.
                        val c: Canvas? = if (LauncherUtils.isAtLeastO()) {
                            holder.lockHardwareCanvas()
                        } else {
                            holder.lockCanvas()
                        }
                        // A null canvas means the surface could not be locked, so nothing is drawn
                        // or posted for that frame.
                        if (c != null) {
                            wallpaperDrawable.draw(c)
                            holder.unlockCanvasAndPost(c)
                        }
                    }
                    // The pause gives a frame about every 20 ms, roughly 50 per second; an
                    // interrupt only cuts one pause short and does not stop the loop.
                    try {
                        Thread.sleep(20)
                    } catch (e: InterruptedException) {
                        // ignore
                    }
                }
            }
            14 -> {
                val this1: LiveWallpaperHolder = target as LiveWallpaperHolder
                // true while the source bitmap is the bundled default image
                var isDefault = true
                // Any Throwable from this branch, including a failed cast or decode, is swallowed
                // by the outer catch, so a failure leaves the holder's bitmaps as they were at
                // that point.
                try {
                    val context = this1.context
                    // activity decides where uiRunnable goes: through runOnUiThread when the
                    // context is an Activity, otherwise through the holder's handler, if it has
                    // one.
                    val activity: Activity? = if (context is Activity) {
                        context
                    } else {
                        try {
                            context as Activity
                        } catch (exception: Exception) {
                            null
                        }
                    }
                    // The block holds the holder's lock for all of the decoding, scaling and
                    // blurring, so other code that synchronizes on the holder waits until the
                    // bitmap is ready; the block's value is the final blurredBitmap.
                    val blurred: Bitmap? = synchronized(this1) {
                        val cached = this1.cachedBitmap
                        var source: Bitmap
                        // A cached bitmap skips all wallpaper lookups and counts as a non-default
                        // source.
                        if (cached == null) {
                            val wallpaperManager = this1.wallpaperManager
                            // Live wallpaper: use the stored blur image, else the bundled default one
                            if (wallpaperManager != null && wallpaperManager.wallpaperInfo != null || BuildFlags.useStoredBlur) {
                                var stored: Bitmap? = null
                                try {
                                    // The stored blur is read from the file "blur" in the app's
                                    // private "image" directory; a missing file or a decode error
                                    // leaves stored null and falls through to the bundled image.
                                    val file = File(ContextWrapper(this1.context).getDir("image", 0), "blur")
                                    if (file.exists()) {
                                        stored = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Only when no stored image exists is the bundled resource decoded
                                // and fitted to the screen, with the same cover-and-center steps
                                // used further down.
                                if (stored == null) {
                                    var decoded: Bitmap = BitmapFactory.decodeResource(this1.context.resources, 2131233055)
                                    val defaultDisplay = (this1.context.getSystemService("window") as WindowManager)
                                        .defaultDisplay
                                    // The flag chooses between full physical display metrics and
                                    // the app-usable metrics, and the choice changes the target
                                    // size of the fitted image.
                                    if (BuildFlags.useRealMetrics) {
                                        defaultDisplay.getRealMetrics(this1.displayMetrics)
                                    } else {
                                        defaultDisplay.getMetrics(this1.displayMetrics)
                                    }
                                    val metrics = this1.displayMetrics
                                    val widthPixels = metrics.widthPixels
                                    val heightPixels = metrics.heightPixels
                                    // Each axis gets a factor only when the screen is larger than
                                    // the image on that axis, otherwise 0; for a 720x1280 image on
                                    // a 1080x2340 screen scaleX is 1.5 and scaleY is about 1.83.
                                    val scaleX = if (widthPixels > decoded.width) {
                                        widthPixels.toFloat() / decoded.width
                                    } else 0.0f
                                    val scaleY = if (heightPixels > decoded.height) {
                                        heightPixels.toFloat() / decoded.height
                                    } else 0.0f
                                    val scale = Math.max(scaleX, scaleY)
                                    // Scale up to cover the screen and center the image
                                    if (scale > 0.0f) {
                                        // With scale 1.83 the image becomes 1316x2340, which
                                        // covers the screen and overflows its width.
                                        val width = (decoded.width * scale).toInt()
                                        val height = (decoded.height * scale).toInt()
                                        val scaledBitmap = Bitmap.createScaledBitmap(decoded, width, height, false)
                                        val screenBitmap = Bitmap.createBitmap(
                                            widthPixels,
                                            heightPixels,
                                            Bitmap.Config.ARGB_8888
                                        )
                                        val canvas = Canvas()
                                        canvas.setBitmap(screenBitmap)
                                        val paint = Paint(3)
                                        // The larger factor's axis fits exactly, so the other axis
                                        // is centered; for the 1316-wide example the draw starts
                                        // at x = (1080 - 1316) / 2 = -118, cropping 118 pixels on
                                        // each side.
                                        if (scaleX > scaleY) {
                                            canvas.drawBitmap(scaledBitmap, 0.0f, (heightPixels - height) * 0.5f, paint)
                                        } else {
                                            canvas.drawBitmap(scaledBitmap, (widthPixels - width) * 0.5f, 0.0f, paint)
                                        }
                                        decoded = screenBitmap
                                    }
                                    stored = decoded
                                }
                                // In this branch the stored or fitted image is used directly as
                                // the blurred bitmap, without calling createBlurBitmap.
                                this1.blurredBitmap = stored
                                try {
                                    if (activity != null) {
                                        activity.runOnUiThread(this1.uiRunnable)
                                    } else {
                                        val handler = this1.handler
                                        if (handler != null) {
                                            handler.post(this1.uiRunnable)
                                        }
                                    }
                                } catch (e: Throwable) {
                                }
                                // Because synchronized is inline, this returns from run() itself,
                                // so this branch skips the save step and the final UI post below.
                                return
                            }
                            // Keeps the radius between 3 and 25: 40 becomes 25 and 0 becomes 3.
                            this1.blurRadius = Math.max(3, Math.min(this1.blurRadius, 25))
                            // If the wallpaper is not a BitmapDrawable, or reading it fails, the
                            // bundled image is used and isDefault stays true, so no blur is saved
                            // later.
                            source = try {
                                val wallpaperBitmap: Bitmap = (this1.wallpaperManager.drawable as BitmapDrawable).bitmap
                                isDefault = false
                                wallpaperBitmap
                            } catch (e: Exception) {
                                BitmapFactory.decodeResource(this1.context.resources, 2131233055)
                            }
                        } else {
                            // A cached bitmap is treated as the user's own image, so its blur will
                            // be saved.
                            isDefault = false
                            source = cached
                        }
                        val defaultDisplay = (this1.context.getSystemService("window") as WindowManager)
                            .defaultDisplay
                        if (BuildFlags.useRealMetrics) {
                            defaultDisplay.getRealMetrics(this1.displayMetrics)
                        } else {
                            defaultDisplay.getMetrics(this1.displayMetrics)
                        }
                        val metrics = this1.displayMetrics
                        val widthPixels = metrics.widthPixels
                        val heightPixels = metrics.heightPixels
                        val scaleX = if (widthPixels > source.width) {
                            widthPixels.toFloat() / source.width
                        } else 0.0f
                        val scaleY = if (heightPixels > source.height) {
                            heightPixels.toFloat() / source.height
                        } else 0.0f
                        // When the source is at least as large as the screen on both axes, both
                        // factors are 0 and the source is blurred at its own size; when it is
                        // larger on one axis only, only the other axis's factor is nonzero.
                        val scale = Math.max(scaleX, scaleY)
                        // Scale up to cover the screen and center the image
                        if (scale > 0.0f) {
                            val width = (source.width * scale).toInt()
                            val height = (source.height * scale).toInt()
                            val scaledBitmap = Bitmap.createScaledBitmap(source, width, height, false)
                            source = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas()
                            canvas.setBitmap(source)
                            val paint = Paint(3)
                            if (scaleX > scaleY) {
                                canvas.drawBitmap(scaledBitmap, 0.0f, (heightPixels - height) * 0.5f, paint)
                            } else {
                                canvas.drawBitmap(scaledBitmap, (widthPixels - width) * 0.5f, 0.0f, paint)
                            }
                        }
                        // Clearing the bitmap and notifying the UI before blurring lets the UI
                        // show the empty state while the slower blur runs under the lock.
                        this1.blurredBitmap = null
                        if (activity != null) {
                            activity.runOnUiThread(this1.uiRunnable)
                        } else {
                            val handler = this1.handler
                            if (handler != null) {
                                handler.post(this1.uiRunnable)
                            }
                        }
                        // The result of createBlurBitmap replaces the null set above; a null
                        // result leads to the mask fallback.
                        this1.blurredBitmap = this1.createBlurBitmap(source)
                        if (this1.blurredBitmap == null) {
                            // No blurred bitmap: fall back to a translucent white overlay
                            val width = source.width
                            val height = source.height
                            // The mask has the same size as the fitted source, and the path below
                            // traces its full rectangle so the whole bitmap is filled with
                            // maskPaint's color.
                            val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
                            this1.maskCanvas.setBitmap(maskBitmap)
                            this1.maskPath.moveTo(0.0f, 0.0f)
                            val bottom = height.toFloat()
                            this1.maskPath.lineTo(0.0f, bottom)
                            val right = width.toFloat()
                            this1.maskPath.lineTo(right, bottom)
                            this1.maskPath.lineTo(right, 0.0f)
                            this1.maskPaint.xfermode = null
                            this1.maskPaint.color = 1174405119
                            this1.maskCanvas.drawPath(this1.maskPath, this1.maskPaint)
                            this1.maskBitmap = maskBitmap
                        }
                        // Still null when the blur failed, so the save step below is skipped in
                        // that case.
                        this1.blurredBitmap
                    }
                    // Only a blur of a non-default source is saved, so the bundled image never
                    // replaces what is on disk.
                    if (blurred != null && !isDefault) {
                        try {
                            val saveTask = DispatchRunnable(19, this1.context, blurred)
                            // On the main thread the save goes to a new thread; on any other
                            // thread it runs inline before cachedBitmap is cleared.
                            if (Thread.currentThread() === Looper.getMainLooper().thread) {
                                Thread(saveTask).start()
                            } else {
                                saveTask.run()
                            }
                            // Dropping the cached source after saving makes the next run read the
                            // wallpaper or the stored file again.
                            this1.cachedBitmap = null
                        } catch (e09: Throwable) {
                        }
                    }
                    // This final post comes after the blur or mask is set, so the UI sees the
                    // finished bitmap.
                    if (activity != null) {
                        activity.runOnUiThread(this1.uiRunnable)
                    } else {
                        val h400 = this1.handler
                        if (h400 != null) {
                            h400.post(this1.uiRunnable)
                        }
                    }
                } catch (exception: Throwable) {
                }
            }
            15 -> {
                val controller = target as IconMaskSectionController
                // Only the first selected option is applied.
                val selectedOption = controller.selected[0] as IconMaskOption
                // The callback is created up front but is only called after a successful update.
                val callback = AppCallbacks(controller, 26)
                val holder = controller.billingHolder
                val iconMaskName = selectedOption.iconMaskName
                val scale = selectedOption.scale
                val offsetX = selectedOption.offsetX
                val offsetY = selectedOption.offsetY
                val client = holder.billingClient
                val values = ContentValues()
                // The mask name, scale and both offsets go into one JSON string stored in the
                // single "name" column.
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("mask_name", iconMaskName)
                    jsonObject.put("mask_scale", scale.toDouble())
                    jsonObject.put("mask_offsetX", offsetX.toDouble())
                    jsonObject.put("mask_offsetY", offsetY.toDouble())
                } catch (e: JSONException) {
                    // put only fails for non-finite doubles, and that is turned into an unchecked
                    // exception that escapes run().
                    throw RuntimeException(e)
                }
                values.put("name", jsonObject.toString())
                // Success is reported only when exactly one row is updated; zero or several rows
                // leave the callback uncalled, with no error.
                if ((client.b as Context).contentResolver
                        .update((client.c as ContentUriBuilder).buildUri("icon_mask_name"), values, null, null) == 1
                ) {
                    callback.onSuccess()
                }
            }
            16 -> {
                val darkModeSectionController = target as DarkModeSectionController
                // Registration happens only if the controller still has a context and its
                // lifecycle is at least STARTED, so a task that runs after stop does nothing.
                if (darkModeSectionController.context == null || !darkModeSectionController.lifecycle.currentState
                        .isAtLeast(Lifecycle.State.STARTED)
                ) {
                    return
                }
                // The receiver fires when the system battery saver mode changes.
                ContextCompat.registerReceiver(
                    darkModeSectionController.context,
                    darkModeSectionController.modeListener,
                    IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED"), 4)
            }
            17 -> {
                (target as TestSuiteActivity).finish()
            }
            18 -> {
                val lockScreenPreviewer = target as LockScreenPreviewer
                // Without a context the previewer has been torn down, so no ticker is registered.
                val mContext = lockScreenPreviewer.mContext
                if (mContext == null) {
                    return
                }
                // The ticker is registered only while the lifecycle is RESUMED; in any earlier
                // state the task ends without registering and without retrying.
                if (lockScreenPreviewer.mLifecycle.currentState
                        .isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    val timeTicker = TimeTicker()
                    // TIME_TICK is sent by the system once a minute, so the previewer is called
                    // back each minute while the receiver stays registered.
                    timeTicker.listener = TimeChangeListener { lockScreenPreviewer.f() }
                    ContextCompat.registerReceiver(
                        mContext, timeTicker, IntentFilter("android.intent.action.TIME_TICK"), 2)
                    // The registered receiver is kept in mTimeTicker.
                    lockScreenPreviewer.mTimeTicker = timeTicker
                }
            }
            19 -> IconShapeSettingActivity.loadThemes(target as IconShapeSettingActivity)
            20 -> {
                val fetch = target as WallpaperApplyCallback
                // The callback's fields are reused under other types here, and each cast fails if
                // the callback was built for another purpose.
                val controller = fetch.handler as WallpaperPrefs
                val wpProvider = fetch.callback as u_2
                val uri = wpProvider.j("icon_themed")
                val wpResolver = fetch.activity as ContentResolver
                // A null cursor skips the sync; use closes the cursor even if reading throws.
                wpResolver.query(uri, null, null, null, null)?.use { wpStore ->
                    if (wpStore.moveToNext()) {
                        // Only the first row is read, and the flag is true only when its value is
                        // exactly 1.
                        val isThemedIcons = wpStore.getInt(wpStore.getColumnIndex("boolean_value")) == 1
                        // The live flag is written only when it differs from the current state,
                        // while the preview flag is written on every successful read.
                        if (controller.isEnabled() != isThemedIcons) {
                            (controller.preferences as SharedPreferences).edit().putBoolean("themepicker_themed_icon_enabled", isThemedIcons).apply()
                        }
                        (controller.preferences as SharedPreferences).edit().putBoolean("themepicker_themed_icon_enabled_preview", isThemedIcons).apply()
                    }
                }
            }
            else -> {
                ((target as TimeChangeListener).onTimeChange())
            }
        }
    }
}
