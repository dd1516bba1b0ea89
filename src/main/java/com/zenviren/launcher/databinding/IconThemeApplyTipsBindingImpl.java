/*
 * Maps the tips layout's three views with ids into the base class fields and keeps a single dirty
 * flag, because the layout binds no variables. invalidateAll marks the binding dirty and asks for
 * a rebind, and executeBindings only clears the flag.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.R;

public final class IconThemeApplyTipsBindingImpl extends IconThemeApplyTipsBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_theme_apply_tips_layout, 1);
        sViewsWithIds.put(R.id.icon_theme_apply_tips_progress, 2);
        sViewsWithIds.put(R.id.icon_theme_apply_tips_tv, 3);
    }

    private long mDirtyFlags;


    public IconThemeApplyTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of length 4, with the root at slot 0 and the three ids at
        // slots 1 to 3 taken from sViewsWithIds. If a view has a type other than its cast, the
        // constructor throws ClassCastException.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewsWithIds));
    }

    private IconThemeApplyTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[1],
                (ProgressBar) bindings[2],
                (TextView) bindings[3]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings counts any nonzero value as pending, so 2 here has the same
            // effect as the 1 that the other bindings use.
            mDirtyFlags = 2;
        }
        // The flag is set before requestRebind, so a rebind that is already scheduled is reported
        // by hasPendingBindings.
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
