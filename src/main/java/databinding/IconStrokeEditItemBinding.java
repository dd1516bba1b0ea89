package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of one icon-stroke choice (icon_stroke_edit_item): the stroke colour swatch, the
 * mark shown on the chosen one, and its label. It binds no expressions; the adapter fills the
 * views itself.
 */
public class IconStrokeEditItemBinding extends ViewDataBinding {
    /** The layout includes no other layouts. */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public final ImageView strokeColor;
    public final ImageView strokeSelected;
    public final TextView strokeTitle;

    /** Pending binding passes; nothing is bound, so a pass only clears them. */
    public long mDirtyFlags;

    public IconStrokeEditItemBinding(Object bindingComponent, View root, ImageView strokeColor,
            ImageView strokeSelected, TextView strokeTitle) {
        super(bindingComponent, root, 0);
        this.strokeColor = strokeColor;
        this.strokeSelected = strokeSelected;
        this.strokeTitle = strokeTitle;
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
