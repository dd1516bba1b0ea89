package databinding;

import android.view.View;

import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of one icon-mask cell (icon_mask_layout_item): its root is the mask image. It binds no expressions; the adapters fill the views themselves.
 */
public class IconMaskLayoutItemBinding extends ViewDataBinding {
    /** The layout includes no other layouts. */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public final ImageView mboundView0;

    /** The mask image (the root). */
    public final ImageView iconMaskIcon;

    /** Pending binding passes; nothing is bound, so a pass only clears them. */
    public long mDirtyFlags;

    public IconMaskLayoutItemBinding(Object bindingComponent, View root, ImageView mboundView0) {
        super(bindingComponent, root, 0);
        this.mboundView0 = mboundView0;
        this.iconMaskIcon = mboundView0;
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
