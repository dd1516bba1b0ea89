package com.zenviren.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The large letter shown in the middle of the screen while a finger slides over the A-Z ruler.
 * It is added to a parent (the drag layer) when shown and removed when cancelled.
 */
public class RulerViewTextToast extends View {

    private final ViewGroup mParent;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private Path mBackgroundPath;
    private String mLetter = "";

    public RulerViewTextToast(Context context, ViewGroup parent) {
        super(context);
        mParent = parent;
        mSize = (int) (72 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private boolean isLightStyle() {
        return TextUtils.equals("Light", PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("pref_drawer_bg_color_style", "Dark"));
    }

    /** Takes the bubble's colour from the drawer's background style. */
    public void setBackgroundColor() {
        mBgPaint.setColor(isLightStyle() ? 0xE0333333 : 0xE0FFFFFF);
    }

    /** Takes the letter's colour from the drawer's background style. */
    public void setTextColor() {
        mTextPaint.setColor(isLightStyle() ? Color.WHITE : Color.BLACK);
    }

    /** Sizes the letter to half the bubble. */
    public void setTextSize() {
        mTextPaint.setTextSize(mSize / 2f);
    }

    /** The bubble's outline in a 100 by 100 box; it is scaled to the bubble's size. */
    public void setBackgroundPath(Path path) {
        mBackgroundPath = path;
        invalidate();
    }

    /** Shows letter, adding the bubble to its parent when it is not there. */
    public void show(String letter) {
        mLetter = letter;
        if (getParent() == null) {
            mParent.addView(this, new FrameLayout.LayoutParams(mSize, mSize, Gravity.CENTER));
        }
        invalidate();
    }

    /** Takes the bubble away. */
    public void cancel() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundPath != null) {
            canvas.save();
            canvas.scale(getWidth() / 100f, getHeight() / 100f);
            canvas.drawPath(mBackgroundPath, mBgPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, mBgPaint);
        }
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mLetter, getWidth() / 2f, y, mTextPaint);
    }
}
