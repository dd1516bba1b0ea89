/*
 * Maps the theme choice layout, whose root is a ThemeChooseView, and exposes only that root
 * through the base class. Because the layout binds no variables, the single dirty flag only
 * records that a rebind was requested, and executeBindings clears it.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.R;
import com.zenviren.launcher.views.RippleView;
import com.zenviren.launcher.welcomeguide.ThemeChooseView;

public final class ThemeChooseLayoutBindingImpl extends ThemeChooseLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 5, and the root takes slot 0. Slots 3 to 5 are the views that
        // ThemeChooseView finds: the item row, its container and the Go button.
        sViewsWithIds.put(R.id.theme_choose_categories, 1);
        sViewsWithIds.put(R.id.theme_choose_apply_btn, 2);
        sViewsWithIds.put(R.id.theme_choose_item_container, 3);
        sViewsWithIds.put(R.id.theme_choose_container, 4);
        sViewsWithIds.put(R.id.theme_choose_go_iv, 5);
    }

    private long mDirtyFlags;


    public ThemeChooseLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 6 holds the root at slot 0 and the ids at slots 1 to 5.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
    }

    private ThemeChooseLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ThemeChooseView) bindings[0]);
        // Each cast checks the view type at its slot. The layout must put a TextView at slot 1, a
        // HorizontalScrollView at 2, a LinearLayout at 3, a RelativeLayout at 4 and a RippleView
        // at 5, or construction throws ClassCastException.
        LinearLayout linearLayout = (LinearLayout) bindings[3];
        RippleView rippleView = (RippleView) bindings[5];
        HorizontalScrollView scrollView = (HorizontalScrollView) bindings[2];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[4];
        TextView textView = (TextView) bindings[1];
        // -1 marks every bit dirty, and invalidateAll below replaces it with 1 and requests the
        // first rebind.
        mDirtyFlags = -1L;
        themeChoose.setTag(null);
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
