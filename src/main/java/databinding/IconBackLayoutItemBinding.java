package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the icon-back row (icon_back_layout_item): three containers, each holding four icon-back previews. It binds no expressions; the adapters fill the views themselves.
 */
public class IconBackLayoutItemBinding extends ViewDataBinding {
    /** The layout includes no other layouts. */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public final ConstraintLayout firstItem;
    public final ConstraintLayout secondItem;
    public final ConstraintLayout thirdItem;

    /** Pending binding passes; nothing is bound, so a pass only clears them. */
    public long mDirtyFlags;

    public IconBackLayoutItemBinding(Object bindingComponent, View root, ConstraintLayout firstItem, ConstraintLayout secondItem, ConstraintLayout thirdItem) {
        super(bindingComponent, root, 0);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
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
