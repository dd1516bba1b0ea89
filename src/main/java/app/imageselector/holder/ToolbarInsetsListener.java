package app.imageselector.holder;

import android.view.View;
import android.view.WindowInsets;

/**
 * Moves the collapsing toolbar's content below the status bar by padding its top with the system
 * window inset; the insets go on to the children.
 */
public final class ToolbarInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}
