/*
 * Wraps an inflated gradient picker root in a binding: bind passes the root to the constructor,
 * which looks up each control by id for the base class. A single dirty flag tracks whether a pass
 * is pending; invalidateAll sets it and executeBindings clears it.
 */
package binding;

import android.view.View;

import com.zenviren.launcher.R;

import app.colorgradient.ColorGradientBinding;

/**
 * Data binding of the gradient picker dialog (layout gradient_picker), whose root is a
 * ColorGradientPickerLayout. It binds no expressions; the layout and its listeners fill the
 * views themselves.
 */
public class ColorGradientPickerBinding extends ColorGradientBinding {
    /** Pending binding passes; nothing is bound, so a pass only clears them. */
    public long mDirtyFlags;

    public ColorGradientPickerBinding(Object bindingComponent, View root) {
        // The views go to the base constructor in this fixed order, so reordering the ids changes
        // which base field gets which view; an id missing from the layout yields null.
        super(bindingComponent, root,
                root.findViewById(R.id.gradient_color_preview),
                root.findViewById(R.id.gradient_first_color),
                root.findViewById(R.id.gradient_second_color),
                root.findViewById(R.id.gradient_type_radial),
                root.findViewById(R.id.gradient_type_sweep),
                root.findViewById(R.id.gradient_primary_panel),
                root.findViewById(R.id.gradient_secondary_panel),
                root.findViewById(R.id.gradient_angle_controls),
                root.findViewById(R.id.gradient_radial_controls),
                root.findViewById(R.id.gradient_angle_seek),
                root.findViewById(R.id.gradient_ratio_seek),
                root.findViewById(R.id.gradient_center_x_seek),
                root.findViewById(R.id.gradient_center_y_seek),
                root.findViewById(R.id.gradient_ratio_x_seek),
                root.findViewById(R.id.gradient_ratio_y_seek),
                root.findViewById(R.id.gradient_angle_text),
                root.findViewById(R.id.gradient_ratio_text),
                root.findViewById(R.id.gradient_center_x_text),
                root.findViewById(R.id.gradient_center_y_text),
                root.findViewById(R.id.gradient_ratio_x_text),
                root.findViewById(R.id.gradient_ratio_y_text));
    }

    /** Binds an inflated gradient_picker layout. */
    public static ColorGradientPickerBinding bind(View root) {
        // No binding component is used, so null is passed to the base class.
        return new ColorGradientPickerBinding(null, root);
    }

    @Override
    public boolean hasPendingBindings() {
        // Every read and write of mDirtyFlags locks on the instance, so another thread sees the
        // flag that invalidateAll set or executeBindings cleared.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the lock is held only for the flag write.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does, so hasPendingBindings stays false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
