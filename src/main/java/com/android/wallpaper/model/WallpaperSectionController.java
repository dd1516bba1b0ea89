package com.android.wallpaper.model;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.google.android.material.appbar.AppBarLayout;
import com.zenviren.launcher.R;

import app.callbacks.ViewAnimatorEndListener;
import app.callbacks.ViewAnimatorListener;
import app.clicklisteners.ClickHandler;
import app.imageselector.holder.PreviewSurfaceCallback2;
import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.PickerViewModel;
import app.wallpaper.listener.ScaleAnimatorUpdater;
import app.wallpaper.listener.ScaleTranslateUpdater;
import app.wallpaper.listener.SectionAnimatorListener;
import app.wallpaper.listener.SectionRefreshObserver;
import app.wallpaper.listener.WallpaperChangeHandler;
import app.wallpaper.listener.WallpaperSection;
import app.wallpaper.listener.WallpaperSetClickListener;
import app.wallpaper.listener.WallpaperInteractor;
import section.SectionFunction;
import section.SectionHelper;

/**
 * The wallpaper section of the style picker: a card with the current home-screen wallpaper and
 * the launcher's workspace drawn over it (a surface the customization provider renders into),
 * and an entry to the wallpaper grid. The card opens a view-only preview of the wallpaper; it
 * widens to the full page while the app bar is fully expanded and narrows again as it collapses.
 * The one-letter names are those the section's listeners use.
 */
public final class WallpaperSectionController implements WallpaperSection, AppBarLayout.OnOffsetChangedListener {
    /** Length of the widen and narrow animations of the preview card, in ms. */
    private static final long CARD_ANIMATION_DURATION = 300L;

    public final FragmentActivity activity;
    public final LifecycleOwner lifecycleOwner;
    public final SectionFunction permissionHost;
    /** The picker's view model; its colour live data gets the home wallpaper's colours. */
    public final PickerViewModel s;
    /** Its live data tells (true) when the workspace preview must be rendered again. */
    public final DataViewModel workspaceViewModel;
    /** The page hosting the sections (IconStyleFragment); the grid entry navigates through it. */
    public final WallpaperInteractor sectionNavigator;
    /** The activity in its role of opening wallpaper previews. */
    public final SectionHelper v;
    /** The application context. */
    public final Context q;
    public final Bundle savedState;
    public final WallpaperChangeHandler changeHandler;

    public WallpaperSectionView rootView;
    /** The preview card; its width animates. */
    public View a_5;
    /** The card's content, scaled and moved with the card. */
    public View b;
    /** The workspace surface. */
    public View d;
    /** Renders the workspace into d. */
    public PreviewSurfaceCallback2 e;
    /** Shows the home wallpaper under the workspace. */
    public ImageView g;
    /** The current home wallpaper. */
    public WallpaperInfo m;
    /** The current lock-screen wallpaper (the home one when there is no separate one). */
    public WallpaperInfo n;
    /** The home wallpaper's colours, kept for the theme screens. */
    public WallpaperColorWrap wallpaperColors;
    public WallpaperColorWrap lockWallpaperColors;
    /** Running widen animation, cleared when it ends. */
    public Animator revealAnimator;
    /** Running narrow animation, cleared when it ends. */
    public Animator fadeAnimator;
    private boolean cardExpanded;

    public WallpaperSectionController(FragmentActivity activity, LifecycleOwner lifecycleOwner,
            SectionFunction permissionHost, PickerViewModel pickerViewModel, DataViewModel workspaceViewModel,
            WallpaperInteractor sectionNavigator, SectionHelper previewHost, Bundle savedInstanceState) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.permissionHost = permissionHost;
        this.s = pickerViewModel;
        this.workspaceViewModel = workspaceViewModel;
        this.sectionNavigator = sectionNavigator;
        this.v = previewHost;
        this.q = activity.getApplicationContext();
        this.savedState = savedInstanceState;
        this.changeHandler = new WallpaperChangeHandler(this);
    }

    /** Shows (0, View.VISIBLE) or hides (4, View.INVISIBLE) the workspace surface. */
    public static void h(WallpaperSectionController controller, int visibility) {
        if (controller.d != null) {
            controller.d.setVisibility(visibility);
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createView(Context context) {
        rootView = (WallpaperSectionView) LayoutInflater.from(context).inflate(R.layout.wallpaper_section_view, null);
        a_5 = rootView.findViewById(R.id.wallpaper_preview_card);
        b = rootView.findViewById(R.id.wallpaper_preview_content);
        g = rootView.findViewById(R.id.wallpaper_preview_image);
        d = rootView.findViewById(R.id.workspace_surface);

        // The card is as tall as the screen is, relative to its width.
        float screenRatio = com.android.billingclient.api.e.s().t(context);
        int pageWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = a_5.getLayoutParams();
        params.width = (int) (pageWidth * WallpaperSectionView.previewRatio);
        params.height = (int) (params.width * screenRatio);
        a_5.setLayoutParams(params);

        e = new PreviewSurfaceCallback2((SurfaceView) d, context);
        ((SurfaceView) d).getHolder().addCallback(e);
        ((MutableLiveData) workspaceViewModel.getLiveData()).observe(lifecycleOwner, new SectionRefreshObserver(this));
        rootView.findViewById(R.id.wallpaper_picker_entry).setOnClickListener(new ClickHandler(this, 8));

        ((WallpaperComponents) FileCloser.getInjector()).getClockHelper(q).load(changeHandler, false);
        return rootView;
    }

    /** Whether the host activity is still there to show results in. */
    public boolean j() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Shows info's image in target, on the card's placeholder colour. */
    public void k(WallpaperInfo info, ImageView target) {
        if (info == null || target == null) {
            return;
        }
        info.j(q).loadDrawable(activity, target, activity.getResources().getColor(R.color.wallpaper_picker_preview_placeholder_color));
    }

    /** The home wallpaper's colours changed: kept, published and handed to the workspace. */
    public void l(WallpaperColorWrap colors) {
        wallpaperColors = colors;
        s.getColorLiveData().setValue(colors);
        if (e != null && colors != null) {
            e.wallpaperColors = colors.a_5;
        }
    }

    /** The lock-screen wallpaper's colours changed. */
    public void m(WallpaperColorWrap colors) {
        lockWallpaperColors = colors;
    }

    /**
     * Shows the home wallpaper on the card, which then opens its view-only preview; the lock
     * wallpaper has no card here.
     */
    public void p(WallpaperInfo info, boolean isHome) {
        if (!isHome || info == null) {
            return;
        }
        k(info, g);
        a_5.setOnClickListener(new WallpaperSetClickListener(this, info, true, new com.android.billingclient.api.n0_2(0)));
    }

    /** The page is left towards the system settings: the live previews are hidden. */
    public void onTransitionOut() {
        if (d != null) {
            d.setAlpha(0f);
        }
        if (g != null) {
            g.setAlpha(0f);
        }
    }

    /**
     * The card widens to the full page once the app bar is fully expanded and narrows back as soon
     * as it starts to collapse.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (a_5 == null || a_5.getParent() == null) {
            return;
        }
        boolean expanded = verticalOffset == 0;
        if (expanded == cardExpanded) {
            return;
        }
        cardExpanded = expanded;
        float ratio = WallpaperSectionView.previewRatio;
        if (expanded) {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(CARD_ANIMATION_DURATION);
            animator.addUpdateListener(new ScaleAnimatorUpdater(this, ratio));
            animator.addListener(new SectionAnimatorListener(this));
            animator.addListener(new ViewAnimatorListener(this, 2));
            revealAnimator = animator;
            animator.start();
        } else {
            if (revealAnimator != null) {
                revealAnimator.cancel();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(CARD_ANIMATION_DURATION);
            animator.addUpdateListener(new ScaleTranslateUpdater(this, ratio));
            animator.addListener(new SectionAnimatorListener(this));
            animator.addListener(new ViewAnimatorEndListener(this, 1));
            fadeAnimator = animator;
            animator.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The section keeps no state of its own; the current wallpaper is read again.
    }

    /** Reads the current wallpapers again and redraws the card. */
    @Override
    public void reset() {
        ((WallpaperComponents) FileCloser.getInjector()).getClockHelper(q).load(changeHandler, true);
    }

    /** Stops the animations and lets the workspace preview go. */
    @Override
    public void release() {
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (e != null) {
            ((SurfaceView) d).getHolder().removeCallback(e);
            e.replyPending();
            try {
                d.getContext().unregisterReceiver(e.receiver);
            } catch (IllegalArgumentException ignored) {
                // Registering may have failed; then there is nothing to unregister.
            }
            e = null;
        }
    }
}
