/*
 * Binds a layout whose root is a ConstraintLayout holding one view with an id, and tracks only
 * whether a rebind is pending, because no variables are bound. The constructor maps the views,
 * clears the root's plain tag, registers the binding on the root, then calls invalidateAll.
 * invalidateAll marks the binding dirty and asks for a rebind, and executeBindings later only
 * clears that state.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenviren.launcher.R;

public final class ActivityPrimeProItemBindingImpl extends ActivityPrimeProItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the array that mapBindings fills. The root takes slot 0, which is why the
        // constructor asks for an array of length 2.
        sViewsWithIds.put(R.id.prime_pro_feature_icon, 1);
    }

    private long mDirtyFlags;


    public ActivityPrimeProItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, sViewsWithIds));
    }

    private ActivityPrimeProItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ShapeableImageView featureIcon = (ShapeableImageView) bindings[1];
        // -1 marks every bit dirty, and invalidateAll below replaces it with 1.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
