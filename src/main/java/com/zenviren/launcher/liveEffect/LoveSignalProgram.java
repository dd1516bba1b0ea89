/*
 * Draws a glowing line that sweeps along a fixed path across the screen, followed by a fainter
 * tail, and shows a pulsing bitmap at the horizontal center once the line's head passes it. The
 * constructor parses and scales the path and measures it, then initPaints builds the paints and
 * loads the bitmap, all of which draw relies on. Timing comes from the wall clock, not from the
 * frame count. Progress, start time and heart state carry over between draw calls until progress
 * passes 3.5, which starts a new cycle with a random duration.
 */
package com.zenviren.launcher.liveEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.DisplayMetrics;
import android.view.animation.CycleInterpolator;

import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.util.PathUtils;

import java.util.Random;

import kotlinx.coroutines.scheduling.LiveEffectProgram;

public final class LoveSignalProgram extends LiveEffectProgram {
    /**
     * Elapsed time divided by MAX_DURATION, recomputed on every draw; it runs past 1 while the
     * trail fades out, and the cycle resets once it exceeds 3.5.
     */
    private float progress;
    /**
     * Zero marks a cycle that has not started yet; draw then stamps the current time into it.
     */
    private long startTime;
    private final Path drawPath = new Path();
    private final Path dismissPath = new Path();
    private CycleInterpolator bitmapScaleInterpolator;
    private Context context;
    private Paint dismissPaint;
    private Paint bitmapPaint;

    /**
     * Must run after context is set because it reads resources, which is why the constructor calls
     * it last. Both line paints share a 3dp stroke and a 2px normal blur and differ only in color.
     */
    private void initPaints() {
        this.paint = new Paint(1);
        this.bitmapPaint = new Paint(1);
        this.paint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
        float pxFromDp = (float) Utilities.pxFromDp(3.0f, this.context.getResources().getDisplayMetrics());
        this.paint.setStrokeWidth(pxFromDp);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-52429);
        this.dismissPaint = new Paint(1);
        this.dismissPaint.setStrokeWidth(pxFromDp);
        this.dismissPaint.setStyle(Paint.Style.STROKE);
        this.dismissPaint.setColor(1442788147);
        this.dismissPaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
        this.heartBitmap = BitmapFactory.decodeResource(this.context.getResources(), 2131232139);
        // iconSize only positions the bitmap and serves as its scale pivot; the bitmap is drawn at
        // its decoded size and is not resized to it.
        this.iconSize = Utilities.pxFromDp(32.0f, this.context.getResources().getDisplayMetrics());
        // With one cycle, getInterpolation returns sin(2π·input), so the heart pulses once per
        // duration.
        this.bitmapScaleInterpolator = new CycleInterpolator(1.0f);
    }

    /**
     * The first cycle lasts 3000 ms, and each reset picks a new value between 2000 and 2500 ms.
     */
    private int MAX_DURATION = 3000;
    private Paint paint;
    private PathMeasure signalPathMeasure;
    private Path signalPath;
    private int screenWidth;
    private int screenHeight;
    /**
     * showHeart, heartY and showProgress are set once per cycle, when the head crosses the center,
     * and are cleared on reset.
     */
    boolean showHeart = false;
    private float heartY = 0;
    private float showProgress = 0;
    private Matrix bitmapMatrix = new Matrix();
    private Bitmap heartBitmap;
    private int iconSize;

    @Override
    public void onSurfaceChanged(int n, int n1) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void release() {
    }

    @Override
    public final void draw(Canvas canvas) {
        // This tests the progress left by the previous frame. The new duration is min(2500, 2000 +
        // 1000·r), so any r above 0.5 gives 2500, and a 2000 ms cycle including its idle tail
        // lasts 7000 ms.
        if (this.progress > 3.5f) {
            this.progress = 0;
            this.startTime = 0;
            float nextFloat = new Random().nextFloat();
            this.MAX_DURATION = (int) Math.min(2500, 1000.0f * nextFloat + 2000.0f);
            this.showHeart = false;
            this.heartY = 0;
            this.showProgress = 0;
        }

        if (this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
        }

        this.progress = (float) (System.currentTimeMillis() - this.startTime) / MAX_DURATION;

        // 重置Path
        this.drawPath.reset();
        this.dismissPath.reset();

        // The trail window spans one full path length. getSegment clamps distances to the path
        // length, so the drawn part shrinks after the head reaches the end and is gone at
        // dismissProgress 2 (progress ≈ 1.33).
        float dismissProgress = this.progress;
        // After the head reaches the end, the tail catches up three times faster: dismissProgress
        // = 1 + 3·(progress − 1), so progress 1.2 gives 1.6.
        if (dismissProgress > 1) {
            dismissProgress += (dismissProgress - 1) * 2;
        }
        // 获取路径中 progress-1 ~ progress 之间的部分
        this.signalPathMeasure.getSegment(Math.max(0, dismissProgress - 1) * this.signalPathMeasure.getLength(), dismissProgress * this.signalPathMeasure.getLength(), this.drawPath, true);


        float[] pos = new float[2];

        canvas.save();

        // The faint tail starts 1.15 lengths behind the head, so it reaches 0.15 length further
        // back than the main trail and outlasts it; dismissPos also drives the heart's fade-out.
        float dismissStart = dismissProgress - 1.15f;
        float dismissPos = Math.max(0, dismissStart) * this.signalPathMeasure.getLength();
        this.signalPathMeasure.getSegment(Math.max(0, dismissStart) * this.signalPathMeasure.getLength(), dismissProgress * this.signalPathMeasure.getLength(), this.dismissPath, true);
        // The tail is drawn first so the main stroke paints over it, and only once the head has
        // reached the end.
        if (dismissProgress > 1) {
            canvas.drawPath(this.dismissPath, this.dismissPaint);
        }

        canvas.drawPath(this.drawPath, this.paint);


        // The head position uses the unaccelerated progress; getPosTan clamps distances past the
        // end, so after progress 1 the point stays at the path's end.
        this.signalPathMeasure.getPosTan(this.progress * this.signalPathMeasure.getLength(), pos, null);

        // Fires once per cycle, on the first frame where the head's x is past the screen center.
        if (!this.showHeart && pos[0] > this.screenWidth / 2) {
            this.showHeart = true;
            heartY = pos[1] - iconSize;
            showProgress = progress;
        }
        if (this.showHeart) {
            // Centers the bitmap horizontally with its top iconSize above heartY, which puts it
            // two icon sizes above the crossing point.
            canvas.translate(this.screenWidth / 2 - this.iconSize / 2, this.heartY - iconSize);
            // Scale is 0.8 + 0.2·sin(2π·progress) and ranges from 0.6 to 1.0; progress 0.25 gives
            // 1.0 and progress 0.75 gives 0.6.
            float scale = 0.8f + 0.2f * this.bitmapScaleInterpolator.getInterpolation(this.progress);

            this.bitmapMatrix.reset();
            bitmapMatrix.setScale(scale, scale, this.iconSize / 2, this.iconSize / 2);

            // Works out to 255·(1 − max(0, dismissProgress − 1.15)), floored at 0. The heart is
            // opaque until dismissProgress 1.15 and fully transparent at 2.15 (progress ≈ 1.38).
            int alpha = (int) (255 - Math.min(255, (255 * dismissPos) / this.signalPathMeasure.getLength()));
            // 心形刚出现时淡入
            if (this.showProgress > 0) {
                float value = progress - this.showProgress;
                // For the first 0.2 of progress after it appears, alpha ramps up linearly and
                // overrides the fade-out; a value of 0.1 gives 127.
                if (value < 0.2f) {
                    alpha = (int) (value * 255 / 0.2f);
                }
            }
            this.bitmapPaint.setAlpha(alpha);

            canvas.drawBitmap(this.heartBitmap, this.bitmapMatrix, this.bitmapPaint);
        }
        // Balances the save, undoing the translate so the next frame's paths draw in screen
        // coordinates.
        canvas.restore();
    }


    public LoveSignalProgram(Context context) {
        this.context = context;
        signalPath = PathUtils.createPathFromPathData("m 0.25863388,55.024358 c 2.72566632,0.02417 5.45133252,0.04833 8.17699882,0.0725 1.3835383,-2.989344 1.8002833,2.631393 3.2967953,0.107538 2.181662,0.862922 0.141255,7.073391 1.013558,2.572378 0.480314,-4.294533 0.937247,-8.601038 1.015867,-12.925023 0.09144,7.559114 0.182882,15.118228 0.274323,22.677342 0.919025,-5.856941 1.409456,-11.938603 3.763397,-17.434246 2.656234,-2.052548 2.685848,4.498861 2.958043,6.200589 -0.06917,1.965206 0.495918,8.186301 2.65125,3.689783 1.719934,-1.67923 1.762058,-6.792818 3.840518,-6.766626 0.932504,3.884808 6.174833,0.683252 8.804846,2.727242 5.230992,-0.70492 8.384569,-5.69116 10.832273,-9.888407 1.972666,-1.822366 0.167447,-4.729042 -1.775875,-2.158572 -3.454873,2.94967 -3.812579,7.971419 -4.096678,12.209803 -0.648812,4.321343 2.977161,2.240151 4.087197,-0.16219 1.176251,-1.621775 4.027301,-5.689009 2.354073,-1.374881 -1.145941,1.795179 -0.383847,6.088602 1.657176,2.787155 2.245277,-1.861679 1.09431,-7.479197 -1.742349,-4.255398 1.535161,3.423663 6.238443,-4.044082 5.061453,0.972829 -0.779377,2.277511 1.081609,6.932697 2.514294,2.509658 0.209337,-2.437761 0.719637,-3.892596 3.43533,-2.912088 2.910064,-0.09166 0.816469,-4.854382 -0.522295,-1.227305 -1.927481,2.520832 -0.188165,6.783232 3.140595,4.114301 3.230501,-1.94802 6.849096,-1.86539 10.474139,-1.591172 2.230674,0.560284 5.107428,-0.588951 6.391747,-0.538489 0.481496,2.486481 2.285006,0.06721 2.887711,1.910078 0.787124,-3.863263 0.153077,-7.930477 0.812252,-11.809448 0.372374,7.313417 -0.209814,14.679983 0.529446,21.97546 1.312218,-2.079866 1.21937,-6.772679 1.937504,-9.926069 0.348876,-2.136087 1.300418,-10.092756 4.242058,-6.113456 1.96384,2.651115 1.863993,6.401699 2.800845,9.151813 1.247052,-2.730796 2.678282,-9.234724 6.340317,-4.701617 1.961387,0.313995 4.175937,-0.587027 6.232797,-0.556236");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // 路径数据按 100 宽度绘制，缩放到屏幕宽度并垂直居中
        Matrix matrix = new Matrix();
        // On a 1080 px wide screen the factor is 10.8; using the same factor on both axes keeps
        // the shape's proportions.
        matrix.setScale(screenWidth / 100f, screenWidth / 100f);
        // Uses integer arithmetic and shifts the path down by half of the height's excess over the
        // width.
        matrix.postTranslate(0, (screenHeight - screenWidth) / 2);
        this.signalPath.transform(matrix);

        // forceClosed is false, so the length is that of the open path; draw multiplies it by its
        // progress values.
        this.signalPathMeasure = new PathMeasure(signalPath, false);
        initPaints();
    }
}
