package app.imageselector.holder;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a scrolling container's content clear of the navigation bar by padding its bottom with
 * the system window inset. Mode 0 consumes the insets there; mode 1 passes them on to the
 * children.
 */
public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final int mode;

    public WindowInsetsApplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        if (mode == 0) {
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }
}
