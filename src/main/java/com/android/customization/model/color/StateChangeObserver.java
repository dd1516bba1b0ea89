/*
 * Observes LiveData and does one of two jobs chosen by kind. Kind 0 stores new wallpaper colours
 * on a PictureEffectSetting, marks them ready and refreshes it. Any other kind reacts to a
 * LoadState for a PreviewFragment: one state builds an error dialog and shows it or keeps it for
 * later, and another posts a delayed task on the main thread.
 */
package com.android.customization.model.color;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.PathInterpolator;

import androidx.lifecycle.Observer;

import app.imageselector.holder.ErrorDialogFragment;
import app.imageselector.holder.PreviewFragment;
import app.wallpaper.listener.LoadState;
import com.android.wallpaper.picker.BasePreviewActivity;
import com.android.wallpaper.util.WallpaperColorWrap;

public final class StateChangeObserver implements Observer {
    public final int kind;
    public final Object target;

    /**
     * The target has to match the kind, a PictureEffectSetting for 0 and a PreviewFragment
     * otherwise; a mismatch throws ClassCastException on the first change.
     */
    public StateChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Object obj2 = this.target;
        boolean z = true;
        switch (this.kind) {
            case 0:
                WallpaperColorWrap wallpaperColorWrap = (WallpaperColorWrap) obj;
                PictureEffectSetting pictureEffectSetting = (PictureEffectSetting) obj2;
                pictureEffectSetting.wallpaperColors = wallpaperColorWrap;
                // Set before refresh runs, so refresh already sees the colours as present.
                pictureEffectSetting.colorsReady = true;
                pictureEffectSetting.refresh();
                return;
            default:
                LoadState loadState = (LoadState) obj;
                PathInterpolator pathInterpolator = PreviewFragment.INTERPOLATOR;
                PreviewFragment previewFragment = (PreviewFragment) obj2;
                // This branches on the enum's declaration order: ordinal 2 posts the delayed task,
                // ordinal 3 builds the error dialog, and every other state is ignored. Reordering
                // the LoadState constants changes which branch runs.
                int ordinal = loadState.ordinal();
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        int i = previewFragment.params.destination;
                        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("message", 2132018558);
                        // The dialog carries the fragment's destination and a message resource;
                        // request code 1 ties its result back to previewFragment.
                        bundle.putInt("destination", i);
                        errorDialogFragment.setArguments(bundle);
                        errorDialogFragment.setTargetFragment(previewFragment, 1);
                        if (!((BasePreviewActivity) previewFragment.requireActivity()).canShowDialog) {
                            z = false;
                        }
                        // Show the dialog now if possible, otherwise keep it for later
                        if (z) {
                            errorDialogFragment.show(previewFragment.requireFragmentManager(), "set_wallpaper_error_dialog");
                            return;
                        } else {
                            // The dialog is kept on the fragment; this observer does not try to
                            // show it again.
                            previewFragment.pendingErrorDialog = errorDialogFragment;
                            return;
                        }
                    }
                    return;
                }
                // Posted to the main looper with a 300 ms delay, so it runs on the main thread
                // whichever thread delivered the change.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.TargetModeRunnable(previewFragment, 16), 300L);
                return;
        }
    }
}
