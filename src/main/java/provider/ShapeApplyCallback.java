package provider;

import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.ThemePrefs;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.theme.LauncherThemeUtil;

import app.decorator.ResultCallback;

/**
 * Once the chosen icon shapes are stored, asks the launcher to apply the current theme again so
 * the home screen's icons are redrawn with them.
 */
public final class ShapeApplyCallback implements ResultCallback {
    @Override
    public void onSuccess() {
        Context context = LauncherApplication.getContext();
        Intent intent = new Intent("com.zenviren.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", LauncherThemeUtil.getThemePackageName(context, false))
                .putExtra("EXTRA_THEME_FILE_NAME", ThemePrefs.getThemeFileName(context));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onError() {
        // Nothing was stored, so the icons stay as they are.
    }
}
