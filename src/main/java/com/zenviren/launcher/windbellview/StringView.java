package com.zenviren.launcher.windbellview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The string a wind bell hangs on: a thin line down the middle of the view.
 */
public class StringView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFDDDDDD);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), mPaint);
    }
}
