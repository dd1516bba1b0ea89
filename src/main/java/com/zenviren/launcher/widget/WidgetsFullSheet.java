package com.zenviren.launcher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

/** A sheet at the bottom of the home screen that lists the installed widgets by name. */
public class WidgetsFullSheet extends AbstractFloatingView {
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
            TextView row = new TextView(launcher);
            row.setText(info.loadLabel(launcher.getPackageManager()));
            row.setTextColor(Color.WHITE);
            row.setPadding(0, grid.edgeMarginPx, 0, grid.edgeMarginPx);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(launcher);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, grid.availableHeightPx / 2));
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
