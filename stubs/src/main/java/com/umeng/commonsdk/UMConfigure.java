// Stand-in for com.umeng.commonsdk.UMConfigure (UMeng common SDK, not served by any Maven
// registry). Does nothing: the app's analytics set-up only needs to compile and return.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {}

    public static void init(Context context, int deviceType, String pushSecret) {}

    public static void setEncryptEnabled(boolean enabled) {}
}
