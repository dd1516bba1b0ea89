package app.imageselector.holder;

import android.view.View;
import android.view.ViewGroup;

import com.android.wallpaper.picker.SectionView;

import app.wallpaper.listener.WallpaperSection;

/**
 * Builds one section's view on the UI thread and appends it to the sections container; the
 * preview card, hidden while the page is built, shows once a section is in place. Nothing
 * happens when the fragment has left its activity meanwhile.
 */
public final class PreviewAttachRunnable implements Runnable {
    public final IconStyleFragment fragment;
    public final View loadingView;
    public final WallpaperSection section;
    public final View rootView;
    public final ViewGroup container;

    public PreviewAttachRunnable(IconStyleFragment fragment, View loadingView, WallpaperSection section, View rootView, ViewGroup container) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.section = section;
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        SectionView view = section.createView(fragment.getContext());
        if (view == null) {
            return;
        }
        container.addView(view);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
