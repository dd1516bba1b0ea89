/*
 * Glide transformation that crops a bitmap to the display's proportions, shrinks it, and blurs it.
 * The display size is read once, in the constructor. transform scales the source with
 * CardUtils.calculateScale and takes the centred display-sized region, mapped back to source
 * pixels. It then downsizes that region using a fifth of its size as the target and blurs it with
 * the RenderScript Toolkit at radius 20. It returns null if the blur throws
 * IllegalArgumentException.
 */
package app.imageselector.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.billingclient.api.e;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.renderscript.Toolkit;

import java.security.MessageDigest;

import app.color.CardUtils;

public final class CropBlurTransformation extends BitmapTransformation {

    /**
     * A Point derived from the default display; the crop is centred on a region of this size.
     */
    public final Point displaySize;
    public final Context context;

    public CropBlurTransformation(Context context, boolean flag) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point smartSize = e.s().u(display);
        displaySize = smartSize;
        this.context = context;
  }

  @Override
  public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {

      Point innerRect = this.displaySize;
      Point outerRect = new Point(bitmap.getWidth(), bitmap.getHeight());
      float scale = CardUtils.calculateScale(outerRect, innerRect);
      Rect outerImageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      Point scaleRect = new Point(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
      // The display area must fit inside the scaled bitmap; otherwise this throws before the try,
      // so the exception reaches the caller and is not logged.
      if (innerRect.x > scaleRect.x || innerRect.y > scaleRect.y) {
          throw new IllegalArgumentException("Inner rectangle " + innerRect + " should be contained completely within the outer rectangle " + scaleRect + ".");
      }
      Point offset = new Point();
      // Worked example with scale 2, display 1080x2400 and bitmap 600x1300: scaleRect is
      // 1200x2600, offset is (60,100), and the crop is (30,50)-(570,1250) in source pixels.
      offset.x = Math.round((scaleRect.x - innerRect.x) / 2.0F);
      offset.y = Math.round((scaleRect.y - innerRect.y) / 2.0F);
      int x = Math.round(offset.x / scale);
      int y = Math.round(offset.y / scale);
      Rect cropRect = new Rect(x, y, x + Math.round(innerRect.x / scale), y + Math.round(innerRect.y / scale));
      // If rounding pushes the crop outside the bitmap, the whole uncropped bitmap is blurred
      // instead.
      if (outerImageRect.contains(cropRect)) {
          bitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
      }
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // Downscaled copy that is blurred; always recycled once the blurred result exists
      Bitmap renderScriptBlurred = null;
      try {
        Rect outerRect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // CardUtils.scaleRect is given a fifth of the cropped width and height, and the rect's
        // resulting size sets the downscaled copy.
        CardUtils.scaleRect(outerRect2, width / 5, height / 5);
        renderScriptBlurred = Bitmap.createScaledBitmap(bitmap, outerRect2.width(), outerRect2.height(), true);
        // The blur is always given an ARGB_8888 bitmap; a copy in another config is converted and
        // the old copy freed at once.
        if (renderScriptBlurred.getConfig() != Bitmap.Config.ARGB_8888) {
              Bitmap bitmapCopy = renderScriptBlurred.copy(Bitmap.Config.ARGB_8888, false);
              renderScriptBlurred.recycle();
              renderScriptBlurred = bitmapCopy;
        }
        return Toolkit.INSTANCE.blur(renderScriptBlurred, 20);

      } catch(IllegalArgumentException e){
        Log.e("BitmapProcessor", "error while blurring bitmap", e);
      } finally {
        if (renderScriptBlurred != null)
          renderScriptBlurred.recycle();
      }
    // Reached only after a logged blur failure, so callers get null.
    return null;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The key is a constant, so every instance shares one disk-cache entry whatever display size
    // it was built for.
    messageDigest.update("preview".getBytes());
  }
}
