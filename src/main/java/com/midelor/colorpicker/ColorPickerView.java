/*
 * Holds the colour as HSV floats plus an alpha byte. It draws regions laid out from the view size:
 * a square whose x is saturation and whose y is brightness, a vertical hue bar to its right, and,
 * if shown, an opacity bar below. A touch claims its region on ACTION_DOWN and keeps it until
 * ACTION_UP or ACTION_CANCEL, so a drag that leaves the region goes on editing it, clamped at the
 * edge. setColor and touches clear only the shaders whose gradient depends on what changed, and
 * onDraw rebuilds any that are null. Both measuring and the region layout read alphaSliderVisible.
 */
package com.midelor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A free colour picker: a saturation/brightness square for the current hue, a hue bar beside it
 * and, when alphaSliderVisible, an opacity bar below. Dragging in any of them changes the colour
 * and tells the listener. The gradients are drawn from shaders cached in hueCache, satValCache
 * and alphaCache; clearing one makes the next draw rebuild it.
 */
public class ColorPickerView extends View {

    /** Told each time the user moves the colour. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int REGION_NONE = 0;
    private static final int REGION_SAT_VAL = 1;
    private static final int REGION_HUE = 2;
    private static final int REGION_ALPHA = 3;

    public boolean alphaSliderVisible;
    public Shader hueCache;
    public Shader satValCache;
    public Shader alphaCache;
    public OnColorChangedListener listener;

    /**
     * Starts as opaque white: hue 0, saturation 0, brightness 1.
     */
    private float hue = 0f;
    private float sat = 0f;
    private float val = 1f;
    private int alpha = 0xff;
    /**
     * The region claimed by the current gesture; it is REGION_NONE between gestures.
     */
    private int touchRegion = REGION_NONE;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2 * density);
        trackerPaint.setColor(Color.WHITE);
    }

    /** The colour as ARGB. */
    public int getColor() {
        // Builds the ARGB value from the HSV floats on each call; hue 120, saturation 1,
        // brightness 1 and alpha 0xff give 0xFF00FF00.
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    /** Shows color; with notify the listener hears of it. */
    public void setColor(int color, boolean notify) {
        float[] hsv = new float[3];
        // colorToHSV ignores alpha. Hue comes out from 0 to below 360, and saturation and
        // brightness from 0 to 1.
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        // Without the opacity bar the alpha byte is dropped, so getColor then returns an opaque
        // colour.
        alpha = alphaSliderVisible ? Color.alpha(color) : 0xff;
        // The hue bar's shader stays, since it does not depend on the colour. The square's shader
        // depends on the hue, and the opacity bar's on the whole colour.
        satValCache = null;
        alphaCache = null;
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is 80% of the width plus 36 dp for the opacity bar. At 500 px wide and density 2
        // this gives 400 + 72 = 472 px, then fitted to the parent's spec.
        int height = (int) (width * 0.8f) + (alphaSliderVisible ? (int) (36 * density) : 0);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRegions();
    }

    private void layoutRegions() {
        float pad = 8 * density;
        float bar = 28 * density;
        // With 8 dp gaps and 28 dp bars, a 500 x 472 view at density 2 gives a square spanning x
        // 16 to 412 and y 16 to 384, a hue bar spanning x 428 to 484, and an opacity bar spanning
        // y 400 to 456.
        float bottom = getHeight() - pad - (alphaSliderVisible ? bar + pad : 0);
        satValRect.set(pad, pad, getWidth() - pad - bar - pad, bottom);
        hueRect.set(satValRect.right + pad, pad, getWidth() - pad, bottom);
        alphaRect.set(pad, bottom + pad, getWidth() - pad, bottom + pad + bar);
        // Every shader holds absolute coordinates, so all of them must be rebuilt for the new
        // rectangles.
        hueCache = null;
        satValCache = null;
        alphaCache = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lays the regions out here if onDraw runs before any size change has given the rectangles
        // a size.
        if (satValRect.width() <= 0) {
            layoutRegions();
        }
        int hueColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
        if (satValCache == null) {
            Shader brightness = new LinearGradient(satValRect.left, satValRect.top, satValRect.left, satValRect.bottom,
                    Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            Shader saturation = new LinearGradient(satValRect.left, satValRect.top, satValRect.right, satValRect.top,
                    Color.WHITE, hueColor, Shader.TileMode.CLAMP);
            // Multiplying a white-to-black vertical gradient by a white-to-hue horizontal one
            // makes the top left white, the top right the pure hue, and the bottom row black.
            satValCache = new ComposeShader(brightness, saturation, PorterDuff.Mode.MULTIPLY);
        }
        paint.setShader(satValCache);
        canvas.drawRect(satValRect, paint);

        if (hueCache == null) {
            // One stop per whole degree from 0 to 360, spread evenly down the bar, so both ends
            // are red.
            int[] hues = new int[361];
            for (int i = 0; i <= 360; i++) {
                hues[i] = Color.HSVToColor(new float[]{i, 1f, 1f});
            }
            hueCache = new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom, hues, null, Shader.TileMode.CLAMP);
        }
        paint.setShader(hueCache);
        canvas.drawRect(hueRect, paint);

        if (alphaSliderVisible) {
            if (alphaCache == null) {
                int opaque = Color.HSVToColor(new float[]{hue, sat, val});
                // Runs from the current colour fully transparent to it fully opaque; masking with
                // 0x00ffffff keeps the RGB and sets alpha to 0.
                alphaCache = new LinearGradient(alphaRect.left, alphaRect.top, alphaRect.right, alphaRect.top,
                        opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP);
            }
            paint.setShader(alphaCache);
            canvas.drawRect(alphaRect, paint);
            // The marker sits at the left edge for alpha 0 and at the right edge for 255; alpha
            // 128 on a 468 px bar puts it about 235 px in.
            float ax = alphaRect.left + alphaRect.width() * alpha / 255f;
            canvas.drawRect(ax - 2 * density, alphaRect.top, ax + 2 * density, alphaRect.bottom, trackerPaint);
        }
        paint.setShader(null);

        float sx = satValRect.left + sat * satValRect.width();
        // Brightness 1 puts the circle at the top and 0 at the bottom, while saturation runs from
        // left to right.
        float sy = satValRect.top + (1f - val) * satValRect.height();
        canvas.drawCircle(sx, sy, 8 * density, trackerPaint);
        // Hue 0 is at the top and 360 at the bottom, matching the bar's gradient.
        float hy = hueRect.top + hue / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, hy - 2 * density, hueRect.right, hy + 2 * density, trackerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (satValRect.contains(x, y)) {
                touchRegion = REGION_SAT_VAL;
            } else if (hueRect.contains(x, y)) {
                touchRegion = REGION_HUE;
            } else if (alphaSliderVisible && alphaRect.contains(x, y)) {
                touchRegion = REGION_ALPHA;
            } else {
                touchRegion = REGION_NONE;
            }
            // A scrolling parent is barred from taking over the drag only when the touch began
            // inside a region.
            getParent().requestDisallowInterceptTouchEvent(touchRegion != REGION_NONE);
        }
        if (touchRegion == REGION_NONE) {
            // Returning false on ACTION_DOWN declines the gesture, so its later events do not
            // arrive here.
            return false;
        }
        switch (touchRegion) {
            case REGION_SAT_VAL:
                sat = clamp((x - satValRect.left) / satValRect.width());
                // Positions past an edge are clamped, which pins saturation or brightness at 0 or
                // 1.
                val = 1f - clamp((y - satValRect.top) / satValRect.height());
                // The square's shader does not depend on saturation or brightness, so only the
                // opacity bar is rebuilt.
                alphaCache = null;
                break;
            case REGION_HUE:
                // A touch halfway down the bar gives hue 180.
                hue = clamp((y - hueRect.top) / hueRect.height()) * 360f;
                satValCache = null;
                alphaCache = null;
                break;
            default:
                // The cast truncates, so a touch three quarters along gives 191.
                alpha = (int) (clamp((x - alphaRect.left) / alphaRect.width()) * 255);
                break;
        }
        // The lifting finger's position is applied first, and then the region is released for the
        // next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchRegion = REGION_NONE;
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
