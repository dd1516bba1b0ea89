package app.imageselector.holder;

import android.content.Intent;

/**
 * An action of a wallpaper page that opens another screen: the page (fragment) and the intent it
 * starts. ClickHandler type 11 records the launch with the page's actionManager and starts it.
 */
public class ActionHolder {
    public final WallpaperFragment fragment;
    public final Intent intent;

    public ActionHolder(WallpaperFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }
}
