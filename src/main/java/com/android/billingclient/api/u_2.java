package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Shared helper object used in several roles, chosen at construction:
 * <ul>
 * <li>Mode 11, kept in d: i gives a display's full metrics (density and size).</li>
 * <li>Mode 17 (made from a Context): j builds content Uris of the launcher's customization
 * provider, e.g. "icon_themed" or "color_cfg_preview"; c is its authority, null when not found.</li>
 * <li>Other modes only hold two values in b and c, e.g. mode 6 keeps the particle bounds list in b
 * and the container rect in c.</li>
 * </ul>
 */
public final class u_2 {
    /**
     * The shared display-metrics helper (mode 11); callers create it on first use.
     */
    public static u_2 d;

    public final int mode;
    public Object b;
    public Object c;
    private final String authority;

    public u_2(int mode) {
        this.mode = mode;
        this.authority = null;
    }

    /**
     * Finds the customization provider of the home app: the home activity's meta-data entry named
     * by string resource 2132018698 holds the provider authority. With no such entry or provider
     * the authority stays null.
     */
    public u_2(Context context, int mode) {
        this.mode = mode;
        String metadataKey = context.getString(2132018698);
        PackageManager packageManager = context.getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo homeInfo = packageManager.resolveActivity(homeIntent,
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_META_DATA);
        String found = null;
        if (homeInfo != null && homeInfo.activityInfo != null) {
            Bundle metaData = homeInfo.activityInfo.metaData;
            if (metaData != null) {
                found = metaData.getString(metadataKey);
            }
        }
        ProviderInfo providerInfo = found == null ? null : packageManager.resolveContentProvider(found, 0);
        this.authority = providerInfo == null ? null : providerInfo.authority;
        // c holds it too: the colour writer (ThemeTask) writes only when the provider was found.
        this.c = this.authority;
    }

    /**
     * The full (real) metrics of display, including the system bars. resources is not needed for
     * the reading.
     */
    public final DisplayMetrics i(Resources resources, Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics;
    }

    /**
     * content://authority/path for the provider found by the Context constructor.
     */
    public final Uri j(String path) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(path).build();
    }
}
