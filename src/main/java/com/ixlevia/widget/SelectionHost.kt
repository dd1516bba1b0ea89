/*
 * Routes clicks for many unrelated screens through one listener. Each SelectionHost pairs a target
 * object with a kind number, and onClick casts target to the type that kind expects, then runs
 * that screen's action on it. The actions open a floating menu, show a tag filter popup, toggle a
 * theme like, start wallpaper or color-picker flows, or close an activity. The host keeps no state
 * of its own between clicks: everything read or changed lives on the target. Some kinds pass
 * `this` on to dialog or picker listeners, so the same target and kind pair reaches those
 * callbacks too.
 */
package com.ixlevia.widget

import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.clicks.CropBitmapTask
import app.clicks.FilterApplyListener
import app.clicks.MultiClickListener
import app.clicks.ProgressRunnable
import app.clicks.ThemeTabDismissListener
import app.colorgradient.listeners.ColorPickerDialogClickListener
import app.dispatch.DialogActionListener
import app.dispatch.TaggedCallback
import livewallpaper.ThumbnailTask
import app.math.EffectHolder
import app.math.SelectedShapeListener
import app.theme.util.AppUtils
import app.theme.util.ToastUtils
import app.threading.CallbackAdapter
import com.android.billingclient.api.i0_2
import com.android.wallpaper.module.FileCloser
import com.da.config.view.NativeRootView
import com.example.application.usetime.BaseActivity
import com.zenviren.launcher.iconshape.IconShapeSettingActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.theme.ThemePrefs
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.NewThemeTabActivity
import com.welrovan.theme.store.ThemeApplyActivity
import com.welrovan.theme.store.ThemeDownloadActivity
import com.welrovan.theme.store.WallpaperCropperActivity
import com.welrovan.theme.store.WallpaperTabActivity
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity
import com.welrovan.theme.store.util.FlowLayout
import com.lib.liveeffect.bezierclock.ClockSettingActivity
import com.lib.liveeffect.views.ColorGradientPickerLayout
import com.midelor.colorpicker.ColorPickerLayout
import download.DownloadTask
import device.DeviceCheck
import binding.ColorGradientPickerBinding
import java.io.File
import java.lang.ref.WeakReference

/**
 * The kind decides which type target is cast to, so the two must be built together. A mismatched
 * pair fails with a ClassCastException on the first click, not at construction.
 */
class SelectionHost(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                //悬浮菜单收起/展开
                val self = target as FloatingActionMenu
                // A click while open only closes the menu. The opening path below runs only when
                // the menu is closed.
                if (self.isOpened) {
                    self.close()
                } else {
                    // The flag is set before the animations start, so a second click during the
                    // staggered reveal takes the close path instead of opening again.
                    self.isOpened = true
                    val iconAnimation = self.iconAnimation
                    val holder = iconAnimation.animatorHolder
                    ((holder.value as TaggedCallback).target as ValueAnimator).cancel()
                    val fromValue = iconAnimation.fromValue
                    val toValue = iconAnimation.toValue
                    val callback = holder.value as TaggedCallback
                    (callback.target as ValueAnimator).setFloatValues(fromValue, toValue)
                    (callback.target as ValueAnimator).duration = self.animationDuration.toLong()
                    (callback.target as ValueAnimator).interpolator = iconAnimation.interpolator
                    (callback.target as ValueAnimator).start()
                    // order counts only the items actually revealed, so skipping the menu button
                    // leaves no gap in the delays.
                    var order = 0
                    // Children are walked from the highest index down, so the last child appears
                    // first. For example, with an animationDelay of 50 and three children other
                    // than the button, the posts get delays 0, 50 and 100.
                    for (index in self.itemCount - 1 downTo 0) {
                        val childAt = self.getChildAt(index)
                        if (childAt != self.menuButton) {
                            // 逐个延迟显示子按钮
                            self.menuHandler.postDelayed(i0_2(childAt, 1), (self.animationDelay * order).toLong())
                            order++
                        }
                    }
                    // Focus is requested once all reveals are scheduled; the item posts themselves
                    // run later.
                    self.requestFocus()
                }
            }
            1 -> {
                val activity = target as NewThemeTabActivity
                // The popup size comes from the display width. For example, a width of 1080 gives
                // a popup width of 972 and a height of 1360, because 972 × 1.4 = 1360.8 is
                // truncated to 1360.
                val width = (activity.windowManager.defaultDisplay.width * 0.9f).toInt()
                val height = (width * 1.4f).toInt()

                val pop = LayoutInflater.from(activity).inflate(
                    R.layout.filter_pop_layout, activity.mainLayout, false
                )
                val rv_filter = pop.findViewById<LinearLayout>(R.id.rv_filter)!!
                val cancel_filter = pop.findViewById<TextView>(R.id.cancel_filter)!!
                val confirm_filter = pop.findViewById<TextView>(R.id.confirm_filter)!!
                val filter_hot = pop.findViewById<FlowLayout>(R.id.filter_hot)
                val filter_device = pop.findViewById<FlowLayout>(R.id.filter_device)
                val filter_material = pop.findViewById<FlowLayout>(R.id.filter_material)
                val filter_size = pop.findViewById<FlowLayout>(R.id.filter_size)
                // All four group selections are cleared first, so a tag removed since the last
                // opening does not stay marked.
                activity.hotSelected = null
                activity.deviceSelected = null
                activity.materialSelected = null
                activity.sizeSelected = null
                // Each selected tag is matched against the hot, device, material and size lists in
                // that order, and only the first list that contains it is used. The stored value
                // is the tag's index as a string, for example "2". If two selected tags fall in
                // the same group, the later one overwrites the earlier.
                for (i in activity.selectedTags.indices) {
                    val s = activity.selectedTags[i]
                    var flag = false
                    for (j in activity.hotTags.indices) {
                        if (s == activity.hotTags[j]) {
                            activity.hotSelected = "" + j
                            flag = true
                            break
                        }
                    }
                    if (!flag) {
                        for (j in activity.deviceTags.indices) {
                            if (s == activity.deviceTags[j]) {
                                activity.deviceSelected = "" + j
                                flag = true
                                break
                            }
                        }
                    }
                    if (!flag) {
                        for (j in activity.materialTags.indices) {
                            if (s == activity.materialTags[j]) {
                                activity.materialSelected = "" + j
                                flag = true
                                break
                            }
                        }
                    }
                    if (!flag) {
                        for (j in activity.sizeTags.indices) {
                            if (s == activity.sizeTags[j]) {
                                activity.sizeSelected = "" + j
                                flag = true
                                break
                            }
                        }
                    }
                }
                // Each group's layout is built with its own tags and the index found above, or
                // null when nothing in that group was selected.
                activity.initFilterLayout(activity.hotTags, filter_hot, activity.hotSelected)
                activity.initFilterLayout(activity.deviceTags, filter_device, activity.deviceSelected)
                activity.initFilterLayout(activity.materialTags, filter_material, activity.materialSelected)
                activity.initFilterLayout(activity.sizeTags, filter_size, activity.sizeSelected)
                val blsd = rv_filter.layoutParams
                // The tag row's height is a fixed fraction of the popup height. For a height of
                // 1360 this gives 140, from 140.79 truncated.
                blsd.height = (height / 9.66f).toInt()
                // The last argument makes the popup focusable.
                val popupWindow = PopupWindow(pop, width, height, true)

                // A fully transparent background is set so only the inflated layout's own drawing
                // shows.
                popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
                popupWindow.animationStyle = R.style.pop_top_bottom
                popupWindow.isOutsideTouchable = true
                popupWindow.isTouchable = true

                // 居中显示
                popupWindow.showAtLocation(
                    activity.mainLayout, Gravity.CENTER, 0, 0
                )

                // The runnable gets its own thread instead of running on the UI thread.
                val progressRunnable = ProgressRunnable(activity, true, 0)
                val progress = Thread(progressRunnable)
                progress.start()

                // Confirm receives all four tag layouts together with the window, so applying the
                // filter can read the selections and dismiss the popup.
                confirm_filter.setOnClickListener(
                    FilterApplyListener(
                        activity,
                        filter_hot,
                        filter_device,
                        filter_material,
                        filter_size,
                        popupWindow
                    )
                )

                cancel_filter.setOnClickListener(MultiClickListener(popupWindow, 0))
                // Dismissal, whether by cancel, confirm or an outside touch, is reported to the
                // activity through this listener.
                popupWindow.setOnDismissListener(
                    ThemeTabDismissListener(
                        activity
                    )
                )
            }
            2 -> {
                val activity = target as ThemeApplyActivity
                // Likes are keyed by theme name when the theme has an image zip URL, and by
                // package name otherwise. The same choice is repeated in every write below, so
                // reads and writes use the same key.
                val imgZipUrl: String?
                val cloudId: String?
                imgZipUrl = activity.mDataBean.imgZipUrl
                if (imgZipUrl != null) {
                    // The stored like count is passed together with the bean's own count for the
                    // same key family, and the result becomes the displayed base number.
                    ThemeApplyActivity.setNum(
                        activity,
                        ThemePrefs.getThemeLikeNum(
                            activity, activity.mDataBean.themeName, activity.mDataBean.likeCount
                        )
                    )

                    cloudId = activity.mDataBean.themeName
                } else {
                    ThemeApplyActivity.setNum(
                        activity,
                        ThemePrefs.getThemeLikeNum(
                            activity, activity.mDataBean.themePackageName, activity.mDataBean.thirdPartyLikeCount
                        )
                    )
                    cloudId = activity.mDataBean.themePackageName
                }
                // The liked flag is read again from stored prefs on every click instead of coming
                // from the bean.
                ThemeApplyActivity.setIsLike(
                    activity,
                    ThemePrefs.getThemeIsLike(
                        activity, cloudId
                    )
                )
                // Not yet liked means this click adds a like. getNum is not changed inside the
                // branch, so every "+ 1" uses the same base. For example, a base of 12 shows 13
                // and stores 13 both in prefs and in the bean.
                if (!ThemeApplyActivity.getIsLike(activity)) {
                    ThemePrefs.setLikeNumAdd(activity.mDataBean)
                    ThemeApplyActivity.getThemeLikeNum(activity).text = "" + (ThemeApplyActivity.getNum(activity) + 1)
                    ThemePrefs.setThemeLikeNum(
                        activity,
                        if (activity.mDataBean.imgZipUrl != null) activity.mDataBean.themeName else activity.mDataBean.themePackageName,
                        ThemeApplyActivity.getNum(activity) + 1
                    )
                    if (activity.mDataBean.imgZipUrl != null) {
                        activity.mDataBean.likeCount = ThemeApplyActivity.getNum(activity) + 1
                    } else {
                        activity.mDataBean.thirdPartyLikeCount = ThemeApplyActivity.getNum(activity) + 1
                    }
                    ThemeApplyActivity.getLikeIcon(activity).setImageResource(R.drawable.icon_liked)
                    ThemePrefs.setThemeIsLike(
                        activity,
                        if (activity.mDataBean.imgZipUrl != null) activity.mDataBean.themeName else activity.mDataBean.themePackageName,
                        true
                    )
                    activity.mDataBean.isLiked = true
                } else {
                    // Un-liking mirrors the branch above with "- 1". For example, a base of 12
                    // writes 11 to the label, the prefs and the bean, and switches the icon back
                    // to the outline.
                    ThemePrefs.setLikeNumMin(activity.mDataBean)
                    ThemeApplyActivity.getThemeLikeNum(activity).text = "" + (ThemeApplyActivity.getNum(activity) - 1)
                    ThemePrefs.setThemeLikeNum(
                        activity,
                        if (activity.mDataBean.imgZipUrl != null) activity.mDataBean.themeName else activity.mDataBean.themePackageName,
                        ThemeApplyActivity.getNum(activity) - 1
                    )
                    if (activity.mDataBean.imgZipUrl != null) {
                        activity.mDataBean.likeCount = ThemeApplyActivity.getNum(activity) - 1
                    } else {
                        activity.mDataBean.thirdPartyLikeCount = ThemeApplyActivity.getNum(activity) - 1
                    }
                    ThemeApplyActivity.getLikeIcon(activity).setImageResource(R.drawable.icon_like)
                    ThemePrefs.setThemeIsLike(
                        activity,
                        if (activity.mDataBean.imgZipUrl != null) activity.mDataBean.themeName else activity.mDataBean.themePackageName,
                        false
                    )
                    activity.mDataBean.isLiked = false
                }
            }
            3 -> {
                val activity = target as ThemeDownloadActivity
                // These two flags are set before the icon-shape screen is launched for a result,
                // so the activity sees them when it comes back to the front.
                activity.exitConfirmPending = true
                activity.exitDialogShown = false
                val themeData = activity.themeData
                val isNewStyle = themeData.isNewStyle
                var packageName: String? = ""
                var themeName: String? = themeData.themeName
                // For example, a new-style theme named "Ocean" is launched with package "Ocean"
                // and an empty theme name. Any other theme is launched with an empty package and
                // "Ocean" as its theme name.
                if (isNewStyle) {
                    packageName = themeName
                    themeName = ""
                }
                ThemeDownloadActivity.launchIconShapeForResult(activity, packageName, themeName)
            }
            4 -> {
                val supported = DeviceCheck.isReflectionSupported()
                val activity = target as WallpaperCropperActivity
                // When the device check passes, the user first picks a device from a list, and the
                // listener receives this host with action 2. Otherwise cropping starts at once
                // with no dialog.
                if (supported) {
                    val builder = MaterialAlertDialogBuilder(
                        activity,
                        R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                    builder.setTitle(R.string.crop_menu_device)
                        .setItems(
                            R.array.dialog_device,
                            DialogActionListener(this, 2)
                        )
                        .show()

                    // The corner radius is applied through the builder's background, and only when
                    // that background is a MaterialShapeDrawable.
                    val background = builder.getBackground()
                    if (background is MaterialShapeDrawable) {
                        val shapeDrawable = background
                        shapeDrawable.setCornerSize(
                            activity.getResources()
                                .getDimension(R.dimen.rounded_dialog_corner_radius)
                        )
                    }
                } else {
                    // The task runs on AsyncTask's thread pool, so it does not wait behind other
                    // tasks on the default serial executor.
                    CropBitmapTask(
                        activity, activity, 1
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }
            5 -> {
                // setPackage limits delivery of this broadcast to receivers in the app's own
                // package.
                val intent5 = Intent()
                intent5.action = "open_wallpaper3d"
                val activity = target as WallpaperTabActivity
                intent5.setPackage(activity.packageName)
                activity.sendBroadcast(intent5)
            }
            6 -> {
                //返回上级页面
                (target as BaseActivity).finish()
            }
            7 -> {
                (target as IconShapeSettingActivity).finish()
            }
            8 -> {
                val activity = target as VideoPreviewActivity
                // While the preview is playing the click applies the video. When it is not
                // playing, the click starts the download instead.
                if (activity.videoView.isPlaying) {
                    val wallpaperManager =
                        WallpaperManager.getInstance(activity.applicationContext)
                    // getWallpaperInfo is null when the current wallpaper is not a live one, so
                    // only this app's own live wallpaper takes the broadcast path.
                    val service = wallpaperManager.wallpaperInfo
                    if (service != null && service.packageName == activity.packageName) {
                        // This app's service is already the active wallpaper, so a broadcast asks
                        // it to switch video instead of setting the wallpaper again.
                        val intent = Intent("change_video")
                        intent.setPackage(activity.packageName)
                        activity.sendBroadcast(intent)
                        FileCloser.saveVideoPath(
                            activity.activity, activity.videoPath
                        )
                        FileCloser.saveVideoName(
                            activity.activity, activity.videoName
                        )
                        val thumbnailUrl = activity.thumbnailUrl
                        if (thumbnailUrl != null) {
                            val videoName = activity.videoName
                            // The cached thumbnail path is the thumb folder plus
                            // "type_video_wallpaper", the video name and ".png". For example,
                            // "sea" becomes …/thumb/type_video_wallpapersea.png, the same file
                            // that the folder and name given to ThumbnailTask below point to.
                            val pathBuilder = StringBuilder()
                            pathBuilder.append(KKStoreTabHostActivity.storagePath)
                            pathBuilder.append(File.separator)
                            pathBuilder.append(".ThemePlay/wallpaper/thumb")
                            pathBuilder.append(File.separator)
                            pathBuilder.append("type_video_wallpaper")
                            val targetPath = pathBuilder.toString()
                            val fileName = videoName
                            val fullPath = targetPath + fileName + ".png"
                            val fileTmp = File(fullPath)
                            // The old thumbnail is removed first so a fresh one is fetched for the
                            // new video.
                            if (fileTmp.exists()) {
                                fileTmp.delete()
                            }
                            val path =
                                KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/wallpaper/thumb"
                            val name = "type_video_wallpaper" + videoName + ".png"
                            // Any exception while starting the thumbnail task is swallowed, so a
                            // failed thumbnail never stops the toast or finish below.
                            try {
                                ThumbnailTask(
                                    thumbnailUrl,
                                    path,
                                    name
                                ).execute()
                            } catch (e: Exception) {
                            }
                        }
                        ToastUtils.makeText(
                            activity.activity,
                            R.string.wallpaper_set_message,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        activity.finish()
                    } else {
                        // it's not currently the wallpaper.
                        FileCloser.saveVideoPath(
                            activity.activity, activity.videoPath
                        )
                        FileCloser.saveVideoName(
                            activity.activity, activity.videoName
                        )
                        activity.wallpaperService.setToWallpaper(activity.activity)
                        ToastUtils.makeText(
                            activity.activity,
                            R.string.wallpaper_setting_message,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        activity.finish()
                    }
                } else {
                    // The button is made unclickable before the task starts, so repeated taps
                    // cannot start a second download.
                    activity.downloadButton!!.setClickable(false)
                    val videoUrl = activity.videoUrl
                    val thumbUrl = activity.thumbnailUrl
                    val videoName = activity.videoName
                    val downloadButton = activity.downloadButton
                    activity.downloadTask = DownloadTask()
                    // The task is given the button for progress and only a weak reference to the
                    // activity, so the download does not hold the activity in memory.
                    activity.downloadTask?.let {
                        it.context = activity
                        it.videoUrl = videoUrl
                        it.thumbUrl = thumbUrl
                        it.videoName = videoName
                        it.progressButton = downloadButton
                        it.activityRef = WeakReference(activity)
                        activity.downloadTask?.execute()
                    }

                    // The click is logged as an analytics event whether or not the download
                    // succeeds.
                    AppUtils.logEvent(activity.getApplicationContext(), "video_wp_click_download")
                }
            }
            9 -> {
                val ed = target as EffectHolder
                // Picking a color ends in a SelectedShapeListener that holds this host, so the
                // chosen value can be traced back to the same EffectHolder.
                val combinedColorClickListener = SelectedShapeListener(this)
                val builder: MaterialAlertDialogBuilder
                // If the activity's theme resolves this attribute, the builder uses the default
                // dialog style. Otherwise it falls back to the explicit Material overlay.
                if (ed.activity
                        .getTheme()
                        .resolveAttribute(2130969449, TypedValue(), true)
                ) builder = MaterialAlertDialogBuilder(ed.activity)
                else builder = MaterialAlertDialogBuilder(
                    ed.activity,
                    R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog
                )
                val dl = DataBindingUtil.inflate<ColorGradientPickerBinding>(
                    LayoutInflater.from(ed.activity), R.layout.gradient_picker, null, false, null
                )!!

                (dl.root as ColorGradientPickerLayout).binding = dl
                // The binding is attached before the layout becomes the dialog view. The positive
                // button gets the same layout, so the listener can read the picked gradient from
                // it.
                builder
                    .setView((dl.root as ColorGradientPickerLayout))
                    .setPositiveButton(
                        R.string.l_color_picker_dialog_select,
                        ColorPickerDialogClickListener(
                            combinedColorClickListener,
                            (dl.root as ColorGradientPickerLayout),
                            0
                        )
                    )
                // The corner radius is set before show, and only if the background is a
                // MaterialShapeDrawable.
                val background = builder.background
                if (background is MaterialShapeDrawable) {
                    val shapeDrawable = background
                    shapeDrawable.setCornerSize(ed.activity.getResources().getDimension(R.dimen.m3_dialog_rounded_corner_size))
                }
                builder.show()
            }
            10 -> {
                // The picker opens with white as its starting color, and the adapter hands the
                // chosen color back through this host with action 25.
                val listener = CallbackAdapter(this, 25)
                ColorPickerLayout.showDialog(
                    target as ClockSettingActivity?,
                    Color.WHITE,
                    true,
                    listener
                )
            }
            else -> {
                //dismiss NativeBannerAdView
                val mNativeBannerAd = target as NativeRootView
                // Any kind outside 0–10 lands here. target must be a NativeRootView; it is hidden.
                mNativeBannerAd.visibility = View.GONE
            }
        }
    }


}
