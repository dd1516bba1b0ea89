package app.imageselector.holder;

import android.app.Activity;

/**
 * What the picker activity opens wallpaper previews with: the intent factory of the view-only
 * preview and the activity that starts it.
 */
public final class PreviewLauncher {
    public final ViewOnlyPreviewIntentFactory intentFactory;
    public final Activity activity;

    public PreviewLauncher(ViewOnlyPreviewIntentFactory intentFactory, Activity activity) {
        this.intentFactory = intentFactory;
        this.activity = activity;
    }
}
