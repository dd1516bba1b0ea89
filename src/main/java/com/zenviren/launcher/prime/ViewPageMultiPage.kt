/*
 * Sizes its first child to a fixed aspect ratio that fits inside this layout, and moves touches
 * that start outside the child onto its edge. onMeasure takes the full size it is given, then
 * makes the child match the layout's full height or full width, whichever limits the fit.
 * dispatchTouchEvent works out an offset on ACTION_DOWN and keeps it in touchMatrix. Later events
 * of the same gesture shift by that same amount.
 */
package com.zenviren.launcher.prime

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout


class ViewPageMultiPage : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    private val imageRatio = 0.63222224f

    private val touchMatrix = Matrix()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(w, h)
        // With no child, only this layout's own size is set.
        if (childCount == 0) return
        val imageView = getChildAt(0)


        // For example, at 600x1200 the ratio is 0.5, which is not above imageRatio. The child is
        // then 600 wide and (600 / 0.63222224).toInt() = 949 tall.
        val drawableRatio: Float = measuredWidth.toFloat() / measuredHeight

        if (drawableRatio > imageRatio) {
            imageView.measure(
                View.MeasureSpec.makeMeasureSpec((measuredHeight * imageRatio).toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY))
        } else {
            imageView.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((measuredWidth / imageRatio).toInt(), View.MeasureSpec.EXACTLY))
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        if (childCount == 0) {
            return super.dispatchTouchEvent(ev)
        }
        val action = ev.actionMasked

        val matrix = touchMatrix

        // The offset is computed only when a gesture starts. Move and up events reuse it.
        if (action == MotionEvent.ACTION_DOWN) {
            matrix.reset()
            val child = getChildAt(0)
            var startX = when {
                // Adding or subtracting 1 places the start point just inside the child's edge. A
                // coordinate already inside the child gives null, so the event's own value is
                // kept.
                ev.x < child.left -> child.left + 1f
                ev.x > child.right -> child.right - 1f
                else -> {
                    null
                }
            } ?: ev.x
            var startY = when {
                ev.y < child.top -> child.top + 1f
                ev.y > child.bottom -> child.bottom - 1f
                else -> {
                    null
                }
            } ?: ev.y
            matrix.setTranslate(startX - ev.x, startY - ev.y)
        }
        // The offset is applied to a copy, so the caller's event stays unchanged. The copy is
        // recycled after dispatch.
        val obtain = MotionEvent.obtain(ev)
        obtain.transform(matrix)
        val result = super.dispatchTouchEvent(obtain)
        obtain.recycle()
        return result

    }



}
