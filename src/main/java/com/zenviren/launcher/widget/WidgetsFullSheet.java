package com.zenviren.launcher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherAppWidgetInfo;
import com.zenviren.launcher.R;
import com.weather.widget.BatteryClockWeather4x2;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

/**
 * A sheet at the bottom of the home screen that lists the installed widgets by name, then the
 * launcher's own; a tap on a name closes the sheet and puts that widget on the pages.
 */
public class WidgetsFullSheet extends AbstractFloatingView {
    /** The launcher's own widgets: the view class, its name and its cells (wide, high). */
    private static final Object[][] OWN_WIDGETS = {
            {LiuDigtalClock.class, R.string.widget_digital_clock, 4, 2},
            {LiuDigtalClock7.class, R.string.widget_digital_clock_large, 4, 2},
            {BatteryClockWeather4x2.class, R.string.widget_battery_clock, 4, 2},
            {GalaxyWeatherWidget.class, R.string.weather, 4, 1},
    };

    private final Launcher mLauncher;

    private WidgetsFullSheet(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        mIsOpen = true;
        DeviceProfile grid = launcher.mDeviceProfile;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(0xF0, 0x20, 0x20, 0x20));
        setPadding(grid.edgeMarginPx, grid.edgeMarginPx, grid.edgeMarginPx, grid.edgeMarginPx);

        TextView title = new TextView(launcher);
        title.setText(R.string.widget_button_text);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(title);

        LinearLayout list = new LinearLayout(launcher);
        list.setOrientation(VERTICAL);
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(launcher).getInstalledProviders()) {
            addRow(list, info.loadLabel(launcher.getPackageManager()), () -> launcher.addAppWidgetFromSheet(info));
        }
        for (Object[] own : OWN_WIDGETS) {
            addRow(list, launcher.getString((Integer) own[1]), () -> launcher.addWidget(new LauncherAppWidgetInfo(
                    AppWidgetManager.INVALID_APPWIDGET_ID, new ComponentName(launcher, (Class<?>) own[0])),
                    (Integer) own[2], (Integer) own[3]));
        }
        ScrollView scroll = new ScrollView(launcher);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, grid.availableHeightPx / 2));
    }

    /** A row named label whose tap closes the sheet, then runs onClick. */
    private void addRow(LinearLayout list, CharSequence label, Runnable onClick) {
        TextView row = new TextView(mLauncher);
        row.setText(label);
        row.setTextColor(Color.WHITE);
        int margin = mLauncher.mDeviceProfile.edgeMarginPx;
        row.setPadding(0, margin, 0, margin);
        row.setOnClickListener(v -> {
            close(true);
            onClick.run();
        });
        list.addView(row);
    }

    /** Opens the sheet over launcher's home screen, fading it in when animate. */
    public static WidgetsFullSheet show(Launcher launcher, boolean animate) {
        WidgetsFullSheet sheet = new WidgetsFullSheet(launcher);
        launcher.getDragLayer().addView(sheet, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (animate) {
            sheet.setAlpha(0f);
            sheet.animate().alpha(1f).start();
        }
        return sheet;
    }

    @Override
    protected boolean isOfType(int typeMask) {
        return (typeMask & TYPE_WIDGETS_FULL_SHEET) != 0;
    }


    /** Work that waits for the sheet's open animation to end (DispatchRunnable2 mode 7). */
    public Runnable mPendingTask;

    /** Runs the waiting task, once. */
    public static void runPendingTask(WidgetsFullSheet sheet) {
        Runnable task = sheet.mPendingTask;
        sheet.mPendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
