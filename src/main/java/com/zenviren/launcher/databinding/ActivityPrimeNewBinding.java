/*
 * Abstract data-binding base that exposes four views of its layout as final fields, each set once
 * by the constructor. The 0 passed to the superclass is the count of observed local fields, so
 * this binding watches no observables.
 */
package com.zenviren.launcher.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrimeNewBinding extends ViewDataBinding {
    @NonNull
    public final TextView buyBt;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button noAdBt;

    @NonNull
    public final TextView watchBt;

    protected ActivityPrimeNewBinding(Object bindingComponent, View view, TextView buyBt, ImageView close, Button noAdBt, TextView watchBt) {
        super(bindingComponent, view, 0);
        this.buyBt = buyBt;
        this.close = close;
        this.noAdBt = noAdBt;
        this.watchBt = watchBt;
    }
}
