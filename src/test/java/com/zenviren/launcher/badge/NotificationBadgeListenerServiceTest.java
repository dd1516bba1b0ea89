/*
 * Checks that the badge listener counts active notifications per package, and only for packages
 * the badge settings enable. The settings go into default shared preferences before the service is
 * set up. The shadow then holds three active notifications, onListenerConnected is called, and the
 * static getBadgeCount is read for each package.
 */
package com.zenviren.launcher.badge;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeListenerServiceTest {

    @Test
    public void countsTheNotificationsOfAppsWithBadgesOn() {
        // The master switch is on, and pref_show_badge_app lists package names each ended by a
        // semicolon, here just one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_badge_switch_master_button_state", true)
                .putString("pref_show_badge_app", "com.whatsapp;")
                .commit();
        NotificationBadgeListenerService service = Robolectric.setupService(NotificationBadgeListenerService.class);
        ShadowNotificationListenerService shadow = Shadows.shadowOf(service);
        Notification notification = new Notification.Builder(service, "chat").build();
        shadow.addActiveNotification("com.whatsapp", 1, notification);
        shadow.addActiveNotification("com.whatsapp", 2, notification);
        // Two notifications, ids 1 and 2, come from the listed package and one from a package not
        // listed, so the expected counts are 2 and 0.
        shadow.addActiveNotification("com.other", 3, notification);

        service.onListenerConnected();

        assertEquals(2, NotificationBadgeListenerService.getBadgeCount("com.whatsapp"));
        assertEquals(0, NotificationBadgeListenerService.getBadgeCount("com.other"));
    }
}
