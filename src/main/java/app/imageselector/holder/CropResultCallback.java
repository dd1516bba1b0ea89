/*
 * Receives the cropped wallpaper bitmap and passes it, with the applyColors flag and context, to a
 * CroppedBitmapTask run on PreviewFragment's shared executor, so the follow-up work runs there
 * rather than on the callback's thread.
 */
package app.imageselector.holder;

import android.content.Context;
import android.graphics.Bitmap;

/** @noinspection ALL */
public final class CropResultCallback implements com.android.wallpaper.module.BitmapCropCallback {

    public final PreviewFragment owner;
    public final boolean applyColors;
    public final Context context;

    public CropResultCallback(PreviewFragment owner, boolean applyColors, Context context) {
        this.owner = owner;
        this.applyColors = applyColors;
        this.context = context;
    }

    // com.android.wallpaper.module.BitmapCropCallback
    @Override
    public final void onBitmapCropped(Bitmap bitmap) {
        PreviewFragment previewFragment = owner;
        // The fragment's crop counter is bumped only on success; onError returns without touching
        // it.
        previewFragment.cropCount.incrementAndGet();
        PreviewFragment.EXECUTOR.execute(new com.android.customization.model.color.CroppedBitmapTask(this, bitmap, applyColors, context));
    }

    // com.android.wallpaper.module.BitmapCropCallback
    @Override
    public final void onError(OutOfMemoryError outOfMemoryError) {
        return;
    }
}
