package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.Workspace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/** The clock widgets on the home screen: the battery line follows the battery; the weather refreshes on unlock. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Puts widget on a page of its own, as the launcher places its built-in widgets. */
    private static LiuDigtalClock place(Launcher launcher, LiuDigtalClock widget) {
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getScreenWithId(workspace.getChildCount());
        page.addViewToCellLayout(widget, 0, 0, page.getCountX(), Math.min(2, page.getCountY()));
        ShadowLooper.idleMainLooper();
        return widget;
    }

    private static Launcher startHome() {
        ToolboxTest.firstRunDone();
        return Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
    }

    @Test
    public void theBatteryClockShowsTheLevelOfEachBatteryBroadcast() {
        Launcher launcher = startHome();
        BatteryClockWeather4x2 widget = (BatteryClockWeather4x2) place(launcher, new BatteryClockWeather4x2(launcher, null));
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertTrue(widget.dateView.getText().toString().endsWith("42% \u26A1"));
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 41).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
        assertTrue(widget.dateView.getText().toString().endsWith("41%"));
    }

    @Test
    public void unlockingRefreshesStaleWeatherFromTheWeatherService() throws Exception {
        Launcher launcher = startHome();
        LiuDigtalClock clock = new LiuDigtalClock(launcher, null);
        LiuDigtalClock.getPreferences(clock).edit().putString("city", "London")
                .putLong("time_stamp", System.currentTimeMillis() - 5 * 60 * 60 * 1000L).commit();
        place(launcher, clock);
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        for (int i = 0; i < 100 && clock.weatherText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The place's name as the weather service gives it, and the time of this refresh.
        assertEquals("London, GB", clock.weatherText.getText().toString());
        assertTrue(System.currentTimeMillis() - LiuDigtalClock.getPreferences(clock).getLong("time_stamp", 0) < 60_000);
    }
}
