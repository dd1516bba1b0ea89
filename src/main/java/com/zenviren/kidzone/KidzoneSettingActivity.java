/*
 * Edits the kids' zone settings in a multi-process preferences file. Each picker change is
 * committed at once. The app list is read from its stored string and handed to ChoseAppsActivity,
 * whose result string overwrites it. The summary count is refreshed on every resume.
 */
package com.zenviren.kidzone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.module.y_2;
import com.zenviren.launcher.ChoseAppsActivity;
import com.zenviren.launcher.R;
import com.zenviren.launcher.locker.ChooseLockPattern;

import java.util.ArrayList;

/**
 * Settings of the kids' zone, in the "Kids_Zone" preferences: the play time (config_time, in
 * milliseconds), the allowed apps (key_applist_selected, flattened components each followed by
 * ';', picked in ChoseAppsActivity with request 70) and the unlock pattern (ChooseLockPattern).
 */
public class KidzoneSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_APPS = 70;
    public static final int MIN_MINUTES = 5;
    public static final int MAX_MINUTES = 180;

    /** 1 while this screen is in front, else 0. */
    public static int mode;

    public NumberPicker minutesPicker;
    public TextView appsSummary;
    public SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidzone_setting);
        prefs = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
        minutesPicker = findViewById(R.id.kidzone_minutes);
        minutesPicker.setMinValue(MIN_MINUTES);
        minutesPicker.setMaxValue(MAX_MINUTES);
        // The stored value is divided by 60000 into whole minutes. The default comes from y_2.G(0,
        // 30).
        int minutes = prefs.getInt("config_time", y_2.G(0, 30)) / 60000;
        // Clamped into the picker's range: 2 shows as 5 and 240 as 180. A clamped value is only
        // written once the user turns the picker.
        minutesPicker.setValue(Math.max(MIN_MINUTES, Math.min(MAX_MINUTES, minutes)));
        // Each change is committed at once, so other processes reading the file see it.
        minutesPicker.setOnValueChangedListener((picker, oldValue, newValue) ->
                prefs.edit().putInt("config_time", y_2.G(0, newValue)).commit());
        appsSummary = findViewById(R.id.kidzone_apps_summary);
        findViewById(R.id.kidzone_choose_apps).setOnClickListener(this);
        findViewById(R.id.kidzone_set_pattern).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mode = 1;
        // onActivityResult runs before onResume, so a returning chooser's new list is already
        // stored when the count is taken.
        appsSummary.setText("Allowed apps: " + selectedApps().size());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mode = 0;
    }

    /** The allowed apps stored in key_applist_selected. */
    public ArrayList<ComponentName> selectedApps() {
        ArrayList<ComponentName> apps = new ArrayList<>();
        // Java's split drops trailing empty strings, so "a/b;c/d;" gives two entries. The empty
        // default gives one empty entry, which is skipped.
        for (String entry : prefs.getString("key_applist_selected", "").split(";")) {
            ComponentName component = entry.isEmpty() ? null : ComponentName.unflattenFromString(entry);
            // Entries that unflattenFromString cannot parse come back null and are dropped.
            if (component != null) {
                apps.add(component);
            }
        }
        return apps;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.kidzone_choose_apps) {
            Intent intent = new Intent(this, ChoseAppsActivity.class);
            intent.putExtra("bound_request_code", REQUEST_APPS);
            // The current selection is sent along with the request code the chooser is tagged
            // with.
            intent.putParcelableArrayListExtra("bound_selected_apps", selectedApps());
            startActivityForResult(intent, REQUEST_APPS);
        } else if (view.getId() == R.id.kidzone_set_pattern) {
            ChooseLockPattern.startChooseLockActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves the stored list unchanged.
        if (requestCode == REQUEST_APPS && resultCode == RESULT_OK && data != null) {
            prefs.edit().putString("key_applist_selected", data.getStringExtra("intent_key_apps")).commit();
        }
    }
}
