/*
 * Builds the icon-shape screen binding from an already inflated view tree. A static table maps
 * view ids to slot numbers, and the public constructor has the base class walk the tree and fill a
 * 47-slot array with the matching views. The private constructor then casts those slots into the
 * parent class's typed fields. One dirty-flag word, guarded by the instance lock, records whether
 * a rebind is pending: invalidateAll sets it and executeBindings clears it. The layout binds no
 * expressions, so clearing the flag is all a rebind does.
 */
package com.zenviren.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.R;

public final class ActivityIconshapeLayoutBindingImpl extends ActivityIconshapeLayoutBinding  {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by all instances and filled once in the static initializer; keys are view ids and
     * values are slot indexes in the array handed to the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131427941, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.preview_icons, 3);
        sViewsWithIds.put(2131428203, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(2131428279, 6);
        sViewsWithIds.put(R.id.icon_theme_pack_section, 7);
        sViewsWithIds.put(R.id.icon_theme_pack_container, 8);
        sViewsWithIds.put(2131428065, 9);
        sViewsWithIds.put(R.id.icon_theme_pack_summary, 10);
        sViewsWithIds.put(R.id.icon_shape_apply_container, 11);
        sViewsWithIds.put(R.id.icon_shape_apply_title, 12);
        sViewsWithIds.put(2131429259, 13);
        sViewsWithIds.put(R.id.icon_shape_spinner, 14);
        sViewsWithIds.put(R.id.shape_group, 15);
        sViewsWithIds.put(R.id.shape_none, 16);
        sViewsWithIds.put(R.id.shape_square, 17);
        sViewsWithIds.put(R.id.shape_circle, 18);
        sViewsWithIds.put(R.id.shape_squircle, 19);
        sViewsWithIds.put(R.id.shape_rounded_square, 20);
        sViewsWithIds.put(R.id.shape_teardrop, 21);
        sViewsWithIds.put(R.id.shape_hexagon, 22);
        // Slots follow the order of the views in the layout, not field order. For example, shape_4
        // sits at slot 23, between the hexagon and amber buttons, so bindings[23] is the view
        // later passed for the shape4 parameter.
        sViewsWithIds.put(R.id.shape_4, 23);
        sViewsWithIds.put(R.id.shape_amber, 24);
        sViewsWithIds.put(R.id.shape_stamp, 25);
        sViewsWithIds.put(R.id.shape_octagon, 26);
        sViewsWithIds.put(R.id.shape_lemon, 27);
        sViewsWithIds.put(R.id.shape_hive, 28);
        sViewsWithIds.put(R.id.shape_round_pentagon, 29);
        sViewsWithIds.put(R.id.shape_round_rectangle, 30);
        sViewsWithIds.put(R.id.shape_heart, 31);
        sViewsWithIds.put(R.id.shape_star, 32);
        sViewsWithIds.put(R.id.shape_1, 33);
        sViewsWithIds.put(R.id.shape_2, 34);
        sViewsWithIds.put(R.id.shape_3, 35);
        sViewsWithIds.put(R.id.shape_5, 36);
        sViewsWithIds.put(R.id.shape_6, 37);
        sViewsWithIds.put(R.id.shape_7, 38);
        sViewsWithIds.put(R.id.shape_8, 39);
        sViewsWithIds.put(R.id.shape_9, 40);
        sViewsWithIds.put(R.id.shape_10, 41);
        sViewsWithIds.put(R.id.shape_11, 42);
        sViewsWithIds.put(R.id.shape_12, 43);
        sViewsWithIds.put(R.id.shape_13, 44);
        sViewsWithIds.put(R.id.shape_14, 45);
        sViewsWithIds.put(R.id.shape_15, 46);
    }

    public ActivityIconshapeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 47 covers slot 0, which holds the root view, plus slots 1 to 46 from the table;
        // adding a view to the table means raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. Each cast below must match the view class in the layout, or
     * construction fails with a ClassCastException.
     */
    private ActivityIconshapeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's name order, so slot numbers jump around: back
        // comes from slot 2, content from slot 5, shape1 from slot 33 and shape10 from slot 41.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.RadioButton) bindings[41]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.RadioButton) bindings[44]
            , (android.widget.RadioButton) bindings[45]
            , (android.widget.RadioButton) bindings[46]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[37]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.GridLayout) bindings[15]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[21]
            );

        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's own tag has been cleared; records this binding on the root view so
        // the binding can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-bits-set initial value of the dirty flag with a single bit and
        // schedules the first rebind, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since this layout has no other flag bits to keep; any
                // nonzero value counts as a pending rebind.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule a rebind; the work itself happens later in
        // executeBindings.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads the flag under the same lock its writers use, so a concurrent invalidateAll or
        // executeBindings is seen wholly before or wholly after this check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no bound variables or expressions there is nothing to write to the views, so a rebind
     * only clears the flag; hasPendingBindings then returns false until invalidateAll runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
