package tips;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Closes a one-time tip when it is tapped and records that it was seen, so it does not show
 * again. Mode 1 is the wallpaper preview tip ("is_first_wallpaper_tips").
 */
public final class TipsDismissListener implements View.OnClickListener {

    public final int mode;
    public final SharedPreferences prefs;
    public final View tipsView;

    public TipsDismissListener(int mode, SharedPreferences prefs, View tipsView) {
        this.mode = mode;
        this.prefs = prefs;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        tipsView.setVisibility(View.GONE);
        prefs.edit().putBoolean("is_first_wallpaper_tips", false).apply();
    }
}
