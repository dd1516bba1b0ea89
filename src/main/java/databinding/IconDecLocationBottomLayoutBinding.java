/*
 * Holds the views of a bottom layout with five text views and three seek bars, all passed in by
 * the constructor, and tracks pending rebinds in a single dirty flag: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of icon_dec_location_bottom_layout. It binds no expressions; its users fill the views themselves.
 */
public class IconDecLocationBottomLayoutBinding extends ViewDataBinding {
    /** The layout includes no other layouts. */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public final TextView textView4;

    public final AppCompatSeekBar seekBar5;

    public final TextView textView3;

    public final AppCompatSeekBar seekBar2;

    public final TextView textView1;

    public final TextView textView7;

    public final AppCompatSeekBar seekBar8;

    public final TextView textView6;

    /** Pending binding passes; nothing is bound, so a pass only clears them. */
    public long mDirtyFlags;

    public IconDecLocationBottomLayoutBinding(Object bindingComponent, View root, TextView textView4, AppCompatSeekBar seekBar5, TextView textView3, AppCompatSeekBar seekBar2, TextView textView1, TextView textView7, AppCompatSeekBar seekBar8, TextView textView6) {
        // Zero local fields means the binding observes no data objects, so only invalidateAll
        // starts a rebind.
        super(bindingComponent, root, 0);
        this.textView4 = textView4;
        this.seekBar5 = seekBar5;
        this.textView3 = textView3;
        this.seekBar2 = seekBar2;
        this.textView1 = textView1;
        this.textView7 = textView7;
        this.seekBar8 = seekBar8;
        this.textView6 = textView6;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; invalidateAll only ever stores 1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind lets hasPendingBindings report true until the
            // scheduled pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
