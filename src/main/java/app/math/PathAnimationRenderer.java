/*
 * Draws a looping trace along one fixed path, plus an icon that appears over it. Each draw turns
 * the time since startTime into progress, counted in durations. The segment drawn runs from max(0,
 * f - 1) to f path lengths, so it grows from the start of the path and, once f passes 1, loses its
 * tail, with a glow stroke trailing behind. When the head point first passes the screen's middle,
 * the icon is fixed at that height, then pulses and fades. After progress passes 3.5 the state
 * resets with a new duration.
 */
package app.math;

import android.content.Context;
import android.content.res.Resources;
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

import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import java.util.Random;
import com.zenviren.launcher.Utilities;

public final class PathAnimationRenderer extends BitmapLoader {
    public boolean iconShown;
    public float iconY;
    /**
     * Progress at which the icon appeared; 0 means not yet, and the fade-in check in draw relies
     * on that.
     */
    public float iconStart;
    public final Bitmap icon;
    public final Context context;
    public final PathMeasure pathMeasure;
    public final int iconSize;
    public float progress;
    public long startTime;
    /**
     * Milliseconds per unit of progress; it starts at 3000, and each reset then picks a value from
     * 2000 to 2500.
     */
    public int duration;
    public final Paint linePaint;
    public final Paint iconPaint;
    public final CycleInterpolator interpolator;
    public final Paint glowPaint;
    public final Matrix iconMatrix;
    public final Path linePath;
    public final Path glowPath;
    public final int screenWidth;

    public PathAnimationRenderer(Context context) {
        this.linePath = new Path();
        this.glowPath = new Path();
        this.duration = 3000;
        this.iconMatrix = new Matrix();
        // Parsed once; the matrix below scales its coordinates by widthPixels/100 and moves them
        // down by half of heightPixels minus widthPixels.
        Path parsePath = ToastUtils.parsePath("m 0.25863388,55.024358 c 2.72566632,0.02417 5.45133252,0.04833 8.17699882,0.0725 1.3835383,-2.989344 1.8002833,2.631393 3.2967953,0.107538 2.181662,0.862922 0.141255,7.073391 1.013558,2.572378 0.480314,-4.294533 0.937247,-8.601038 1.015867,-12.925023 0.09144,7.559114 0.182882,15.118228 0.274323,22.677342 0.919025,-5.856941 1.409456,-11.938603 3.763397,-17.434246 2.656234,-2.052548 2.685848,4.498861 2.958043,6.200589 -0.06917,1.965206 0.495918,8.186301 2.65125,3.689783 1.719934,-1.67923 1.762058,-6.792818 3.840518,-6.766626 0.932504,3.884808 6.174833,0.683252 8.804846,2.727242 5.230992,-0.70492 8.384569,-5.69116 10.832273,-9.888407 1.972666,-1.822366 0.167447,-4.729042 -1.775875,-2.158572 -3.454873,2.94967 -3.812579,7.971419 -4.096678,12.209803 -0.648812,4.321343 2.977161,2.240151 4.087197,-0.16219 1.176251,-1.621775 4.027301,-5.689009 2.354073,-1.374881 -1.145941,1.795179 -0.383847,6.088602 1.657176,2.787155 2.245277,-1.861679 1.09431,-7.479197 -1.742349,-4.255398 1.535161,3.423663 6.238443,-4.044082 5.061453,0.972829 -0.779377,2.277511 1.081609,6.932697 2.514294,2.509658 0.209337,-2.437761 0.719637,-3.892596 3.43533,-2.912088 2.910064,-0.09166 0.816469,-4.854382 -0.522295,-1.227305 -1.927481,2.520832 -0.188165,6.783232 3.140595,4.114301 3.230501,-1.94802 6.849096,-1.86539 10.474139,-1.591172 2.230674,0.560284 5.107428,-0.588951 6.391747,-0.538489 0.481496,2.486481 2.285006,0.06721 2.887711,1.910078 0.787124,-3.863263 0.153077,-7.930477 0.812252,-11.809448 0.372374,7.313417 -0.209814,14.679983 0.529446,21.97546 1.312218,-2.079866 1.21937,-6.772679 1.937504,-9.926069 0.348876,-2.136087 1.300418,-10.092756 4.242058,-6.113456 1.96384,2.651115 1.863993,6.401699 2.800845,9.151813 1.247052,-2.730796 2.678282,-9.234724 6.340317,-4.701617 1.961387,0.313995 4.175937,-0.587027 6.232797,-0.556236");
        this.context = context;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int i = displayMetrics.widthPixels;
        this.screenWidth = i;
        int i2 = displayMetrics.heightPixels;
        Matrix matrix = new Matrix();
        float f = i / 100.0f;
        matrix.setScale(f, f);
        // Integer division; on a 1080 x 2400 screen the scale is 10.8 and the shift 660 px, so a
        // 100 by 100 square of path space lands centred vertically.
        matrix.postTranslate(0.0f, (i2 - i) / 2);
        parsePath.transform(matrix);
        this.pathMeasure = new PathMeasure(parsePath, false);
        Paint paint = new Paint(1);
        this.linePaint = paint;
        this.iconPaint = new Paint(1);
        paint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
        float f2 = Utilities.pxFromDp(3.0f, resources.getDisplayMetrics());
        paint.setStrokeWidth(f2);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setColor(-52429);
        Paint paint2 = new Paint(1);
        this.glowPaint = paint2;
        paint2.setStrokeWidth(f2);
        paint2.setStyle(style);
        paint2.setColor(1442788147);
        paint2.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
        this.icon = BitmapFactory.decodeResource(resources, R.drawable.link);
        // Used only to place the icon; the bitmap itself is drawn at its decoded size times the
        // pulse scale.
        this.iconSize = Utilities.pxFromDp(32.0f, resources.getDisplayMetrics());
        this.interpolator = new CycleInterpolator(1.0f);
    }

    /**
     * Empty: the screen width and the path scale come from display metrics at construction, so
     * size changes do not rescale anything here.
     */
    @Override // app.theme.util.BitmapLoader
    public final void onSizeChanged(int i, int i2) {
    }

    @Override // app.theme.util.BitmapLoader
    public final void onResume() {
    }

    @Override // app.theme.util.BitmapLoader
    public final void onPause() {
    }

    @Override // app.theme.util.BitmapLoader
    public final void draw(Canvas canvas) {
        // With the first duration of 3000 ms this reset comes after 10.5 s. The new duration is
        // 2000 ms plus up to 1000 ms, capped at 2500, so any random value above 0.5 gives 2500.
        if (this.progress > 3.5f) {
            this.progress = 0.0f;
            this.startTime = 0L;
            this.duration = (int) Math.min(2500.0f, (new Random().nextFloat() * 1000.0f) + 2000.0f);
            this.iconShown = false;
            this.iconY = 0.0f;
            this.iconStart = 0.0f;
        }
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        this.progress = ((float) (System.currentTimeMillis() - this.startTime)) / this.duration;
        Path path = this.linePath;
        path.reset();
        Path path2 = this.glowPath;
        path2.reset();
        float f = this.progress;
        if (f > 1.0f) {
            f = android.support.v4.media.FloatAndStringSteps.w(f, 1.0f, 2.0f, f);
        }
        PathMeasure pathMeasure = this.pathMeasure;
        // With f = 0.5 the segment runs from 0 to half the path length; PathMeasure clamps
        // distances past the length to the end of the path.
        pathMeasure.getSegment(Math.max(0.0f, f - 1.0f) * pathMeasure.getLength(), f * pathMeasure.getLength(), path, true);
        float[] fArr = new float[2];
        canvas.save();
        // Start of the glow segment, 0.15 path lengths behind the line's start; it is also reused
        // below to fade the icon out.
        float max = Math.max(0.0f, f - 1.15f) * pathMeasure.getLength();
        pathMeasure.getSegment(Math.max(0.0f, f - 1.15f) * pathMeasure.getLength(), f * pathMeasure.getLength(), path2, true);
        if (f > 1.0f) {
            canvas.drawPath(path2, this.glowPaint);
        }
        canvas.drawPath(path, this.linePaint);
        // Uses progress rather than f, and getPosTan clamps the distance, so the head point stays
        // at the path's end once progress passes 1.
        pathMeasure.getPosTan(this.progress * pathMeasure.getLength(), fArr, null);
        // Latched once per cycle: only the first draw whose head x crosses half the screen width
        // fixes the icon's height and its start progress.
        if (!this.iconShown && fArr[0] > this.screenWidth / 2) {
            this.iconShown = true;
            this.iconY = fArr[1] - this.iconSize;
            this.iconStart = this.progress;
        }
        if (this.iconShown) {
            int i = this.iconSize;
            // Centres the icon horizontally and places its top one iconSize above iconY, which is
            // two iconSizes above the path point.
            canvas.translate(this.screenWidth / 2 - i / 2, this.iconY - i);
            // CycleInterpolator(1) gives sin(2π·progress), so the scale swings between 0.6 and
            // 1.0, for example 1.0 at progress 0.25 and 0.6 at 0.75.
            float interpolation = (this.interpolator.getInterpolation(this.progress) * 0.2f) + 0.8f;
            Matrix matrix = this.iconMatrix;
            matrix.reset();
            matrix.setScale(interpolation, interpolation, i / 2, i / 2);
            // Fades out as the glow start advances: with max at half the path length the alpha is
            // (int) 127.5 = 127.
            int min = (int) (255.0f - Math.min(255.0f, (max * 255.0f) / pathMeasure.getLength()));
            float f3 = this.iconStart;
            // For 0.2 progress after appearing, the icon fades in instead; 0.1 after gives 127.
            if (f3 > 0.0f && this.progress - f3 < 0.2f) {
                min = (int) (((this.progress - f3) * 255.0f) / 0.2f);
            }
            Paint paint = this.iconPaint;
            paint.setAlpha(min);
            canvas.drawBitmap(this.icon, matrix, paint);
        }
        canvas.restore();
    }
}
