package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.widget.TextView;

import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.wallpaperchange.WorkspaceWidgetsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * The clock widgets on the home screen, added from the widgets sheet: the battery line follows the battery; the
 * weather clock shows the place chosen on the weather screen; the weather refreshes on unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Puts widget on a page of its own. */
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

    /** Waits for the weather that clock reads off the main thread, and returns the line it shows. */
    private static String waitForWeather(LiuDigtalClock clock) throws InterruptedException {
        for (int i = 0; i < 100 && clock.weatherText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return clock.weatherText.getText().toString();
    }

    @Test
    public void theBatteryClockFromTheSheetShowsTheLevelOfEachBatteryBroadcastAndStaysAfterARestart() {
        Launcher launcher = startHome();
        WorkspaceWidgetsTest.addFromSheet(launcher, launcher.getString(R.string.widget_battery_clock));
        BatteryClockWeather4x2 widget = WorkspaceWidgetsTest.widgetOn(launcher, BatteryClockWeather4x2.class);
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertTrue(widget.dateView.getText().toString().endsWith("42% \u26A1"));
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 41).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
        assertTrue(widget.dateView.getText().toString().endsWith("41%"));
        assertTrue(WorkspaceWidgetsTest.widgetOn(startHome(), BatteryClockWeather4x2.class).dateView.getText().toString().endsWith("41%"));
    }

    @Test
    public void theWeatherClockShowsThePlaceChosenOnTheWeatherWidgetsScreenAlsoAfterARestart() throws Exception {
        Launcher launcher = startHome();
        WorkspaceWidgetsTest.addFromSheet(launcher, launcher.getString(R.string.widget_digital_clock));
        WorkspaceWidgetsTest.addFromSheet(launcher, launcher.getString(R.string.weather));
        WorkspaceWidgetsTest.widgetOn(launcher, GalaxyWeatherWidget.class).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, open).setup().get();
        ((TextView) screen.findViewById(R.id.weather_city)).setText("London");
        screen.findViewById(R.id.weather_city_save).performClick();
        // The place's name as the stand-in weather service gives it.
        assertEquals("London, GB", waitForWeather(WorkspaceWidgetsTest.widgetOn(launcher, LiuDigtalClock.class)));
        assertEquals("London, GB", waitForWeather(WorkspaceWidgetsTest.widgetOn(startHome(), LiuDigtalClock.class)));
    }

    @Test
    public void unlockingRefreshesStaleWeatherFromTheWeatherService() throws Exception {
        Launcher launcher = startHome();
        LiuDigtalClock clock = new LiuDigtalClock(launcher, null);
        LiuDigtalClock.getPreferences(clock).edit().putString("city", "London").commit();
        place(launcher, clock);
        waitForWeather(clock);
        // Five hours on, with nothing shown.
        LiuDigtalClock.getPreferences(clock).edit().putLong("time_stamp", System.currentTimeMillis() - 5 * 60 * 60 * 1000L).commit();
        clock.weatherText.setText("");
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The place's name as the weather service gives it, and the time of this refresh.
        assertEquals("London, GB", waitForWeather(clock));
        assertTrue(System.currentTimeMillis() - LiuDigtalClock.getPreferences(clock).getLong("time_stamp", 0) < 60_000);
    }
}
