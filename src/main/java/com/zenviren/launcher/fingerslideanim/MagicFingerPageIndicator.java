/*
 * Draws one dot per ViewPager page in a centred horizontal row, with the current page drawn larger
 * in the select colour. setViewPager reads the page count once and registers a listener that
 * updates mPosition and redraws. The start offset is computed by setViewPager or onMeasure,
 * whichever runs once both the size and the count are known.
 */
package com.zenviren.launcher.fingerslideanim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenviren.launcher.R;

public class MagicFingerPageIndicator extends View {
    /**
     * A value of -1 means no ViewPager is attached yet, so onDraw draws nothing and onMeasure
     * skips the offset.
     */
    private int mNumbers = -1;
    private int mWidth;
    private int mHeight;

    private float mSelectRadius;
    private float mNormalRadius;
    private float mInterVal;

    private int mSelectColor;
    private int mNormalColor;

    private Paint mPaint;

    private int mPosition = -1;

    private float startX;
    private float centerY;

    public MagicFingerPageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFingerPageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the attributes by index into the styleable array; the defaults are 10 for the
        // selected radius and 8 for the other dots, in pixels.
        TypedArray t_a = context.obtainStyledAttributes(attrs, R.styleable.MagicFingerPageIndicator);
        mSelectRadius = t_a.getDimension(3, 10f);
        mNormalRadius = t_a.getDimension(1, 8f);
        // The gap between dots is one and a half normal diameters, so the default radius of 8
        // gives a gap of 24.
        mInterVal = mNormalRadius * 2 * 1.5f;

        mSelectColor = t_a.getColor(2, Color.BLUE);
        mNormalColor = t_a.getColor(0, Color.GRAY);
        t_a.recycle();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNumbers == -1) return;
        for (int i = 0; i < mNumbers; i++) {
            // The centre of dot i is the start offset plus i+1 gaps, i diameters and one radius.
            // Example: width 300, 4 dots, radius 8 and gap 24 give startX = (300 - 64 - 120) / 2 =
            // 58, so dot 0 sits at 90 and dot 1 at 130. The selected dot keeps the same centre but
            // is drawn with mSelectRadius.
            float x = startX + mInterVal * (i + 1) + 2 * mNormalRadius * i + mNormalRadius;
            if (mPosition == i) {
                mPaint.setColor(mSelectColor);
                canvas.drawCircle(x, centerY, mSelectRadius, mPaint);
            } else {
                mPaint.setColor(mNormalColor);
                canvas.drawCircle(x, centerY, mNormalRadius, mPaint);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        // Without an EXACTLY spec the width falls back to 30 and the height to 0, so a
        // wrap_content height measures as 0.
        int viewWidth = 30;
        int viewHeight = 0;
        if (modeW == MeasureSpec.EXACTLY) {
            viewWidth = sizeW;
        }
        if (modeH == MeasureSpec.EXACTLY) {
            viewHeight = sizeH;
        }
        setMeasuredDimension(viewWidth, viewHeight);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        if (mNumbers != -1) {
            startX = (mWidth - mNumbers * mNormalRadius * 2 - (mNumbers + 1) * mInterVal) / 2;
            centerY = mHeight / 2f;
        }
    }

    public final void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            throw new NullPointerException("viewPager can't be null");
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new NullPointerException("viewPager's adapter can't be null");
        }
        // The count is captured only once, so pages added to the adapter later do not change the
        // number of dots. Each call also adds another listener to the pager.
        mNumbers = adapter.getCount();
        if (mWidth != 0) {
            startX = (mWidth - mNumbers * mNormalRadius * 2 - (mNumbers + 1) * mInterVal) / 2;
            centerY = mHeight / 2f;
        }
        mPosition = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int position) {
                mPosition = position;
                invalidate();
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });
    }
}
