/*
 * Creates the binding for the ActivityPrimeProBinding views from an inflated tree. During the base
 * class's scan, the table places each view with a known id into an 11-slot array. The private
 * constructor casts those slots into the parent's fields, including slot 0, which is the root
 * itself. Rebind state is a single lock-guarded flag, with no expressions to evaluate.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.R;

public final class ActivityPrimeProBindingImpl extends ActivityPrimeProBinding  {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131427682, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(2131429047, 3);
        sViewsWithIds.put(R.id.vp_info, 4);
        sViewsWithIds.put(R.id.prime_info_indicator, 5);
        // The price views sit in slots 6, 7 and 8 for month, year and forever. The constructor
        // takes forever first, so it reads bindings[8] before bindings[6].
        sViewsWithIds.put(R.id.ppv_month, 6);
        sViewsWithIds.put(R.id.ppv_year, 7);
        sViewsWithIds.put(R.id.ppv_forever, 8);
        sViewsWithIds.put(R.id.tv_continue, 9);
        sViewsWithIds.put(2131429091, 10);
    }

    public ActivityPrimeProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at slot 0 and ten table entries at slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPrimeProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to ConstraintLayout for the root field, so the layout's top-level view
        // must be that class.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (com.zenviren.launcher.prime.PrimePriceView) bindings[8]
            , (com.zenviren.launcher.prime.PrimePriceView) bindings[6]
            , (com.zenviren.launcher.prime.PrimePriceView) bindings[7]
            , (com.zenviren.launcher.prime.PrimeInfoIndicator) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // Here this.root is the field set from slot 0, while the plain root on the next line is
        // the constructor's View parameter. Both refer to the top-level view; its tag is cleared
        // before the binding is recorded on it.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves the flag nonzero, so a rebind is pending right after construction.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; there are no other bits to keep, so
                // plain assignment is enough.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
