package com.lib.liveeffect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.ColorGradientPickerBinding;

/**
 * Binding mapper of the live-effect module: its one bound layout is the gradient picker
 * (gradient_picker), whose root carries the tag "layout/gradient_picker_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.gradient_picker) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/gradient_picker_0".equals(tag)) {
            return new ColorGradientPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gradient_picker is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The gradient picker has a single root view.
        return null;
    }
}
