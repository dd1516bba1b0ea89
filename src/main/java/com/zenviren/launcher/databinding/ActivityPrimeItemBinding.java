/*
 * Holds the single ShapeableImageView of an item layout in a final field; the 0 passed to the base
 * class means no observable fields are tracked.
 */
package com.zenviren.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ActivityPrimeItemBinding extends ViewDataBinding {

    public static final int defaultIndex = 0;

    @NonNull
    public final ShapeableImageView iv;

    public ActivityPrimeItemBinding(Object _bindingComponent, View _root,
        ShapeableImageView iv) {
        super(_bindingComponent, _root, 0);
        this.iv = iv;
    }
}
