package com.android.customization.picker.shape;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/**
 * The icon shape section of the picker: the shape grid pages and the stroke options.
 */
public final class IconShapeSectionView extends SectionView {
    public IconShapeSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
