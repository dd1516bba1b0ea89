/*
 * Draws the crop window over the shown image and lets the user drag it. initCropWindow must run
 * first (it sets bitmapRect and initialized); until then nothing is drawn and touches are not
 * taken. A touch picks a drag mode on ACTION_DOWN, each ACTION_MOVE passes the step since the last
 * event to drag, and ACTION_UP or ACTION_CANCEL ends it. Moves are clamped to bitmapRect; resizes
 * keep the opposite corner fixed and are dropped whole when they would break the size limits.
 */
package com.welrovan.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over the image: the area outside it is dimmed, and dragging inside moves
 * it, dragging near a corner resizes it. With fixAspectRatio the window keeps the ratio
 * aspectRatioX : aspectRatioY. bitmapRect is where the image is shown; the window stays inside it.
 */
public class CropOverlayView extends View {

    /** 0: no guidelines, 1: while touching, 2: always. */
    public int guidelines = 1;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /** Set once the window was placed for the current bitmapRect. */
    public boolean initialized;
    public Rect bitmapRect;
    public final RectF cropRect = new RectF();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * Half the side of the square around each corner that starts a resize, 24 dp.
     */
    private final float touchRadius;
    /**
     * Smallest width and height a resize may leave, 48 dp.
     */
    private final float minSize;
    /**
     * Set on ACTION_DOWN and reset to DRAG_NONE on up or cancel; onDraw also reads it to show
     * guidelines while touching.
     */
    private int dragMode;
    private float lastX;
    private float lastY;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT_TOP = 2;
    private static final int DRAG_RIGHT_TOP = 3;
    private static final int DRAG_LEFT_BOTTOM = 4;
    private static final int DRAG_RIGHT_BOTTOM = 5;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStrokeWidth(density);
        dimPaint.setColor(Color.argb(160, 0, 0, 0));
        touchRadius = 24 * density;
        minSize = 48 * density;
    }

    /** Places the window in the middle of bitmapRect, as large as the ratio allows. */
    public void initCropWindow(Rect bitmapRect) {
        this.bitmapRect = bitmapRect;
        if (bitmapRect == null || bitmapRect.isEmpty()) {
            return;
        }
        float width = bitmapRect.width();
        float height = bitmapRect.height();
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // A 1000x500 rect with ratio 1:1 gives 2 > 1, so the width shrinks to 500 and the
            // window sits at left 250; without a fixed ratio it would be 800x400, centred.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        } else {
            width *= 0.8f;
            height *= 0.8f;
        }
        float left = bitmapRect.left + (bitmapRect.width() - width) / 2f;
        float top = bitmapRect.top + (bitmapRect.height() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
        initialized = true;
    }

    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        // Before the first placement only the ratio is stored; the next onLayout places the window
        // with it.
        if (initialized) {
            initCropWindow(bitmapRect);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        // Four strips dim the outside: full-width bands above and below, and side pieces only
        // between top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        if (guidelines == 2 || (guidelines == 1 && dragMode != DRAG_NONE)) {
            float w3 = cropRect.width() / 3f;
            float h3 = cropRect.height() / 3f;
            // Two lines each way split the window into thirds.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + w3 * i, cropRect.top, cropRect.left + w3 * i, cropRect.bottom, guidelinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + h3 * i, cropRect.right, cropRect.top + h3 * i, guidelinePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = pickDragMode(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Declining a down outside the window means no further events of that gesture come
                // here, so they pass to views below.
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE) {
                    return false;
                }
                drag(x - lastX, y - lastY);
                // Moving the reference point each time makes drag get the step since the last
                // event, not the total since the down.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    private int pickDragMode(float x, float y) {
        // Corners are tested before the inside, so a touch near a corner resizes even inside the
        // window; where corner squares overlap, the earlier test wins.
        if (near(x, y, cropRect.left, cropRect.top)) {
            return DRAG_LEFT_TOP;
        }
        if (near(x, y, cropRect.right, cropRect.top)) {
            return DRAG_RIGHT_TOP;
        }
        if (near(x, y, cropRect.left, cropRect.bottom)) {
            return DRAG_LEFT_BOTTOM;
        }
        if (near(x, y, cropRect.right, cropRect.bottom)) {
            return DRAG_RIGHT_BOTTOM;
        }
        return cropRect.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void drag(float dx, float dy) {
        Rect bounds = bitmapRect;
        if (dragMode == DRAG_MOVE) {
            // Clamps the step so no edge leaves bounds: a window from 250 to 750 in 0..1000
            // dragged by dx = 300 moves only 250 and ends at the right edge.
            dx = Math.max(bounds.left - cropRect.left, Math.min(dx, bounds.right - cropRect.right));
            dy = Math.max(bounds.top - cropRect.top, Math.min(dy, bounds.bottom - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        boolean left = dragMode == DRAG_LEFT_TOP || dragMode == DRAG_LEFT_BOTTOM;
        boolean top = dragMode == DRAG_LEFT_TOP || dragMode == DRAG_RIGHT_TOP;
        // For a left corner a negative dx widens the window, hence the sign flip; the same holds
        // for top and dy.
        float newWidth = cropRect.width() + (left ? -dx : dx);
        float newHeight = cropRect.height() + (top ? -dy : dy);
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // With a fixed ratio the height follows the width, so vertical motion is ignored: a
            // 16:9 window 320 wide becomes 180 high.
            newHeight = newWidth * aspectRatioY / aspectRatioX;
        }
        // Room from the fixed opposite edge to the bound on the dragged side.
        float maxWidth = left ? cropRect.right - bounds.left : bounds.right - cropRect.left;
        float maxHeight = top ? cropRect.bottom - bounds.top : bounds.bottom - cropRect.top;
        // A step failing any limit is dropped whole, not clamped, so the window keeps its last
        // valid size.
        if (newWidth < minSize || newHeight < minSize || newWidth > maxWidth || newHeight > maxHeight) {
            return;
        }
        // Only the dragged edges move; the opposite corner stays anchored.
        if (left) {
            cropRect.left = cropRect.right - newWidth;
        } else {
            cropRect.right = cropRect.left + newWidth;
        }
        if (top) {
            cropRect.top = cropRect.bottom - newHeight;
        } else {
            cropRect.bottom = cropRect.top + newHeight;
        }
    }
}
