/*
 * Concrete binding for the same layout, with no bound variables. Construction maps the view tree
 * into an 18-slot array, hands four of the slots to the base class, tags the root with this
 * binding and schedules a first rebind. Because there are no expressions, executing bindings only
 * clears the dirty flags.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;

public final class ActivityPrimeNewBindingImpl extends ActivityPrimeNewBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; it is read and written only under this object's lock.
     */
    private long mDirtyFlags;

    public ActivityPrimeNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: slot 0 is the root layout, and slots 1 to 17 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ActivityPrimeNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots 9, 2, 13 and 17 become buyBt, close, noAdBt and watchBt; a view whose type does
        // not match its slot's cast throws ClassCastException.
        super(bindingComponent, root, (TextView) bindings[9], (ImageView) bindings[2], (Button) bindings[13], (TextView) bindings[17]);
        this.mDirtyFlags = -1L;
        TextView title = (TextView) bindings[1];
        ImageView closeView = (ImageView) bindings[2];
        CardView buyCard = (CardView) bindings[3];
        ImageView buyIcon = (ImageView) bindings[4];
        TextView buyFirstText = (TextView) bindings[5];
        TextView buySecondText = (TextView) bindings[6];
        TextView buyThirdText = (TextView) bindings[7];
        TextView buyFourthText = (TextView) bindings[8];
        TextView buyButton = (TextView) bindings[9];
        CardView noAdCard = (CardView) bindings[10];
        ImageView noAdIcon = (ImageView) bindings[11];
        TextView noAdText = (TextView) bindings[12];
        Button noAdButton = (Button) bindings[13];
        CardView watchCard = (CardView) bindings[14];
        ImageView watchIcon = (ImageView) bindings[15];
        TextView watchText = (TextView) bindings[16];
        TextView watchButton = (TextView) bindings[17];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view under that tag key, so it can be fetched from the
        // view later.
        root.setTag(2131427750, this);
        // Sets the flags to 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
            else return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    static {
        // Maps each view ID to its slot in the bindings array; mapBindings places each view it
        // finds at that index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131427655, 2);
        sViewsWithIds.put(2131427577, 3);
        sViewsWithIds.put(2131427576, 4);
        sViewsWithIds.put(2131427578, 5);
        sViewsWithIds.put(2131427579, 6);
        sViewsWithIds.put(2131427580, 7);
        sViewsWithIds.put(2131427581, 8);
        sViewsWithIds.put(2131427575, 9);
        sViewsWithIds.put(2131428379, 10);
        sViewsWithIds.put(2131428048, 11);
        sViewsWithIds.put(2131428380, 12);
        sViewsWithIds.put(2131428378, 13);
        sViewsWithIds.put(2131429177, 14);
        sViewsWithIds.put(2131429176, 15);
        sViewsWithIds.put(2131429178, 16);
        sViewsWithIds.put(2131429175, 17);
    }
}
