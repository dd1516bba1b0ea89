/*
 * Exposes typed fields for a theme item layout: its root ThemeChooseItemView, a background
 * container, a checkbox, an image, two texts and a preview RecyclerView. The implementing subclass
 * reads them from its mapped view array and passes them in. Zero goes to the parent as the count
 * of observed fields.
 */
package com.zenviren.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeria.ui.RoundRectImageView;
import com.zenviren.launcher.welcomeguide.ThemeChooseItemView;

public abstract class ThemeChooseItemLayoutBinding extends ViewDataBinding {

    /**
     * This is the layout's root, which the subclass takes from slot 0 of its mapped array.
     */
    @NonNull
    public final ThemeChooseItemView themeChooseItem;
    @NonNull
    public final RelativeLayout themeChooseItemContainerBg;
    @NonNull
    public final CheckBox themeChooseItemContainerCheckbox;
    @NonNull
    public final RoundRectImageView themeChooseItemContainerIv;
    @NonNull
    public final TextView themeChooseItemContainerTv;
    @NonNull
    public final TextView themeChooseItemContainerTv2;
    @NonNull
    public final RecyclerView themePreviewRv;

    /**
     * The parameter order differs from the slot order. The subclass passes slot 4 as the checkbox,
     * slot 2 as the image, slots 5 and 6 as the texts and slot 3 as the RecyclerView. A new view
     * must therefore be added in both places, in matching positions.
     */
    public ThemeChooseItemLayoutBinding(Object obj, View view,
                                           ThemeChooseItemView themeChooseItemView,
                                           RelativeLayout relativeLayout,
                                           CheckBox checkBox,
                                           RoundRectImageView roundRectImageView,
                                           TextView textView,
                                           TextView textView2,
                                           RecyclerView recyclerView) {
        super(obj, view, 0);
        this.themeChooseItem = themeChooseItemView;
        this.themeChooseItemContainerBg = relativeLayout;
        this.themeChooseItemContainerCheckbox = checkBox;
        this.themeChooseItemContainerIv = roundRectImageView;
        this.themeChooseItemContainerTv = textView;
        this.themeChooseItemContainerTv2 = textView2;
        this.themePreviewRv = recyclerView;
    }
}
