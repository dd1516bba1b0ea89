package app.imageselector.holder;

import android.content.Intent;

/**
 * The "explore" link of a wallpaper preview: the label of its button and the intent it opens,
 * null when no app can open the wallpaper's link (ResolveIntentTask fills it).
 */
public final class LinkHolder {
    public CharSequence label;
    public Intent intent;
}
