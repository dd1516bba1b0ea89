/*
 * A vertical layout with two text views built in code, the price above the set meal, on a rounded
 * white GradientDrawable. The price text is read and written through setPrice and getPrice.
 * setSelected lets the superclass record the state, then updateFrame sets the stroke from
 * isSelected, so the frame always follows the selection.
 */
package com.zenviren.launcher.prime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One plan of the prime page: its price over its set meal (per year, per month, one time). The
 * selected plan gets a highlighted frame.
 */
public class PrimePriceView extends LinearLayout {
    private static final int FRAME_COLOR = 0xffe1e1e1;
    private static final int SELECTED_FRAME_COLOR = 0xffff8a00;

    private final TextView priceView;
    private final TextView setMealView;
    private final GradientDrawable frame = new GradientDrawable();
    private final float density;

    public PrimePriceView(Context context) {
        this(context, null);
    }

    public PrimePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp of padding on every side, e.g. 36 px at density 3.
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        priceView = new TextView(context);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        priceView.setTextColor(Color.BLACK);
        priceView.setGravity(Gravity.CENTER);
        setMealView = new TextView(context);
        setMealView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setMealView.setGravity(Gravity.CENTER);
        addView(priceView);
        addView(setMealView);
        frame.setCornerRadius(8 * density);
        frame.setColor(Color.WHITE);
        setBackground(frame);
        // Gives the frame its unselected stroke before any selection happens.
        updateFrame();
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public String getPrice() {
        return priceView.getText().toString();
    }

    public void setSetMeal(String setMeal) {
        setMealView.setText(setMeal);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateFrame();
    }

    private void updateFrame() {
        // frame is a field initialiser, which runs only after the superclass constructor returns;
        // an override call made during that constructor would see it null and return here.
        if (frame == null) {
            return;
        }
        boolean selected = isSelected();
        // Selected plans get a 2 dp stroke in SELECTED_FRAME_COLOR, others a 1 dp stroke in
        // FRAME_COLOR; at density 3 that is 6 px against 3 px.
        frame.setStroke((int) ((selected ? 2 : 1) * density), selected ? SELECTED_FRAME_COLOR : FRAME_COLOR);
    }
}
