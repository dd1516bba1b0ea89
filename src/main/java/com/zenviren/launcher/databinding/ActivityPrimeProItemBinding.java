package com.zenviren.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_prime_pro_item, a feature card of the prime page; it binds no variables.
 */
public abstract class ActivityPrimeProItemBinding extends ViewDataBinding {

    public ActivityPrimeProItemBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
