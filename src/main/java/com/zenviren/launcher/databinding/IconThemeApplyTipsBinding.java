/*
 * Holds typed references to a tips layout's row container, progress bar and text view, which the
 * implementing subclass passes in after it maps the inflated tree. Zero goes to the parent as the
 * count of observed fields.
 */
package com.zenviren.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconThemeApplyTipsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout iconThemeApplyTipsLayout;
    @NonNull
    public final ProgressBar iconThemeApplyTipsProgress;
    @NonNull
    public final TextView iconThemeApplyTipsTv;

    public IconThemeApplyTipsBinding(Object obj, View view, LinearLayout linearLayout, ProgressBar progressBar, TextView textView) {
        super(obj, view, 0);
        this.iconThemeApplyTipsLayout = linearLayout;
        this.iconThemeApplyTipsProgress = progressBar;
        this.iconThemeApplyTipsTv = textView;
    }
}
