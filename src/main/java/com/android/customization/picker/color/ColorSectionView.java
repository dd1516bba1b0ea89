package com.android.customization.picker.color;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/**
 * The colour row of the style picker: a title over the list of colour tiles (R.id.color_options).
 */
public class ColorSectionView extends SectionView {

    public ColorSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
