/*
 * Animates a wind chime. Child 0, a StringView, is the string and child 1, a FrameLayout, is the
 * bell. startAnim moves mChange from 0 up to 10 and back to 0 degrees over one second,
 * invalidating on each step, and dispatchDraw recomputes the pose. The pose comes from a quadratic
 * Bezier through three points around the string's bottom center: the string is rotated by mChange
 * and stretched to reach one point on the curve, and the bell is laid out centered on a mirrored
 * point with the same rotation.
 */
package com.zenviren.launcher.windbellview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WindBellView extends FrameLayout {
    private StringView mStringView;
    private FrameLayout mWindBellLayout;
    double controlX0,controlY0,controlX1,controlY1,controlX2,controlY2,dotCenterX,dotCenterY;

    /**
     * Animation length in milliseconds.
     */
    private final int duringTime = 1_000;


    public WindBellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
    }

    public WindBellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The children must be in this order and of these types, or the casts throw.
        mStringView  = (StringView)getChildAt(0);
        mWindBellLayout = (FrameLayout)getChildAt(1);

        //处理绳子动画
        //出现绳子
        //设置两个控制点 两个点的 坐标 是 顶部中心 往左或者向右旋转 10度 的 坐标
        //起点坐标 是 dotCenterY
        //绳子顶部中心的x坐标
        dotCenterX = mStringView.getLeft()+mStringView.getWidth()*0.5;
        //绳子的旋转度数都是 绳子到顶部中心 的角度
        dotCenterY = mStringView.getBottom();
        //起点坐标  点c
        //控制点 X 点a
        controlX0 = dotCenterX - mStringView.getHeight()*Math.tan(10*Math.PI/180);
        controlY0 = dotCenterY;

        //终点坐标  点b
        controlX1 = dotCenterX;
        // The middle control point lies half a string height below the string's bottom.
        controlY1 = mStringView.getBottom()+mStringView.getHeight()*0.5;
        //控制点 X 然后再 编写控制点
        controlX2 = dotCenterX + mStringView.getHeight()*Math.tan(10*Math.PI/180);
        controlY2 = dotCenterY;

        mStringView.setPivotY(0);
        mStringView.setPivotX(mStringView.getMeasuredWidth()*0.5f);

        // t maps mChange from -10..10 onto 0..1; the animator only gives 0..10, so t runs from 0.5
        // to 1.
        double t = (10+mChange)/20.0;//向右移动是正数
        //二阶公式
        double L = Math.pow((1 - t),2)*controlX0+(2*t*(1-t))*controlX1+t*t*controlX2;
        //二阶公式
        double K = Math.pow((1 - t),2)*controlY0+(2*t*(1-t))*controlY1+t*t*controlY2;

        //算出两点之间的距离
        double distance = Math.sqrt(Math.pow((L-dotCenterX),2.0)+Math.pow((K-mStringView.getTop()),2.0));

        //缩放比列计算
        double scal = distance/mStringView.getHeight();

        //向右移动是正数
        mStringView.setRotation( mChange);
        // With the pivot at the top, the stretch extends the string downward.
        mStringView.setScaleY((float)scal);

        //处理风铃动画
        mWindBellLayout.setPivotX(mWindBellLayout.getMeasuredWidth()*0.5f);
        mWindBellLayout.setPivotY(mWindBellLayout.getMeasuredHeight()*0.5f);
        //旋转的时候  正好和 部分结合起来 看 公式
        double t1 = (10-mChange)/20.0;//向右移动是正数
        //二阶公式
        double L1 = Math.pow((1 - t1),2)*controlX0+(2*t1*(1-t1))*controlX1+t1*t1*controlX2;
        //二阶公式
        double K1 = Math.pow((1 - t1),2)*controlY0+(2*t1*(1-t1))*controlY1+t1*t1*controlY2;

        double layoutLeft = L1 - mWindBellLayout.getWidth()*0.5;
        double layoutTop = K1 - mWindBellLayout.getHeight()*0.5;
        double layoutRight = L1 + mWindBellLayout.getWidth()*0.5;
        double layoutBottom = K1 + mWindBellLayout.getHeight()*0.5;

        // Re-laying out the bell on every draw overrides the position that FrameLayout's own
        // layout gave it.
        mWindBellLayout.layout((int)layoutLeft,(int)layoutTop,(int)layoutRight,(int)layoutBottom);
        //向右移动是正数
        mWindBellLayout.setRotation( mChange);

    }

    private int mChange;

    public final void startAnim(){
        int during = duringTime;
        //这是一个完整从 0度 到 10度 到 0 度的 过程
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 10, 0);
        valueAnimator.setDuration(during);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                mChange = value;
                // postInvalidate schedules dispatchDraw to redraw with the new angle.
                postInvalidate();
            }
        });
        valueAnimator.start();
    }
}
