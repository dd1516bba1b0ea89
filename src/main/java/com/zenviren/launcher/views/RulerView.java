/*
 * The padded height is split evenly among the letters: onDraw centres each letter in its slot, and
 * onTouchEvent maps the finger's y to a slot. It reports each change of slot, then CANCEL on
 * release. The touched letter (mTouchIndex, drawn bold) and the range startIndex..endIndex set by
 * lightRuler both use the lit colour from updateRulerViewColor.
 */
package com.zenviren.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The A-Z ruler beside an app list: a column of letters. Touching or sliding over it reports the
 * letter under the finger to its listener; the letters from startIndex to endIndex (the sections
 * on screen) are drawn lit.
 */
public class RulerView extends View {

    public static final String CANCEL = "cancel_ruler";

    /** The ruler's letters, top to bottom. */
    public final List<String> letters = new ArrayList<>(Arrays.asList(
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    /**
     * -1 in both lights no range until lightRuler first runs; after that, indexOf never gives -1.
     */
    public int startIndex = -1;
    public int endIndex = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    private int mLitColor;
    private int mTouchIndex = -1;
    private RulerView$OnRulerChangeListener mListener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        updateRulerViewColor();
    }

    public void setOnRulerChangeListener(RulerView$OnRulerChangeListener listener) {
        mListener = listener;
    }

    /** Rereads the letters' colours from the drawer's background style (dark text on "Light"). */
    public void updateRulerViewColor() {
        String style = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("pref_drawer_bg_color_style", "Dark");
        boolean light = TextUtils.equals(style, "Light");
        mColor = light ? 0x99000000 : 0x99FFFFFF;
        mLitColor = light ? Color.BLACK : Color.WHITE;
        invalidate();
    }

    /**
     * Lights the letters from start to end (section names; a name not on the ruler lights "A").
     * force redraws even when nothing changed.
     */
    public void lightRuler(String start, String end, boolean force) {
        int s = indexOf(start);
        int e = indexOf(end);
        // Unless force is set, invalidate is skipped when the range is unchanged.
        if (force || s != startIndex || e != endIndex) {
            startIndex = s;
            endIndex = e;
            invalidate();
        }
    }

    private int indexOf(String letter) {
        // toUpperCase lets "b" match "B"; a null or unknown name such as "7" maps to 1, the slot
        // of "A", not to "#" at 0.
        int i = letter == null ? -1 : letters.indexOf(letter.toUpperCase());
        return i == -1 ? 1 : i;
    }

    private float letterHeight() {
        // With 27 letters and 540 px inside the padding, each slot is 20 px tall.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = letterHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.size(); i++) {
            // The touched letter is lit even when it falls outside the lit range.
            boolean lit = i == mTouchIndex || (i >= startIndex && i <= endIndex);
            mPaint.setColor(lit ? mLitColor : mColor);
            mPaint.setFakeBoldText(i == mTouchIndex);
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyph's middle sits at the slot's centre.
            float y = getPaddingTop() + h * i + h / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(letters.get(i), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With top padding 10 and 20 px slots, y = 55 gives 2.25, cast to 2, which is "B"; y above
        // or below the ruler is clamped to "#" or "Z".
        int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A slow slide within one slot fires no repeated calls, because only a change of
                // slot is reported.
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onRulerChange(letters.get(index));
                    }
                }
                // Taking DOWN keeps the stream's MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no slot, so the bold touched letter goes away.
                mTouchIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onRulerChange(CANCEL);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
