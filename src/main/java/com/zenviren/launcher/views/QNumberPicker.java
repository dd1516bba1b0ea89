/*
 * Number picker that sets white text on each EditText child passed to any of its three addView
 * overrides. Other children are left unchanged.
 */
package com.zenviren.launcher.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class QNumberPicker extends NumberPicker {
    public QNumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QNumberPicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override // android.view.ViewGroup
    public final void addView(View view) {
        // The framework adds the child first; the colour is applied afterwards, and only when the
        // child is an EditText.
        super.addView(view);
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override // android.view.ViewGroup
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override // android.view.ViewGroup
    public final void addView(View view, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, layoutParams);
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}
