package com.android.customization.picker.themedicon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.android.wallpaper.module.WallpaperApplyCallback;
import com.android.wallpaper.picker.SectionView;
import com.zenviren.launcher.R;

import app.color.ContentUriBuilder;
import app.wallpaper.listener.WallpaperSection;

/**
 * The themed-icons row of the style picker: a switch showing whether the launcher's preview draws
 * its icons in the theme colours. Each change is written at once (ThemedIconCheckedListener).
 */
public final class ThemedIconSectionController implements WallpaperSection {

    private ThemedIconSectionView sectionView;

    /** Shown when the launcher's customization provider is there to take the setting. */
    @Override
    public boolean isAvailable(Context context) {
        return context != null && new ContentUriBuilder(context).isAvailable();
    }

    @Override
    public SectionView createView(Context context) {
        sectionView = (ThemedIconSectionView) LayoutInflater.from(context)
                .inflate(R.layout.themed_icon_section_view, null);
        // The switch starts unchecked; turning it on here writes the stored value back unchanged.
        sectionView.switchView.setChecked(WallpaperApplyCallback.getInstance(context).isThemedIconEnabled());
        return sectionView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Shows the stored setting again. */
    @Override
    public void reset() {
        if (sectionView != null) {
            sectionView.switchView.setChecked(
                    WallpaperApplyCallback.getInstance(sectionView.getContext()).isThemedIconEnabled());
        }
    }

    @Override
    public void release() {
        sectionView = null;
    }
}
