/*
 * Tests the app usage statistics screen as opened from the toolbox, faking usage access and usage
 * data through Robolectric's AppOps and UsageStats shadows. tapToolboxTile builds the toolbox,
 * lays out its grid and returns the last explicit intent a tile tap started; the tests then build
 * activities from that intent themselves. One test goes from denied access to the permission
 * helper, then to granted access with two used apps and two unlocks, through the ring and the
 * seven-day detail. The other draws a ring of 24 equal slices.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.ToolboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppStatsTest {

    /** Opens the toolbox and taps its tile of host (the tile intent's), as the user does; returns the screen it started. */
    public static Intent tapToolboxTile(String host) throws Exception {
        ToolboxActivity toolbox = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
        RecyclerView grid = toolbox.findViewById(com.zenviren.launcher.R.id.toolbox_recycler_view);
        // Tiles load in the background. Each round sleeps 50 ms and idles the looper, for at most
        // 100 rounds, until the adapter has items.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // An 8000 px tall layout lets RecyclerView bind many tiles as children. Only laid-out
        // children are searched, so a tile beyond that height isn't found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            // Tiles are matched on the host of their ShortcutInfo intent's data Uri; a tile
            // without data throws here.
            if (host.equals(((ShortcutInfo) tile.getTag()).intent.getData().getHost())) {
                tile.performClick();
                // The toolbox's own premium prompt (PrimeActivity) may be queued too.
                Intent started = null;
                // Drains every queued start, skips those without a component and keeps the last
                // explicit one. The result is null if none had a component.
                for (Intent next; (next = shadowOf(toolbox).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null) started = next;
                }
                return started;
            }
        }
        throw new AssertionError("no tile " + host);
    }

    @Test
    public void usageStatsAskForAccessThenShowTodaysRingAndTheSevenDayDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent open = tapToolboxTile("app_stats");
        assertEquals(AppStatsApplicationActivity.class.getName(), open.getComponent().getClassName());

        // Access denied: the statement's OK opens the permission helper.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppStatsApplicationActivity denied = Robolectric.buildActivity(AppStatsApplicationActivity.class, open).setup().get();
        // The statement is taken as the latest dialog shown during setup.
        AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
        statement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PermissionHelperActivity.class.getName(),
                shadowOf(denied).getNextStartedActivity().getComponent().getClassName());

        // Access granted, two apps used today: the ring holds both, and today's unlocks are counted.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Each app gets one INTERVAL_BEST record of 600,000 ms, ten minutes in the foreground,
        // stamped one to two seconds ago.
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        for (String app : new String[] {"com.example.mail", "com.example.maps"}) {
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(app)
                    .setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).setTotalTimeInForeground(600_000).build());
        }
        // The phone was unlocked twice today.
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // A new activity is built from the same intent, so it starts with access granted and the
        // new records in place.
        AppStatsApplicationActivity stats = Robolectric.buildActivity(AppStatsApplicationActivity.class, open).setup().get();
        assertEquals("2", stats.countView.getText().toString());
        assertTrue(stats.annularView.packageNamesList.contains("com.example.mail"));
        assertTrue(stats.annularView.packageNamesList.contains("com.example.maps"));
        // The ring must hold exactly the two apps and no others.
        assertEquals(2, stats.annularView.packageNamesList.size());

        // Tapping the ring opens the seven-day detail, listing both apps for today.
        stats.annularView.performClick();
        // The ring's click starts the detail intent, which is built into AppsDetailActivity.
        Intent detail = shadowOf(stats).getNextStartedActivity();
        AppsDetailActivity days = Robolectric.buildActivity(AppsDetailActivity.class, detail).setup().get();
        // Today's page lists both apps.
        assertEquals(2, days.recyclerView.getAdapter().getItemCount());
        days.nextButton.performClick();
        // After one tap on next, the shown date must equal the second entry of dateLabels.
        assertEquals(days.dateLabels.get(1), days.dateView.getText().toString());
    }

    @Test
    public void theRingOfManyEquallyUsedAppsIsDrawn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        // 24 apps of ten minutes each: every slice is 15°, under the 17° of a slice of its own.
        for (int i = 0; i < 24; i++) {
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName("com.example.app" + i)
                    .setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).setTotalTimeInForeground(600_000).build());
        }
        // Built without an intent, with access and the 24 equal records already in place.
        AppStatsApplicationActivity stats = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();
        assertEquals(24, stats.annularView.packageNamesList.size());
        // Drawing onto a 400 by 400 bitmap runs the ring's drawing code.
        stats.annularView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // With each of the 24 slices at 15° (360 / 24), cutoffIndex must still be 0 after drawing.
        assertEquals(0, stats.annularView.cutoffIndex);
    }
}
