/*
 * Maps the theme item layout into the base class fields and keeps one dirty flag, because no
 * variables are bound. The constructor casts each mapped slot to its view type, clears the root's
 * plain tag and registers the binding on the root. It then calls invalidateAll to request the
 * first rebind, and executeBindings later clears the flag.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renmeria.ui.RoundRectImageView;
import com.zenviren.launcher.R;
import com.zenviren.launcher.welcomeguide.ThemeChooseItemView;

public final class ThemeChooseItemLayoutBindingImpl extends ThemeChooseItemLayoutBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The constructor reads slots 1 to 6 by index, not in the order they are listed here.
        // mapBindings is asked for length 7 so that the root also fits at slot 0.
        sViewsWithIds.put(R.id.theme_choose_item_container_bg, 1);
        sViewsWithIds.put(R.id.theme_choose_item_container_iv, 2);
        sViewsWithIds.put(R.id.theme_preview_rv, 3);
        sViewsWithIds.put(R.id.theme_choose_item_container_checkbox, 4);
        sViewsWithIds.put(R.id.theme_choose_item_container_tv, 5);
        sViewsWithIds.put(R.id.theme_choose_item_container_tv2, 6);
    }

    private long mDirtyFlags;


    public ThemeChooseItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewsWithIds));
    }

    private ThemeChooseItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ThemeChooseItemView) bindings[0],
                (RelativeLayout) bindings[1],
                (CheckBox) bindings[4],
                (RoundRectImageView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (RecyclerView) bindings[3]);
        // -1 marks every bit dirty, and invalidateAll below replaces it with 1 and asks for the
        // first rebind.
        mDirtyFlags = -1L;
        // Here the root is the ThemeChooseItemView itself, taken from slot 0, so its plain tag is
        // cleared after mapping.
        themeChooseItem.setTag(null);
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
