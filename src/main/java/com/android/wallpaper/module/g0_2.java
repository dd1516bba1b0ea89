package com.android.wallpaper.module;

import android.content.Context;

import com.android.billingclient.api.u_2;

/**
 * Process-wide holder of the customization provider's Uri builder (a u_2 made from the
 * application context), kept in c.
 */
public final class g0_2 {
    private static g0_2 instance;

    public final Object c;

    private g0_2(Context applicationContext) {
        this.c = new u_2(applicationContext, 17);
    }

    /**
     * The shared holder, created from the application context on first use.
     */
    public static synchronized g0_2 a(Context context) {
        if (instance == null) {
            instance = new g0_2(context.getApplicationContext());
        }
        return instance;
    }
}
