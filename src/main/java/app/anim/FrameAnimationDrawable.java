/*
 * Plays a frame animation on a canvas at one or more points. loadFrames decodes every frame, from
 * a GIF or from separate bitmap resources, and builds a cumulative timeline in frameTimes. draw
 * turns the wall-clock time since start into an elapsed time, picks the matching frame and paints
 * it scaled at each point. loadFrames must run before draw. frames, points, srcRect and destRect
 * are not created here and must be assigned before use. onSizeChanged supplies the width and
 * height that position points with no coordinates.
 */
package app.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

import app.math.AnimationConfig;
import app.theme.util.BitmapLoader;

public final class FrameAnimationDrawable extends BitmapLoader {
    public int duration;
    public int elapsedTime;
    public long startTime;
    public long idleStart;
    public boolean idle;
    public int[] frameTimes;
    public ArrayList frames;
    public Context context;
    public ArrayList points;
    public FrameAnimationConfig config;
    public RectF destRect;
    public Rect srcRect;
    public boolean loop;
    public float offsetY;
    public int width;
    public int height;

    @Override
    public final void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void release() {
        this.context = null;
        this.config = null;
        this.frames.clear();
        this.frames = null;
        this.points.clear();
        this.points = null;
    }

    /**
     * Returns the first index whose end time frameTimes[index + 1] is at or past elapsedTime, or 0
     * when elapsedTime is 0, past the end, or there is only one frame. With {0,100,250,400} and
     * elapsedTime 180, index 0 fails (180 is not below 100) and index 1 matches (180 is below
     * 250), giving 1. An elapsedTime of exactly 100 gives 0.
     */
    public final int findFrameIndex() {
        int frameIndex = 0;

        if (frameTimes != null && frameTimes.length > 2) {
            for (int index = 0; index < frameTimes.length - 1; index++) {
                if (elapsedTime == frameTimes[0] || elapsedTime == frameTimes[index + 1]
                        || elapsedTime > frameTimes[0] && elapsedTime < frameTimes[index + 1]) {
                    frameIndex = index;
                    break;
                }
            }
        }

        return frameIndex;
    }


    public final void loadFrames(AnimationConfig config) {

        this.config = (FrameAnimationConfig) config;

        // A failed GIF load leaves frames empty or partial; draw then shows whatever frames were
        // added.
        if (this.config.isGif) {
            int gifResId = this.config.gifResId;

            frames.clear();
            GifDrawable gif = null;
            try {

                gif = new GifDrawable(context.getResources(), gifResId);
                final int count = gif.getNumberOfFrames();
                duration = gif.getDuration();
                // frameTimes holds one more entry than there are frames, and entry i + 1 is the
                // end time of frame i.
                frameTimes = new int[count + 1];

                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        frameTimes[i] = 0;
                    }
                    frameTimes[i + 1] = frameTimes[i] + gif.getFrameDuration(i);
                    frames.add(gif.seekToFrameAndGet(i));
                }

                // The frames were already extracted as bitmaps, so the GIF decoder is freed here.
                gif.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Error e) {
                if (gif != null) gif.recycle();
                MobclickAgent.reportError(context, e);
            }
        } else {
            int[] frameResIds = this.config.frameResIds;
            // frameDurations must have at least as many entries as frameResIds. Durations
            // {100,150} give frameTimes {0,100,250} and a duration of 250.
            int[] frameDurations = this.config.frameDurations;
            frames.clear();
            frameTimes = new int[frameResIds.length + 1];
            for (int i = 0, frameResIdsLength = frameResIds.length; i < frameResIdsLength; i++) {
                if (i == 0) {
                    frameTimes[i] = 0;
                }

                frameTimes[i + 1] = frameTimes[i] + frameDurations[i];

                // Each decoded bitmap is copied into a mutable ARGB_8888 bitmap.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), frameResIds[i])
                        .copy(Bitmap.Config.ARGB_8888, true);
                frames.add(bitmap);
            }
            duration = frameTimes[frameResIds.length];
        }

        int pointCount = this.config.pointCount;

        points.clear();
        // New points start at (0,0), which draw treats as having no position.
        for (int index = 0; index < pointCount; index++)
            points.add(new PointF());

        this.loop = this.config.loop;
        this.offsetY = this.config.offsetY;

    }


    @Override
    public final void draw(Canvas canvas) {

        if (duration > 0) {
            // A startTime of 0 means the cycle has not started. Resetting it when elapsedTime
            // passes duration makes the next call restart from frame 0.
            if (startTime == 0L) startTime = System.currentTimeMillis();
            elapsedTime = (int) (System.currentTimeMillis() - startTime);
            if (elapsedTime > duration) {
                elapsedTime = 0;
                startTime = 0L;
            }

            // idle once more than 10 s have passed and the animation is back at its first frame
            if (idleStart == 0L) idleStart = System.currentTimeMillis();
            idle = ((int) (System.currentTimeMillis() - idleStart) > 10000) && findFrameIndex() == 0;
            // Clearing idleStart starts a fresh 10 s window on the next call.
            if (idle) idleStart = 0L;
        }

        if (frameTimes == null || frames.size() <= 0) return;

        int findFrameIndex = findFrameIndex();
        final Bitmap bitmap;
        if (findFrameIndex < frames.size()) {
            bitmap = (Bitmap) frames.get(findFrameIndex);
        } else bitmap = null;
        if (bitmap == null) return;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        srcRect.set(0, 0, bitmapWidth, bitmapHeight);

        // Every frame is drawn 130 px wide, and its height keeps the aspect ratio. A 260x200
        // bitmap gives a scale of 0.5 and a height of 100.
        float scale = 130 * 1.0f / bitmap.getWidth();

        float px;
        float py;
        float scaledHeight = bitmap.getHeight() * scale;
        for (Object point : points) {
            PointF pointF = (PointF) point;
            // A point whose x or y is 0 uses width / (point count + 1), with integer division, and
            // half the height. With width 1080 and two points, px is 360 for both.
            px = this.width / (points.size() + 1);
            py = (float) (this.height / 2.0F);
            if (pointF.x != 0.0F && pointF.y != 0.0F) {
                px = pointF.x;
                py = pointF.y;
            }

            // The bitmap is centred horizontally on px, and its bottom edge sits at py + offsetY.
            destRect.set(px - 130 / 2.0F, py - scaledHeight + this.offsetY, px + 130 / 2.0F, py + this.offsetY);

            // Copies lying wholly to the left or right of the drawable's width are skipped.
            if (destRect.right > 0.0F && destRect.left < width) {
                canvas.drawBitmap(bitmap, srcRect, destRect, null);
            }
        }
    }


    @Override
    public final void onResume() {

    }
}
