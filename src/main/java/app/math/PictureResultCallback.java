/*
 * Turns the images returned by the picker into the activity's picture lists. The three lists are
 * cleared, then up to maxCount URIs are decoded; each decoded image adds one bitmap to pickedMedia
 * and its save format to mediaList, keeping the two index-aligned for saving. For the picture_disc
 * effect the stored bitmap is a scaled, circle-cropped copy saved as PNG; otherwise the full
 * bitmap is kept as JPEG and a scaled copy goes to extraList. The number list is then synced to
 * selectedNumber and the effect re-applied.
 */
package app.math;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import app.threading.BitmapUtils;
import com.lib.liveeffect.PictureEffectSettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PictureResultCallback implements ActivityResultCallback<List<Uri>> {
    public final PictureEffectSettingActivity activity;
    public final int maxCount;

    public PictureResultCallback(PictureEffectSettingActivity pictureEffectSettingActivity, int i) {
        this.activity = pictureEffectSettingActivity;
        this.maxCount = i;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(List<Uri> obj) {
        List list = obj;
        PictureEffectSettingActivity pictureEffectSettingActivity = this.activity;
        // A null result leaves the earlier pictures untouched.
        if (list == null) {
            ArrayList arrayList = PictureEffectSettingActivity.effectTypes;
            pictureEffectSettingActivity.getClass();
            return;
        }
        // An empty result still clears all three lists.
        pictureEffectSettingActivity.pickedMedia.clear();
        pictureEffectSettingActivity.extraList.clear();
        pictureEffectSettingActivity.mediaList.clear();
        // Extra URIs are ignored: with maxCount 3 and five picks, only the first three are read.
        for (int i = 0; i < this.maxCount && i < list.size(); i++) {
            Uri uri = (Uri) list.get(i);
            Bitmap bitmap = null;
            // A URI that cannot be opened or decoded leaves bitmap null and is skipped, so fewer
            // pictures than were picked may remain.
            try {
                ParcelFileDescriptor openFileDescriptor = pictureEffectSettingActivity.getContentResolver().openFileDescriptor(uri, "r");
                if (openFileDescriptor != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(openFileDescriptor.getFileDescriptor(), null, new BitmapFactory.Options());
                    openFileDescriptor.close();
                    TextUtils.equals(pictureEffectSettingActivity.getContentResolver().getType(uri), "image/jpeg");
                }
            } catch (Exception unused) {
            }
            if (bitmap != null) {
                if (TextUtils.equals(pictureEffectSettingActivity.effectName, "picture_disc")) {
                    pictureEffectSettingActivity.pickedMedia.add(BitmapUtils.cropToCircle(BitmapUtils.scaleToSize(bitmap, pictureEffectSettingActivity.itemSize)));
                    pictureEffectSettingActivity.mediaList.add(Bitmap.CompressFormat.PNG);
                } else {
                    pictureEffectSettingActivity.pickedMedia.add(bitmap);
                    pictureEffectSettingActivity.mediaList.add(Bitmap.CompressFormat.JPEG);
                    Objects.toString(bitmap.getConfig());
                    pictureEffectSettingActivity.extraList.add(BitmapUtils.scaleToSize(bitmap, pictureEffectSettingActivity.itemSize));
                }
            }
        }
        ItemAdapter itemAdapter = pictureEffectSettingActivity.numberAdapter;
        // The key is built from selectedNumber, and the rows are redrawn only when it differs from
        // the current one.
        String str = android.support.v4.media.FloatAndStringSteps.m(new StringBuilder(), pictureEffectSettingActivity.selectedNumber, "");
        if (!TextUtils.equals(itemAdapter.selectedKey, str)) {
            itemAdapter.selectedKey = str;
            itemAdapter.notifyDataSetChanged();
        }
        pictureEffectSettingActivity.showLoadingDialog();
        pictureEffectSettingActivity.applyEffectParams();
    }
}
