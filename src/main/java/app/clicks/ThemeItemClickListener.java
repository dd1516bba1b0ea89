package app.clicks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;
import device.DeviceCheck;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import java.io.File;

/**
 * Opens a theme from the list. New-style themes go to the download or apply screen. Other themes
 * open the store page for their package.
 */
public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final ThemeData theme;
    public final int position;

    public ThemeItemClickListener(ThemeListAdapter adapter, ThemeData theme, int position) {
        this.adapter = adapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (theme.isNewStyle) {
            Intent intent;
            // The theme counts as downloaded when an entry named after it exists under
            // BitmapLoader.DEFAULT_THEME_DIR. No separator is added here, so the path is plain
            // concatenation.
            File f = new File(BitmapLoader.DEFAULT_THEME_DIR + theme.themeName);
            // Not yet downloaded and a download is available: go to the download screen
            if (!f.exists() && !TextUtils.isEmpty(theme.imgZipUrl)) {
                intent = new Intent(adapter.activity, ThemeDownloadActivity.class);
                intent.putExtra("theme_data", theme);
            } else {
                intent = new Intent(adapter.activity, ThemeApplyActivity.class);
                intent.putExtra("theme_data", theme);
                // Only the apply screen receives the list position.
                intent.putExtra("position", position);
            }
            adapter.activity.startActivity(intent);
        } else {
            // Older themes are separate packages, so they are opened by package name.
            DeviceCheck.openStore(adapter.activity, theme.themePackageName);
        }
    }
}
