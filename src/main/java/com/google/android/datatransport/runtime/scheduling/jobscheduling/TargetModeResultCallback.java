package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.android.customization.model.iconback.IconBackOption;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.zenviren.launcher.R;

import java.util.List;

import launcher.iconback.IconBackSection;
import options.OptionsCallback;

/**
 * Result callback, its job picked by mode. Mode 2 (a MineTabActivity target, as an
 * ActivityResultCallback) opens the image picked with the photo picker in WallpaperSetActivity,
 * the same way WallpaperLocalView opens a picked image; a cancelled pick (null Uri) does nothing.
 * Mode 5 (an IconBackSection target, as an OptionsCallback) takes the saved icon backs as the
 * section's selection, the way OptionsLoadedListener does for the decorator section.
 */
public final class TargetModeResultCallback implements ActivityResultCallback, OptionsCallback {
    public final Object target;
    public final int mode;

    public TargetModeResultCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        if (uri == null) {
            return;
        }
        MineTabActivity activity = (MineTabActivity) target;
        Intent intent = new Intent(activity, WallpaperSetActivity.class);
        intent.setData(uri);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Mode 5: replaces the section's selection with the loaded options. They match the section's
     * allOptions by IconBackOption.equals (title, bean and index), which the adapter checks.
     */
    @Override
    public final void onOptionsLoaded(List options) {
        if (mode != 5) {
            return;
        }
        IconBackSection section = (IconBackSection) target;
        section.selectedOptions.clear();
        section.selectedOptions.addAll(options);
        if (section.selectedOptions.size() > 0) {
            section.selectedOption = (IconBackOption) section.selectedOptions.get(0);
        }
        if (section.adapter != null) {
            section.adapter.notifyDataSetChanged();
        }
        Resources res = section.context.getResources();
        if (res.getInteger(R.integer.icon_back_option_max_select_count) > 1) {
            section.countText.setText(res.getString(R.string.icon_back_select_count, section.selectedOptions.size(), res.getInteger(R.integer.icon_back_option_max_select_count)));
        }
    }

    /**
     * Nothing was saved (null) or the saved options could not be read: the selection stays.
     */
    @Override
    public final void onError(Throwable throwable) {
    }
}
