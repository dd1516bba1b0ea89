package app.imageselector.holder;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.R;

import app.clicks.DialogOkListener;

/**
 * Answer to the photo-permission request made from the grid's "my photos" tile: once granted the
 * tile is redrawn (it shows the newest photo); when denied for good, a dialog offers the app's
 * settings page.
 */
public final class WallpaperSelectedCallback {
    public final ThumbnailViewHolder holder;

    public WallpaperSelectedCallback(ThumbnailViewHolder holder) {
        this.holder = holder;
    }

    public void onPermissionsGranted() {
        holder.bindThumbnail();
    }

    public void onPermissionsDenied(boolean dontAskAgain) {
        if (!dontAskAgain || holder.fragment.getActivity() == null) {
            return;
        }
        new MaterialAlertDialogBuilder(holder.fragment.getActivity())
                .setMessage(R.string.permission_needed_explanation)
                .setPositiveButton(R.string.settings_button_label, new DialogOkListener(holder.fragment.adapter, 1))
                .setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null)
                .show();
    }
}
