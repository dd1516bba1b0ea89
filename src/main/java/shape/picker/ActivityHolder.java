package shape.picker;

import android.app.Activity;

/**
 * Keeps an activity for the listeners that act on it later: the permission dialogs of the
 * rounded-corner settings screen, the preview card whose corners follow the screen's.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
