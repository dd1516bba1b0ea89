/*
 * Relays broadcasts to its WallpaperChangeWidget. The click action runs the widget's onClick as if
 * its icon were tapped. A finished or network-failed wallpaper change clears the widget's
 * animating flag so the spinning icon winds down.
 */
package com.zenviren.launcher.wallpaperchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WallpaperChangeWidget$1 extends BroadcastReceiver {
    final WallpaperChangeWidget widget;

    public WallpaperChangeWidget$1(WallpaperChangeWidget wallpaperChangeWidget) {
        super();
        this.widget = wallpaperChangeWidget;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean equals = TextUtils.equals(action, "action_handle_click_change_wallpaper");
        WallpaperChangeWidget wallpaperChangeWidget = this.widget;
        if (equals) {
            wallpaperChangeWidget.onClick(null);
        } else if (TextUtils.equals(action, "android.intent.action.WALLPAPER_CHANGED") || TextUtils.equals(action, "com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_NETWORK")) {
            WallpaperChangeWidget.clearAnimating(wallpaperChangeWidget);
        }
    }
}
