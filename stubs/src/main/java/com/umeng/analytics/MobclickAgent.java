// Stand-in for com.umeng.analytics.MobclickAgent (UMeng analytics SDK, not served by any Maven
// registry). Does nothing: the app's analytics calls only need to compile and return.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {}

    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onEvent(Context context, String eventId) {}

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {}

    public static void reportError(Context context, String error) {}

    public static void reportError(Context context, Throwable error) {}
}
