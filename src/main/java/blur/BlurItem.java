package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import config.BuildFlags;
import wallpaper.LiveWallpaperHolder;

/**
 * A drawable showing the wallpaper backdrop of LiveWallpaperHolder blurred once more with its own
 * radius (blurConfig). ActionRunnable kind 19 sets the radius on blurScript and calls applyBlur
 * each time the holder publishes a new backdrop.
 */
public class BlurItem extends Drawable implements ScreenItem {
    /** The blur of one item; radius in pixels, ScriptIntrinsicBlur takes above 0 up to 25. */
    public static class BlurConfig {
        public float radius;

        public BlurConfig(float radius) {
            this.radius = radius;
        }
    }

    public final LiveWallpaperHolder holder;
    public final BlurConfig blurConfig;
    public RenderScript renderScript;
    /** Null where blurring is not supported; then the backdrop is drawn as it is. */
    public ScriptIntrinsicBlur blurScript;
    /** What draw shows; null until the first applyBlur with a backdrop. */
    public Bitmap blurredBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurItem(Context context, BlurConfig blurConfig) {
        this.holder = LiveWallpaperHolder.getInstance(context);
        this.blurConfig = blurConfig;
        if (BuildFlags.blurSupported) {
            renderScript = RenderScript.create(context.getApplicationContext());
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        }
    }

    /** Blurs the holder's current backdrop into blurredBitmap. */
    public void applyBlur() {
        Bitmap source = holder.bitmap;
        if (source == null) {
            blurredBitmap = null;
            return;
        }
        if (blurScript == null) {
            blurredBitmap = source;
            return;
        }
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(renderScript, output);
        Allocation result = Allocation.createTyped(renderScript, input.getType());
        blurScript.setInput(input);
        blurScript.forEach(result);
        result.copyTo(output);
        input.destroy();
        result.destroy();
        blurredBitmap = output;
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurredBitmap != null) {
            canvas.drawBitmap(blurredBitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
