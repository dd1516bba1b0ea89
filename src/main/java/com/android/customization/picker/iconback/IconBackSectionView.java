package com.android.customization.picker.iconback;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/**
 * The icon-back section of the picker: a pager of icon background plates, its page dots and the selection count.
 */
public final class IconBackSectionView extends SectionView {
    public IconBackSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
