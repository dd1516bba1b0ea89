/*
 * A picker section that, once inflated, finds its switch and wires up two listeners: one on the
 * whole section for clicks and one on the switch for checked changes.
 */
package com.android.customization.picker.themedicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.annotation.Nullable;

import app.clicklisteners.ClickHandler;
import app.clicklisteners.ThemedIconCheckedListener;

import com.android.wallpaper.R;
import com.android.wallpaper.picker.SectionView;

public class ThemedIconSectionView extends SectionView {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null until onFinishInflate has run, so nothing may read it from the constructor or
     * before inflation ends.
     */
    public Switch switchView;

    public ThemedIconSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context.getString(2132018699);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        switchView = findViewById(R.id.switch_view);
        // The click listener goes on the section view itself rather than on the switch, which gets
        // its own checked-change listener next.
        setOnClickListener(new ClickHandler(this, 0));
        switchView.setOnCheckedChangeListener(
                new ThemedIconCheckedListener(this));
    }
}
