/*
 * When the popup on the theme tab screen closes, a new background thread is started that runs
 * ProgressRunnable for the activity with false and 0, off the main thread.
 */
package app.clicks;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class ThemeTabDismissListener implements PopupWindow.OnDismissListener {
    public final NewThemeTabActivity tabActivity;

    public ThemeTabDismissListener(NewThemeTabActivity tabActivity) {
        this.tabActivity = tabActivity;
    }

    @Override
    public final void onDismiss() {
        int currentTab = NewThemeTabActivity.sCurrentTab;
        NewThemeTabActivity newThemeTabActivity = this.tabActivity;
        newThemeTabActivity.getClass();
        (new Thread(new ProgressRunnable(newThemeTabActivity, false, 0))).start();
    }
}
