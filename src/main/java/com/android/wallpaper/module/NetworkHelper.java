/*
 * Reports whether the device's active network is connected, through a connectivity service kept in
 * an untyped field.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {
    public Object listeners;
    /**
     * Must hold a ConnectivityManager, because isNetworkConnected casts it.
     */
    public Object connectivityService;
    public Object cache;
    public Context context;

    // 1 when the active network is connected, 0 otherwise
    public int isNetworkConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) this.connectivityService).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        } else {
            return 1;
        }
    }
}
