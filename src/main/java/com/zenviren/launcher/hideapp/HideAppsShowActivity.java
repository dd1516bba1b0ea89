/*
 * The grid is filled from pref_hide_apps on every resume, so it always reflects the stored list
 * when the screen returns. onCreate records in a static flag and in PrefsManager that the screen
 * is showing. It may also hide the grid until the pattern screen answers request 1103. The Edit
 * button passes the current preference string to ChoseAppsActivity, and a request 33 result is
 * joined with ';' and written back before the grid reloads.
 */
package com.zenviren.launcher.hideapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.zenviren.launcher.ChoseAppsActivity;
import com.zenviren.launcher.R;
import com.zenviren.launcher.locker.UnlockPatternActivity;

import java.util.ArrayList;

import app.core.PrefsManager;
import kids.AppItem;
import kids.AppListAdapter;

/**
 * The hidden apps: the packages in pref_hide_apps (';'-separated, default preferences), which the
 * home screen and the drawer leave out. A tap opens the app; Edit picks the hidden apps in
 * ChoseAppsActivity (request 33, package mode). With the hidden-apps lock on
 * (pref_common_lock_hidden_app) and a pattern set, a caller that has not unlocked is asked for
 * the pattern first.
 */
public class HideAppsShowActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_UNLOCKED = "extra_unlocked";
    public static final int REQUEST_CHOOSE = 33;
    public static final int REQUEST_UNLOCK = 1103;

    /** True once this screen has been shown; the toolbox restores its grid and clears it. */
    public static boolean isHideAppsShow;

    public GridView grid;
    public View emptyView;
    public final ArrayList<AppItem> items = new ArrayList<>();
    public AppListAdapter adapter;

    public static void startActivity(boolean unlocked, Activity activity) {
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra(EXTRA_UNLOCKED, unlocked);
        activity.startActivity(intent);
    }

    /** The hidden packages. */
    public static ArrayList<String> getHiddenPackages(SharedPreferences prefs) {
        ArrayList<String> packages = new ArrayList<>();
        // Example: "a;b;" splits into "a" and "b", because split drops trailing empty strings.
        // "a;;b" gives an empty middle entry, and an empty preference gives a single empty string;
        // the isEmpty check skips both.
        for (String pkg : prefs.getString("pref_hide_apps", "").split(";")) {
            if (!pkg.isEmpty()) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps);
        grid = findViewById(R.id.hide_apps_grid);
        emptyView = findViewById(R.id.hide_apps_empty);
        findViewById(R.id.hide_apps_edit).setOnClickListener(this);
        adapter = new AppListAdapter() {
            @Override
            public int getCount() {
                // No settings cell here.
                return items.size();
            }
        };
        // The adapter's context, list and inflater are set by hand before it is attached to the
        // grid. The list is the same ArrayList that reload refills.
        adapter.context = this;
        adapter.items = items;
        adapter.inflater = LayoutInflater.from(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes items directly because getCount returns items.size(). A package
            // with no launch intent is ignored on tap.
            Intent launch = getPackageManager().getLaunchIntentForPackage(items.get(position).packageName);
            if (launch != null) {
                startActivity(launch);
            }
        });

        isHideAppsShow = true;
        PrefsManager.getInstance(this).putBoolean(PrefsManager.getPrefsName(this), "pref_hide_apps_isshowing", true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The lock needs both the switch and a non-empty saved pattern. With the switch on but no
        // pattern saved, the list shows without asking.
        boolean locked = prefs.getBoolean("pref_common_lock_hidden_app", false)
                && !TextUtils.isEmpty(prefs.getString("pref_common_change_unlock_pattern", ""));
        // The savedInstanceState check keeps a recreated activity from launching the pattern
        // screen a second time. The grid stays INVISIBLE until onActivityResult gets RESULT_OK.
        if (locked && !getIntent().getBooleanExtra(EXTRA_UNLOCKED, false) && savedInstanceState == null) {
            grid.setVisibility(View.INVISIBLE);
            UnlockPatternActivity.startUnlockActivity(REQUEST_UNLOCK, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    public void reload() {
        // Clearing first lets reload run on every resume and after each edit without duplicating
        // entries.
        items.clear();
        PackageManager pm = getPackageManager();
        for (String pkg : getHiddenPackages(PreferenceManager.getDefaultSharedPreferences(this))) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                AppItem item = new AppItem();
                item.packageName = pkg;
                item.label = info.loadLabel(pm).toString();
                item.icon = info.loadIcon(pm);
                items.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since it was hidden: not shown.
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when no stored package is still installed.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, ChoseAppsActivity.class);
        intent.putExtra("bound_request_code", REQUEST_CHOOSE);
        intent.putExtra("bound_selected_pkg",
                PreferenceManager.getDefaultSharedPreferences(this).getString("pref_hide_apps", ""));
        startActivityForResult(intent, REQUEST_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK) {
            if (resultCode == RESULT_OK) {
                grid.setVisibility(View.VISIBLE);
            } else {
                // Any result other than RESULT_OK, such as backing out of the pattern screen,
                // closes this screen without showing the grid.
                finish();
            }
        } else if (requestCode == REQUEST_CHOOSE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> packages = data.getStringArrayListExtra("intent_key_apps");
            // Packages are written as "a;b;", with a trailing separator, which getHiddenPackages
            // reads back. A null list stores an empty string, so no apps stay hidden.
            StringBuilder sb = new StringBuilder();
            if (packages != null) {
                for (String pkg : packages) {
                    sb.append(pkg).append(';');
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_hide_apps", sb.toString()).apply();
            reload();
        }
    }
}
