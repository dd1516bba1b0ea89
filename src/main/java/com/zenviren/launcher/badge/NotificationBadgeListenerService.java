package com.zenviren.launcher.badge;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.threading.BitmapUtils;

/**
 * The notification access the badge screens ask for: counts the active notifications of each app
 * whose badge the user turned on (master switch on, package in "pref_show_badge_app") and
 * announces every change with ACTION_BADGE_COUNT_CHANGED, so the home screen can draw the counts.
 */
public class NotificationBadgeListenerService extends NotificationListenerService {
    /** Broadcast (to this package only) after the counts changed; EXTRA_PACKAGE names the app. */
    public static final String ACTION_BADGE_COUNT_CHANGED = "com.zenviren.launcher.action.BADGE_COUNT_CHANGED";
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_COUNT = "count";

    private static final Map<String, Integer> sCounts = new HashMap<>();

    /**
     * Active notifications of packageName while its badge is on; 0 otherwise.
     */
    public static synchronized int getBadgeCount(String packageName) {
        Integer count = sCounts.get(packageName);
        return count == null ? 0 : count;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        recount(null);
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        synchronized (NotificationBadgeListenerService.class) {
            sCounts.clear();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        recount(sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        recount(sbn.getPackageName());
    }

    /**
     * Counts again from the active notifications; changedPackage (null: every package) is
     * announced.
     */
    private void recount(String changedPackage) {
        List<String> badgeApps = badgeApps();
        Map<String, Integer> counts = new HashMap<>();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                String pkg = sbn.getPackageName();
                if (sbn.isOngoing() || !badgeApps.contains(pkg)) {
                    continue;
                }
                Integer count = counts.get(pkg);
                counts.put(pkg, count == null ? 1 : count + 1);
            }
        }
        synchronized (NotificationBadgeListenerService.class) {
            sCounts.clear();
            sCounts.putAll(counts);
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_CHANGED).setPackage(getPackageName());
        if (changedPackage != null) {
            intent.putExtra(EXTRA_PACKAGE, changedPackage);
            intent.putExtra(EXTRA_COUNT, getBadgeCount(changedPackage));
        }
        sendBroadcast(intent);
    }

    private List<String> badgeApps() {
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_badge_switch_master_button_state", false);
        String apps = BitmapUtils.getShowBadgeApps(this);
        if (!enabled || TextUtils.isEmpty(apps)) {
            return Collections.emptyList();
        }
        return Arrays.asList(apps.split(";"));
    }
}
