/*
 * A shortcut-style home screen widget whose icon starts a wallpaper change when tapped and
 * animates while the change runs. onClick plays an intro, then spins the icon until isAnimate is
 * cleared, either by a wallpaper-changed or network-failure broadcast or by a 10-second timeout.
 * The next repeat then ends the spin, and stopAnimation swaps the icons back. The numbered helper
 * classes share this widget's flags through the static accessors, and the receiver built in init
 * is registered only while the view is attached.
 */
package com.zenviren.launcher.wallpaperchange;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Process;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.motion.IconRotationListener;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.graphics.LauncherIcons;
import com.zenviren.launcher.theme.LauncherThemeUtil;
import com.zenviren.launcher.widget.custom.ShortcutStyleWidgetView;

public class WallpaperChangeWidget extends ShortcutStyleWidgetView implements View.OnClickListener {
    private BroadcastReceiver mBroadcastReceiver;
    private FrameLayout mIconSize;
    private ImageView mIconView;
    private ImageView mIconAnimaView;
    private Launcher mContext;
    /**
     * Blocks overlapping changes: set by an accepted click and cleared only when the stop
     * animation ends.
     */
    private boolean hasClickAndRunning = false;
    private AnimatorSet mAnimatorSet;
    /**
     * True from an accepted click until a broadcast or the timeout clears it; the spin keeps
     * repeating while it is set.
     */
    private boolean isAnimate = false;
    /**
     * Holds the pending timeout task; it posts to the thread that constructs the widget.
     */
    final Handler handler = new Handler();

    /**
     * Copies the animator's current value, in degrees, onto the spinning icon's rotation.
     */
    public static void applyRotation(WallpaperChangeWidget widget, ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        widget.mIconAnimaView.setRotation(floatValue);
    }

    public static boolean isAnimating(WallpaperChangeWidget widget) {
        return widget.isAnimate;
    }

    public static ImageView getIconAnimaView(WallpaperChangeWidget widget) {
        return widget.mIconAnimaView;
    }

    public static ImageView getIconView(WallpaperChangeWidget widget) {
        return widget.mIconView;
    }

    public static void clearClickRunning(WallpaperChangeWidget widget) {
        widget.hasClickAndRunning = false;
    }

    public static void clearAnimating(WallpaperChangeWidget widget) {
        widget.isAnimate = false;
    }

    @Override
    public final void init() {
        super.init();
        Launcher launcher = this.mLauncher;
        this.mContext = launcher;
        LayoutInflater.from(launcher).inflate(R.layout.widget_shortcut_wallpaper_change, this);
        this.mIconSize = (FrameLayout) findViewById(R.id.wallpaper_icon);
        this.mIconView = (ImageView) findViewById(R.id.stop_icon);
        this.mIconAnimaView = (ImageView) findViewById(R.id.change_icon);
        this.mIconSize.setOnClickListener(this);
        this.mDrawableView = this.mIconSize;
        super.updateAppWidgetSize(null, 0, 0, 0, 0);
        LauncherThemeUtil themeUtil = LauncherAppState.getInstance(this.mContext).getIconCache().getThemeUtil();
        // Uses the themed folder background, or the plain icon background when there is none. If
        // both are null, the title icon becomes transparent and the padding 0 px instead of 9 dp.
        BitmapDrawable folderIconBackground = (BitmapDrawable) themeUtil.getFolderIconBackground(this.mContext);
        if (folderIconBackground == null) {
            folderIconBackground = (BitmapDrawable) themeUtil.getIconBackgroundDrawable(null);
        }
        if (folderIconBackground != null) {
            this.mWidgetTitleView.setIcon(LauncherIcons.createBadgedIconBitmap(folderIconBackground, Process.myUserHandle(), this.mContext, 23));
            int pxFromDp = Utilities.pxFromDp(9.0f, getResources().getDisplayMetrics());
            this.mDrawableView.setPadding(pxFromDp, pxFromDp, pxFromDp, pxFromDp);
        } else {
            this.mWidgetTitleView.setIcon(new ColorDrawable(0));
            int pxFromDp2 = Utilities.pxFromDp(0.0f, getResources().getDisplayMetrics());
            this.mDrawableView.setPadding(pxFromDp2, pxFromDp2, pxFromDp2, pxFromDp2);
        }
        // The receiver must exist before onAttachedToWindow registers it, which is why the
        // constructor calls init.
        this.mBroadcastReceiver = new WallpaperChangeWidget$1(this);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_handle_click_change_wallpaper");
            intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
            intentFilter.addAction("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_NETWORK");
            // 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only this app and the system can reach
            // the receiver; a failure to register is swallowed.
            ContextCompat.registerReceiver(getContext(), this.mBroadcastReceiver, intentFilter, 4);
        } catch (Exception unused) {
        }
    }

    /**
     * Ends a change cycle with linear animators. The spinning icon fades out over 400 ms while the
     * still icon goes from half to full opacity and turns one full circle over 520 ms. The phase-1
     * listener then restores visibility and frees the widget for the next click.
     */
    public final void stopAnimation() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mIconAnimaView, "alpha", 1.0f, 0.0f);
        ofFloat.setDuration(400L);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mIconView, "rotation", 0.0f, 360.0f);
        ofFloat2.setDuration(520L);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.mIconView, "alpha", 0.5f, 1.0f);
        ofFloat3.setDuration(400L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat3, ofFloat2);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new WallpaperChangeWidget$3(this, 1));
        animatorSet.start();
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, for example when registration failed; the catch absorbs it.
            getContext().unregisterReceiver(this.mBroadcastReceiver);
        } catch (Exception unused) {
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A click while a previous cycle is still running, including its stop animation, is
        // dropped.
        if (this.hasClickAndRunning) {
            return;
        }
        this.hasClickAndRunning = true;
        if (this.isAnimate) {
            return;
        }
        // Raised on every accepted click, whether it comes from a tap or from the click broadcast,
        // before any animation starts.
        Launcher.flagClickChangeWallpaper = true;
        if (this.isAnimate) {
            return;
        }
        this.mAnimatorSet = new AnimatorSet();
        // Endless spin while the new wallpaper loads; stopped on repeat once isAnimate is cleared
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 360.0f);
        ofFloat.setDuration(750L);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new IconRotationListener(2, this));
        ofFloat.addListener(new WallpaperChangeWidget$2(this, ofFloat));
        // The intro lasts 720 ms with acceleration. The spinning icon fades in and turns from -180
        // to 0 degrees while the still icon turns half a circle; the endless spin follows.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.mIconAnimaView, "alpha", 0.0f, 1.0f);
        ofFloat2.setDuration(720L);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.mIconAnimaView, "rotation", -180.0f, 0.0f);
        ofFloat3.setDuration(720L);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.mIconView, "rotation", 0.0f, 180.0f);
        ofFloat4.setDuration(720L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat2, ofFloat3, ofFloat4);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new WallpaperChangeWidget$3(this, 0));
        this.mAnimatorSet.playSequentially(animatorSet, ofFloat);
        // This listener starts the wallpaper load when the whole sequence begins, not when the
        // spin starts.
        this.mAnimatorSet.addListener(new WallpaperChangeWidget$4(this));
        // Set before start() begins the load, so a broadcast that arrives quickly can already
        // clear it.
        this.isAnimate = true;
        // Give up after 10 seconds if no wallpaper change was reported
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new WallpaperChangeWidget$5(this), 10000L);
        this.mAnimatorSet.start();
    }

    /**
     * init runs right after the superclass constructor, so the child views and the receiver exist
     * before the widget is attached.
     */
    public WallpaperChangeWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.wallpaper_change_title);
    }

    @Override
    public final void updateThemeChange() {
        LauncherThemeUtil themeUtil = LauncherAppState.getInstance(this.mContext).getIconCache().getThemeUtil();
        BitmapDrawable folderIconBackground = (BitmapDrawable) themeUtil.getFolderIconBackground(this.mContext);
        if (folderIconBackground == null) {
            folderIconBackground = (BitmapDrawable) themeUtil.getIconBackgroundDrawable(null);
        }
        if (folderIconBackground != null) {
            this.mWidgetTitleView.setIcon(LauncherIcons.createBadgedIconBitmap(folderIconBackground, Process.myUserHandle(), this.mContext, 23));
            int pxFromDp = Utilities.pxFromDp(9.0f, getResources().getDisplayMetrics());
            this.mDrawableView.setPadding(pxFromDp, pxFromDp, pxFromDp, pxFromDp);
            return;
        }
        this.mWidgetTitleView.setIcon(new ColorDrawable(0));
        int pxFromDp2 = Utilities.pxFromDp(0.0f, getResources().getDisplayMetrics());
        this.mDrawableView.setPadding(pxFromDp2, pxFromDp2, pxFromDp2, pxFromDp2);
    }

    @Override
    public final void updateAppWidgetSize(Object obj, int i, int i2, int i3, int i4) {
        super.updateAppWidgetSize(obj, i, i2, i3, i4);
    }
}
