/*
 * Creates the binding for the ActivityPrimeBinding views from an inflated tree. A static
 * id-to-slot table drives the base class's scan of the tree into an 18-slot array. The private
 * constructor then casts the slots it needs into the parent's fields. Rebinding only toggles a
 * lock-guarded dirty flag, because the layout carries no expressions.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.R;

public final class ActivityPrimeBindingImpl extends ActivityPrimeBinding  {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131429047, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(2131428648, 3);
        sViewsWithIds.put(2131427573, 4);
        sViewsWithIds.put(2131427572, 5);
        sViewsWithIds.put(R.id.buy_bt, 6);
        sViewsWithIds.put(R.id.prime_msg_parent, 7);
        sViewsWithIds.put(R.id.prime_msg_container, 8);
        sViewsWithIds.put(R.id.prime_feature_rv, 9);
        sViewsWithIds.put(2131428384, 10);
        sViewsWithIds.put(2131428039, 11);
        sViewsWithIds.put(2131428385, 12);
        sViewsWithIds.put(R.id.no_ad_bt, 13);
        sViewsWithIds.put(2131429239, 14);
        sViewsWithIds.put(2131429238, 15);
        sViewsWithIds.put(2131429240, 16);
        sViewsWithIds.put(R.id.watch_bt, 17);
    }

    public ActivityPrimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: slot 0 for the root plus slots 1 to 17 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPrimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen by number, not by position in the table: buyBt comes from slot 6, close
        // from slot 2 and watchBt from slot 17.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[17]
            );

        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        // Runs after the root NestedScrollView's tag has been reset; stores this binding on the
        // root so the binding can be found from that view.
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
