package app.ui;

import android.view.View;

/**
 * Passes a click on to another view: ActionClickListener action 14 performs a click on view.
 */
public class ClickProxy {
    /** The view that receives the forwarded click. */
    public final View view;

    public ClickProxy(View view) {
        this.view = view;
    }
}
