package com.lib.liveeffect.fingerslideanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.callbacks.TaskRunnable;

import com.zenviren.launcher.fingerslideanim.MagicFingerItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * The magic-finger trail over the home screen: while enabled, each point the finger passes leaves
 * one of the chosen trail's images (a slide point), which drifts, turns and fades out. start()
 * plays a burst in the middle as a preview of the trail. animRunnable redraws every 10 ms while
 * slide points remain.
 */
public class FingerSlideAnimView extends View {

    private static final int LIFE_FRAMES = 40;
    private static final int BURST = 12;

    /** One image left on the trail. */
    public static final class SlidePoint {
        float x;
        float y;
        float vx;
        float vy;
        float rotation;
        float spin;
        int age;
        Bitmap bitmap;
    }

    /** The images on the screen now. */
    public final ArrayList<SlidePoint> slidePoints = new ArrayList<>();
    /** Redraws and posts itself again while slide points remain (TaskRunnable kind 1). */
    public final Runnable animRunnable = new TaskRunnable(this, 1);
    private boolean mRunning;
    private final ArrayList<Bitmap> mFrames = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final RectF mRect = new RectF();
    private final float mSize;
    private boolean mAnimate;

    public FingerSlideAnimView(Context context) {
        this(context, null);
    }

    public FingerSlideAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSize = 24 * getResources().getDisplayMetrics().density;
        setClickable(false);
        setFocusable(false);
    }

    /**
     * Uses the images of item as the trail (none when it has none); with animate they drift and
     * turn as they fade, else they stay where they were left.
     */
    public void setResourceIDsWithAnim(MagicFingerItem item, boolean animate) {
        mAnimate = animate;
        mFrames.clear();
        int[] ids = item == null ? null : item.getResourcesIDs();
        if (ids != null) {
            for (int id : ids) {
                Drawable drawable = getResources().getDrawable(id);
                if (drawable instanceof BitmapDrawable) {
                    mFrames.add(((BitmapDrawable) drawable).getBitmap());
                } else if (drawable != null) {
                    int w = Math.max(1, drawable.getIntrinsicWidth());
                    int h = Math.max(1, drawable.getIntrinsicHeight());
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(canvas);
                    mFrames.add(bitmap);
                }
            }
        }
    }

    /** Plays a burst of the trail's images in the middle of the view. */
    public void start() {
        for (int i = 0; i < BURST; i++) {
            addParticle(getWidth() / 2f, getHeight() / 2f, true);
        }
        startAnim();
    }

    /** Leaves an image of the trail at (x, y) when enabled. */
    public void addTrail(float x, float y) {
        if (isEnabled()) {
            addParticle(x, y, false);
            startAnim();
        }
    }

    private void addParticle(float x, float y, boolean burst) {
        if (mFrames.isEmpty()) {
            return;
        }
        SlidePoint p = new SlidePoint();
        p.x = x;
        p.y = y;
        float speed = burst ? mSize / 4 : mSize / 12;
        double angle = mRandom.nextDouble() * Math.PI * 2;
        p.vx = (float) (Math.cos(angle) * speed);
        p.vy = (float) (Math.sin(angle) * speed);
        p.rotation = mRandom.nextFloat() * 360f;
        p.spin = mRandom.nextFloat() * 12f - 6f;
        p.bitmap = mFrames.get(mRandom.nextInt(mFrames.size()));
        slidePoints.add(p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Iterator<SlidePoint> it = slidePoints.iterator(); it.hasNext(); ) {
            SlidePoint p = it.next();
            if (++p.age > LIFE_FRAMES) {
                it.remove();
                continue;
            }
            if (mAnimate) {
                p.x += p.vx;
                p.y += p.vy;
                p.rotation += p.spin;
            }
            mPaint.setAlpha(255 * (LIFE_FRAMES - p.age) / LIFE_FRAMES);
            canvas.save();
            canvas.rotate(p.rotation, p.x, p.y);
            mRect.set(p.x - mSize / 2, p.y - mSize / 2, p.x + mSize / 2, p.y + mSize / 2);
            canvas.drawBitmap(p.bitmap, null, mRect, mPaint);
            canvas.restore();
        }
    }

    /** Starts the redraws of animRunnable unless they run. */
    public void startAnim() {
        if (!mRunning) {
            mRunning = true;
            post(animRunnable);
        }
    }

    /** Stops the redraws; the next slide point starts them again. */
    public void stopAnim() {
        mRunning = false;
        removeCallbacks(animRunnable);
    }
}
