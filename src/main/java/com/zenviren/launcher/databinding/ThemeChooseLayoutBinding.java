/*
 * Exposes the root ThemeChooseView of the theme choice layout as a typed field, which the subclass
 * sets from slot 0 of its mapped array. No fields are observed.
 */
package com.zenviren.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.welcomeguide.ThemeChooseView;

public abstract class ThemeChooseLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ThemeChooseView themeChoose;

    public ThemeChooseLayoutBinding(Object obj, View view, ThemeChooseView themeChooseView) {
        super(obj, view, 0);
        this.themeChoose = themeChooseView;
    }
}
