/*
 * Runs one of five deferred jobs in a single Runnable, chosen by taskType, on a target and three
 * loosely typed arguments. Types 0 and 1 forward the arguments to a transport scheduler or a theme
 * preview update. Types 2 and 3 cut a bitmap, either by cover-scaling and centre-cropping or by a
 * fixed rect, and hand the result to a load callback. Any other type decodes picture files into a
 * settings activity's bitmap, thumbnail and format lists, then dismisses a dialog. The meaning of
 * arg1 to arg3 differs per type, so the creator must pass them in the order that its branch casts
 * them.
 */
package app.picture;

import app.dispatch.StickerAssetLoader;
import app.dispatch.TaggedCallback;

import asset.AssetDecoder;
import app.asset.AssetLoadCallback;
import app.asset.BitmapPresenter;

import app.threading.BitmapUtils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.zenviren.launcher.IconCache;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.welcomeguide.ThemeChooseView;

import java.io.File;
import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    /**
     * 0 to 3 select the named branches; any other value runs the default branch.
     */
    public final int taskType;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * taskType comes last here, although it is the first field.
     */
    public DispatchTask(Object target, Object arg1, Object arg2, Object arg3, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.taskType;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object target = this.target;
        Object arg1 = this.arg1;
        switch (type) {
            case 0:
                ((DefaultScheduler) target).schedule((TransportContext) arg1, (EventInternal) arg3, (TransportScheduleCallback) arg2);
                return;
            case 1:
                ThemeChooseView.updateThemePreviews((ThemeChooseView) target, (ArrayList) arg1, (IconCache) arg2, (LauncherAppState) arg3);
                return;
            case 2:
                AssetDecoder assetDecoder = (AssetDecoder) target;
                Point point = (Point) arg1;
                Bitmap bitmap = (Bitmap) arg2;
                AssetLoadCallback assetLoadCallback = (AssetLoadCallback) arg3;
                // getClass() only forces a null check on the decoder; the decoder is not otherwise
                // used.
                assetDecoder.getClass();
                int targetWidth = point.x;
                int targetHeight = point.y;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Scale so the bitmap covers the target size, then crop the centre
                float scale = Math.min((float) width / targetWidth, (float) height / targetHeight);
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width / scale), Math.round(height / scale), true);
                int cropX = Math.max(0, (createScaledBitmap.getWidth() - targetWidth) / 2);
                int cropY = Math.max(0, (createScaledBitmap.getHeight() - targetHeight) / 2);
                // An odd excess leaves one extra pixel: a scaled width of 1001 for a target of 500
                // gives cropX 250 and a width of 501.
                AssetDecoder.deliverBitmap(assetLoadCallback, Bitmap.createBitmap(createScaledBitmap, cropX, cropY, createScaledBitmap.getWidth() - (cropX * 2), createScaledBitmap.getHeight() - (cropY * 2)));
                return;
            case 3:
                // The presenter is unwrapped from two nested targets and is only null-checked.
                BitmapPresenter bitmapPresenter = (BitmapPresenter) ((StickerAssetLoader) ((TaggedCallback) target).target).target;
                Bitmap sourceBitmap = (Bitmap) arg2;
                // In this branch arg1 is the callback and arg2 is the source bitmap, the reverse
                // of type 2.
                AssetLoadCallback callback = (AssetLoadCallback) arg1;
                Rect rect = (Rect) arg3;
                int left = rect.left;
                int top = rect.top;
                int rectWidth = rect.width();
                int rectHeight = rect.height();
                // Bitmap.createBitmap throws if the rect does not lie within the source bitmap.
                Bitmap createBitmap = Bitmap.createBitmap(sourceBitmap, left, top, rectWidth, rectHeight);
                bitmapPresenter.getClass();
                AssetDecoder.deliverBitmap(callback, createBitmap);
                return;
            default:
                PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) target;
                String[] paths = (String[]) arg1;
                ArrayList bitmaps = (ArrayList) arg2;
                Dialog dialog = (Dialog) arg3;
                ArrayList effectTypes = PictureEffectSettingActivity.effectTypes;
                pictureEffectSettingActivity.getClass();
                // Null paths add nothing, but the dialog is still dismissed.
                if (paths != null) {
                    for (int index = 0; index < paths.length; index++) {
                        if (new File(paths[index]).exists()) {
                            Bitmap decoded = BitmapFactory.decodeFile(paths[index]);
                            if (decoded == null) {
                                continue;
                            }
                            // The decoded file is copied as a mutable ARGB_8888 bitmap, and that
                            // copy is what goes into the lists.
                            Bitmap copy = decoded.copy(Bitmap.Config.ARGB_8888, true);
                            bitmaps.add(copy);
                            // Each existing, decodable file adds exactly one entry to bitmaps, extraList and
                            // mediaList, so the three lists share indexes. Missing or undecodable files are
                            // skipped in all three.
                            pictureEffectSettingActivity.extraList.add(BitmapUtils.scaleToSize(copy, pictureEffectSettingActivity.itemSize));
                            // The suffix check is case-sensitive, so only names ending in
                            // lowercase ".jpg" get JPEG; everything else gets PNG.
                            if (paths[index].endsWith(".jpg")) {
                                pictureEffectSettingActivity.mediaList.add(Bitmap.CompressFormat.JPEG);
                            } else {
                                pictureEffectSettingActivity.mediaList.add(Bitmap.CompressFormat.PNG);
                            }
                        }
                    }
                }
                // Any exception from dismiss is swallowed, so the branch always ends normally.
                try {
                    dialog.dismiss();
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
