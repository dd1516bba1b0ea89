/*
 * Gesture callbacks for a TransformSetImageView. A fast horizontal fling animates the view's
 * OFFSET property toward a new value over 400 ms, and a scroll pans the image matrix horizontally
 * within the view's allowed range. Fling animations are tracked through the view's runningAnimator
 * field, so a new one cancels the old.
 */
package app.clicks;

import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import app.callbacks.ViewAnimatorListener;
import com.welrovan.theme.store.TransformSetImageView;

public final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    //添加 imageView 的引用
    public final TransformSetImageView imageView;
    /**
     * Thresholds for onFling: horizontal travel must exceed 40 px and horizontal speed 2000 px/s,
     * both strictly.
     */
    public final int minFlingDistance;
    public final int minFlingVelocity;

    // 接收 ImageView 作为参数
    public ImageGestureListener(TransformSetImageView imageView) {
        this.imageView = imageView; // 设置 ImageView
        this.minFlingDistance = 40; // 设置最小滑动距离
        this.minFlingVelocity = 2000; // 设置最小滑动速度
    }

    /**
     * Returning true marks double taps as consumed, with no other effect.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        TransformSetImageView imageView = this.imageView;

        // 用手指向左侧滑动
        if (e1.getX() - e2.getX() > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) {

            // 计算速度因子，限制其上限为1.0
            float velocityFactor = Math.min(1.0f, Math.abs(velocityX) / minFlingVelocity / 2);
            // 动画的结束值，基于速度因子
            float endValue = android.support.v4.media.FloatAndStringSteps.w(1.0F, imageView.offset, velocityFactor, imageView.offset);

            // With velocityFactor = min(1, |vx| / 2000 / 2), a 3000 px/s fling gives 0.75 and
            // anything from 4000 px/s up gives 1. The animator runs from the current offset to the
            // computed end value.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, TransformSetImageView.OFFSET,
                    imageView.offset, endValue);


            // 设置动画的持续时间
            animator.setDuration(400);

            // 设置动画的插值器
            animator.setInterpolator(new DecelerateInterpolator());


            // Cancelling the previous animator keeps two animations from writing OFFSET at once.
            // The new one is stored before start so that the next fling can cancel it.
            if (imageView.runningAnimator != null) {
                imageView.runningAnimator.cancel(); // 取消之前的动画
            }
            imageView.runningAnimator = animator;

            // 添加动画监听器
            animator.addListener(new ViewAnimatorListener(imageView, 1));

            // 启动动画
            imageView.runningAnimator.start();
        }
        // 用手指向右侧滑动
        else if (e2.getX() - e1.getX() > minFlingDistance && Math.abs(velocityX) > minFlingVelocity) {

            float endValue;

            // 计算速度因子，限制其上限为1.0
            float velocityFactor = Math.min(1.0f, Math.abs(velocityX) / minFlingVelocity / 2);
            // 动画的结束值，基于速度因子
            endValue = imageView.offset - imageView.offset * velocityFactor;
            // Example: offset 0.8 with factor 0.75 ends at 0.8 - 0.6 = 0.2, and a factor of 1 ends
            // at 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, TransformSetImageView.OFFSET,
                    imageView.offset, endValue);

            // 设置动画的持续时间
            animator.setDuration(400);

            // 设置动画的插值器
            animator.setInterpolator(new DecelerateInterpolator());

            if (imageView.runningAnimator != null) {
                imageView.runningAnimator.cancel(); // 取消之前的动画
            }
            imageView.runningAnimator = animator;

            // 添加动画监听器
            animator.addListener(new ViewAnimatorListener(imageView, 1));
            // 启动动画
            imageView.runningAnimator.start();
        }

        // The base SimpleOnGestureListener returns false, so the fling is reported as unconsumed
        // even when an animation started.
        return super.onFling(e1, e2, velocityX, velocityY);
    }


    // * 滑动
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float[] f = new float[9];//创建一个数组来保存图片矩阵的数值
        imageView.matrix.getValues(f);//获取当前图片的各种属性，比如说坐标啊，缩放啊等等
        //Matrix.MTRANS_X就是图片的X轴平移
        Log.e("TransformSetImageView", "onScroll: tanslateX = " + f[2]);
        //Matrix.MTRANS_Y就是图片的Y轴平移
        Log.e("TransformSetImageView", "onScroll: tanslateY = " + f[5]);
        // distanceX is the old position minus the new one, so it is negated: a 30 px drag to the
        // right moves a translation of -100 to -70. The step is dropped, not clamped, if the
        // result would leave the range minTranslateX to 0, and vertical movement is ignored.
        float tanslateX = f[Matrix.MTRANS_X] + (-distanceX);
        //平移后仍在允许范围内才移动
        if (tanslateX <= 0 && tanslateX >= imageView.minTranslateX) {
            //按偏移量水平移动图片
            imageView.matrix.postTranslate(-distanceX, 0);
        }
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        // Every scroll is consumed, even when the pan was rejected.
        return true;
    }
}
