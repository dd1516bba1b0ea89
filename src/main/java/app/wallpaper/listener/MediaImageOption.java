/*
 * A picker option for choosing a device image. Its preview is the most recent image in MediaStore,
 * and it is built only when READ_MEDIA_IMAGES is granted. Launching it opens a GET_CONTENT picker
 * for any image type. The icon falls back to the resource in resId only when no preview can be
 * made.
 */
package app.wallpaper.listener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.asset.BitmapPresenter;
import app.asset.PreviewAsset;

public final class MediaImageOption extends PickerOption {
    /**
     * The fallback icon's resource ID; zero or less means there is no fallback.
     */
    public int resId;

    public MediaImageOption(String key, String id, int order) {
        super(key, id, order);
    }

    @Override
    public final PreviewAsset getPreview(Context context) {
        PreviewAsset decoder = null;

        int checkPermission =
                context.getPackageManager()
                        .checkPermission("android.permission.READ_MEDIA_IMAGES", context.getPackageName());
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, no query runs and the
        // preview stays null.
        if (checkPermission == 0) {
            String[] columnNames = {"_id", "datetaken"};
            ContentResolver resolver = context.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Rows are sorted newest first by datetaken, so the first row is the latest image.
            Cursor cursor = resolver.query(uri, columnNames, null, null, "datetaken DESC");
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Appending the row's _id to the collection URI gives the content URI of that
                    // single image, for example the collection URI plus "/42".
                    String imgUri = uri + "/" + cursor.getString(0);
                    decoder = new BitmapPresenter(context, Uri.parse(imgUri));
                }
                // The cursor is closed whether or not a row was found; an empty collection leaves
                // the preview null.
                cursor.close();
            }
        }
        return decoder;
    }

    @Override
    public final void launch(FragmentActivity activity) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        // The chosen image comes back through the activity's onActivityResult with request code 0.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public final Drawable getIcon(Context context) {
        // Each call runs the MediaStore query again through getPreview. The icon is returned only
        // when that query yields nothing and resId is set; when a preview exists, this returns
        // null.
        if (getPreview(context) == null && this.resId > 0) {
            return context.getResources().getDrawable(this.resId);
        }
        return null;
    }

    @Override
    public final int getIconSize() {
        return 128;
    }
}
