/*
 * Routes view clicks to screen-specific behavior. Each handler is built with a target object and
 * an integer type, and onClick casts the target to the class that type expects before acting on
 * it. Most cases call one method or static helper on the target. The rest change selection,
 * visibility or fragment navigation directly. Only the callers keep each type paired with the
 * right target class, so a mismatched pair fails with a ClassCastException at click time, not at
 * construction.
 */
package app.clicklisteners

import android.view.View
import app.imageselector.holder.ActionHolder
import app.imageselector.holder.IconStyleFragment
import app.imageselector.holder.WallpaperApplyDialog
import app.imageselector.holder.WallpaperFragment
import app.imageselector.holder.WallpaperGridFragment
import app.kidzone.ActivityRunnable
import app.kidzone.NoOpDialogListener
import app.sections.SectionHolder
import app.theme.util.BitmapLoader
import com.android.customization.picker.theme.CustomThemeActivity
import com.android.customization.picker.themedicon.ThemedIconSectionView
import com.android.wallpaper.model.WallpaperSectionController
import com.android.wallpaper.widget.PreviewPager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lib.liveeffect.views.ColorGradientPickerLayout
import com.zenviren.kidzone.KidZoneActivity
import com.zenviren.kidzone.KidZoneGuide
import com.zenviren.launcher.dialog.SetDefaultLauncherDialog
import com.zenviren.launcher.iconshape.IconThemeApplyTips
import com.zenviren.launcher.prime.PrimeProActivity
import com.zenviren.launcher.setting.dialog.AccentColorDialog
import com.zenviren.launcher.welcomeguide.LauncherLoadingTermsView
import com.weather.widget.LiuDigtalClock

/**
 * Click listener shared by several screens; [handlerType] selects how [target] handles the click.
 */
class ClickHandler(
    private val target: Any,
    private val handlerType: Int
) : View.OnClickListener {

    /**
     * Values 0 through 15 have their own branches. Every other value, including negatives, falls
     * through to AccentColorDialog.
     */
    override fun onClick(view: View) {
        when (handlerType) {
            0 -> (target as ThemedIconSectionView).switchView.toggle()

            1 -> (target as CustomThemeActivity).onBackPressed()

            // Keeps exactly one of the three plan views selected: year on, month and forever off.
            2 -> {
                val activity = target as PrimeProActivity
                activity.binding.ppvYear.isSelected = true
                activity.binding.ppvMonth.isSelected = false
                activity.binding.ppvForever.isSelected = false
            }

            3 -> LiuDigtalClock.switchClByClick(target as LiuDigtalClock, view)

            4 -> LauncherLoadingTermsView.exitLauncher(target as LauncherLoadingTermsView)

            // Sets gradient type 1 while showing radialControls and hiding angleControls, then
            // calls updateGradient so the drawing follows the new type. binding!! throws if the
            // layout has no binding yet.
            5 -> {
                val layout = target as ColorGradientPickerLayout
                layout.gradient.type = 1
                layout.binding!!.radialControls.visibility = View.VISIBLE
                layout.binding!!.angleControls.visibility = View.GONE
                layout.binding!!.angleControls.visibility = View.GONE
                layout.updateGradient()
            }

            // If the activity is stopped, the unlock dialog is shown with
            // ActivityRunnable(activity, 0) handed over. Otherwise a null token makes
            // removeCallbacksAndMessages drop every pending message on that handler. The shared
            // gameStarted flag is then cleared, the hint and start button are shown if the hint
            // was hidden, and the lock icon is hidden.
            6 -> {
                val activity = target as KidZoneActivity
                if (activity.stopped) {
                    activity.showUnlockDialog(ActivityRunnable(activity, 0))
                } else {
                    activity.handler.removeCallbacksAndMessages(null)
                    KidZoneActivity.gameStarted = false
                    if (activity.limitHint.visibility == View.GONE) {
                        activity.limitHint.visibility = View.VISIBLE
                        activity.startButton.visibility = View.VISIBLE
                    }
                    activity.lockIcon.visibility = View.GONE
                }
            }

            // An empty pattern shows a message dialog whose positive button uses
            // NoOpDialogListener(1). A non-empty pattern only swaps the unlock button's
            // background.
            7 -> {
                val activity = target as KidZoneGuide
                if (activity.pattern.isEmpty() || activity.pattern == "") {
                    val alert = MaterialAlertDialogBuilder(activity, BitmapLoader.getDialogTheme(activity))
                    alert.setMessage(2132017870)
                    alert.setPositiveButton(2132018416, NoOpDialogListener(1)).show()
                } else {
                    activity.unlockButton.background =
                        activity.getDrawable(2131231325)
                }
            }

            // Cases 8 and 9 both require the navigator to be an IconStyleFragment, and each click
            // pushes a new WallpaperGridFragment.
            8 -> {
                val controller = target as WallpaperSectionController
                val fragment = WallpaperGridFragment()
                (controller.sectionNavigator as IconStyleFragment).showFragment(fragment)
            }

            9 -> {
                // Like 8, from a section holder: opens the wallpaper grid.
                val holder = target as SectionHolder
                (holder.navigator as IconStyleFragment).showFragment(WallpaperGridFragment())
            }

            // The last argument tells onApplyClicked whether mWallpaperInfo is a live wallpaper.
            10 -> {
                val fragment = target as WallpaperFragment
                val wallpaperInfo = fragment.mWallpaperInfo
                val applyView = fragment.mInfoStepsView
                val activity = fragment.activity
                val fm = fragment.fragmentManager
                applyView.onApplyClicked(
                    activity,
                    fm,
                    fragment,
                    wallpaperInfo is com.android.wallpaper.model.LiveWallpaperInfo
                )
            }

            // Runs only while the fragment has a context, so a detached fragment ignores the click
            // and no launch is recorded.
            11 -> {
                val holder = target as ActionHolder
                val fragment = holder.fragment
                fragment.context?.let {
                    fragment.actionManager.onActionLaunched(it)
                    fragment.startActivity(holder.intent)
                }
            }

            // checked is set before the callback runs, and the dialog is dismissed only after
            // onApplied(1) returns.
            12 -> {
                val dialog = target as WallpaperApplyDialog
                dialog.checked = true
                dialog.mWallpaperApplyCallback.onApplied(1)
                dialog.dismiss()
            }

            13 -> SetDefaultLauncherDialog.notifyGoButtonClick(target as SetDefaultLauncherDialog)

            14 -> {
                val pager = target as PreviewPager
                pager.viewPager.setCurrentItem(pager.viewPager.currentItem + 1, true)
            }

            15 -> IconThemeApplyTips.onButtonClick(target as IconThemeApplyTips)

            else -> (target as AccentColorDialog).onClick(view)
        }
    }
}
