package com.android.wallpaper.module;

import android.content.Context;

import com.android.billingclient.api.u_2;

/**
 * Process-wide holder of the customization provider's Uri builder (a u_2 made from the
 * application context), kept in uriBuilder.
 */
public final class CustomizationUriHolder {
    private static CustomizationUriHolder instance;

    public final Object uriBuilder;

    private CustomizationUriHolder(Context applicationContext) {
        this.uriBuilder = new u_2(applicationContext, 17);
    }

    /**
     * The shared holder, created from the application context on first use.
     */
    public static synchronized CustomizationUriHolder getInstance(Context context) {
        if (instance == null) {
            instance = new CustomizationUriHolder(context.getApplicationContext());
        }
        return instance;
    }
}
