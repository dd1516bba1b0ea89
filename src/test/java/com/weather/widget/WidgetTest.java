package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.View;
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
 * weather clock and widget show the place chosen on the weather screen, whose failed load offers a retry; the weather
 * refreshes on unlock.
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
        return waitForText(clock.weatherText);
    }

    private static String waitForText(TextView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return view.getText().toString();
    }

    /** Waits until the load that the weather screen started off the main thread shows view. */
    private static void waitForView(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Taps the weather widget on launcher's home screen and opens the weather screen it starts. */
    private static WidgetWeatherActivity openWeatherScreen(Launcher launcher) {
        WorkspaceWidgetsTest.widgetOn(launcher, GalaxyWeatherWidget.class).performClick();
        return Robolectric.buildActivity(WidgetWeatherActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private static void saveCity(WidgetWeatherActivity screen, String city) {
        ((TextView) screen.findViewById(R.id.weather_city)).setText(city);
        screen.findViewById(R.id.weather_city_save).performClick();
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
    public void theWeatherClockAndWidgetShowThePlaceChosenOnTheWeatherWidgetsScreenAlsoAfterARestart() throws Exception {
        Launcher launcher = startHome();
        WorkspaceWidgetsTest.addFromSheet(launcher, launcher.getString(R.string.widget_digital_clock));
        WorkspaceWidgetsTest.addFromSheet(launcher, launcher.getString(R.string.weather));
        saveCity(openWeatherScreen(launcher), "London");
        // The place's name as the stand-in weather service gives it.
        assertEquals("London, GB", waitForWeather(WorkspaceWidgetsTest.widgetOn(launcher, LiuDigtalClock.class)));
        Launcher restarted = startHome();
        assertEquals("London, GB", waitForWeather(WorkspaceWidgetsTest.widgetOn(restarted, LiuDigtalClock.class)));
        assertEquals("Cloudy, 14\u00B0C", waitForText(WorkspaceWidgetsTest.widgetOn(restarted, GalaxyWeatherWidget.class)));
    }

    @Test
    public void aFailedLoadShowsTheWeatherScreensErrorAndItsRetryLoadsAgain() throws Exception {
        Launcher launcher = startHome();
        WorkspaceWidgetsTest.addFromSheet(launcher, launcher.getString(R.string.weather));
        WidgetWeatherActivity screen = openWeatherScreen(launcher);
        // No place saved yet: nothing to load.
        waitForView(screen.errorLayout);
        // A place that the weather service does not serve, then a served one while the server is stopped.
        saveCity(screen, "Atlantis");
        assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());
        waitForView(screen.errorLayout);
        StandInServer.stop();
        try {
            saveCity(screen, "London");
            waitForView(screen.errorLayout);
            assertEquals(View.INVISIBLE, screen.loadingLayout.getVisibility());
        } finally {
            StandInServer.start();
        }
        screen.findViewById(R.id.weather_retry).performClick();
        waitForView(screen.weatherLayout);
        assertEquals("London", ((TextView) screen.findViewById(R.id.weather_location)).getText().toString());
        assertEquals("Cloudy, 14\u00B0C", ((TextView) screen.findViewById(R.id.weather_summary)).getText().toString());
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
