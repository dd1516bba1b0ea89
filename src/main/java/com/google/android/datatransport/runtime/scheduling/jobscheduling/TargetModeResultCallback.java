package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * Result callback; mode 2 (a MineTabActivity target) opens the image picked with the photo picker
 * in WallpaperSetActivity, the same way WallpaperLocalView opens a picked image. A cancelled pick
 * (null Uri) does nothing.
 */
public final class TargetModeResultCallback implements ActivityResultCallback {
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
}
