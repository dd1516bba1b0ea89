package actions;

import com.zenviren.kidzone.AppListView;
import com.zenviren.launcher.setting.SettingsActivity;

import app.theme.util.ToastUtils;
import kids.DialogCallback;

/** Kind 17: the settings cell of the kids' zone app grid, once the unlock pattern is drawn, opens the launcher settings. */
public class AppListCallback implements DialogCallback {
    public final AppListView view;
    public final int kind;

    public AppListCallback(AppListView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void openSettings() {
        SettingsActivity.startLauncherSetting(view.context, "SETTINGS_FRAGMENT");
    }

    @Override
    public void showToast() {
        ToastUtils.makeText(view.context, 2132017855, 0).show();
    }
}
