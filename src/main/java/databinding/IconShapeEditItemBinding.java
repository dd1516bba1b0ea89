package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of one icon-shape cell (icon_shape_edit_item): its root is the shape check box. It binds no expressions; the adapters fill the views themselves.
 */
public class IconShapeEditItemBinding extends ViewDataBinding {
    /** The layout includes no other layouts. */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public final AppCompatCheckBox mboundView0;

    /** The shape check box (the root). */
    public final AppCompatCheckBox checkBox;

    /** Pending binding passes; nothing is bound, so a pass only clears them. */
    public long mDirtyFlags;

    public IconShapeEditItemBinding(Object bindingComponent, View root, AppCompatCheckBox mboundView0) {
        super(bindingComponent, root, 0);
        this.mboundView0 = mboundView0;
        this.checkBox = mboundView0;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
