/*
 * A grid of the apps allowed in kid zone, plus one extra cell after the last app that opens
 * settings. init inflates the layout and builds an AppListAdapter that shares the same items list.
 * KidZoneActivity.onResume refills that list and calls notifyDataSetChanged. An app cell launches
 * only after KidZoneActivity.gameStarted is set. It also sets unlockPending so the activity's
 * onPause does not pull its task back, and it broadcasts the package to KidZoneService.
 */
package com.zenviren.kidzone;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import actions.AppListCallback;

import com.android.billingclient.api.e;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.SettingsActivity;

import app.core.PrefsManager;

import java.util.ArrayList;

import kids.AppItem;
import kids.AppListAdapter;
import kids.PatternHolder;

import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

public class AppListView extends LinearLayout implements AdapterView.OnItemClickListener {
    public GridView gridView;
    public AppListAdapter adapter;
    /**
     * The adapter holds this same list object, so edits must be made in place (clear/add) and
     * followed by notifyDataSetChanged.
     */
    public ArrayList items;
    public Context context;
    /**
     * Raw ';'-separated selection string and its parsed ComponentNames, both filled by
     * KidZoneActivity.onResume.
     */
    public String selectedApps;
    public ArrayList selectedComponents;

    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public final void init(Context c) {
        this.context = c;
        PrefsManager.getInstance(c);
        PrefsManager.getPrefsName(this.context);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        inflater.inflate(R.layout.launcher_settings_allot_time_list, this);
        this.gridView = (GridView) this.findViewById(R.id.iv_applist);
        this.items = new ArrayList();
        AppListAdapter listAdapter = new AppListAdapter();
        listAdapter.context = this.context;
        listAdapter.items = this.items;
        listAdapter.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.adapter = listAdapter;
        // If the layout has no iv_applist view, no adapter is attached and no clicks are handled.
        if (this.gridView != null) {
            this.gridView.setAdapter(listAdapter);
            this.gridView.setOnItemClickListener(this);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The position one past the last app is the settings cell; with 3 apps, positions 0 to 2
        // launch apps and position 3 opens settings.
        if (i == items.size()) {
            String pattern = LauncherApplication.getContext()
                    .getSharedPreferences(LauncherApplication.getContext().getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS)
                    .getString("pref_common_change_unlock_pattern", "");

            // When an unlock pattern is saved, settings sit behind the pattern dialog; the
            // holder's callback is attached after show() so it gets the dialog that is on screen.
            if (!pattern.isEmpty() && !pattern.equals("")) {
                AppListCallback dialogCallback = new AppListCallback(this, 17);
                MaterialAlertDialogBuilder AppsListDialog = new MaterialAlertDialogBuilder(getContext(), BitmapLoader.getDialogTheme(getContext()));
                PatternHolder holder = new PatternHolder(AppsListDialog.getContext());
                AlertDialog dialog = AppsListDialog.setView(holder).show();
                holder.callback = new e(6, dialogCallback, dialog);
            } else {
                SettingsActivity.startLauncherSetting(context, "SETTINGS_FRAGMENT");
            }

        } else if (KidZoneActivity.gameStarted) {
            // Set before the launch so KidZoneActivity.onPause, which runs when the other app
            // comes forward, skips moveTaskToFront; onResume clears it afterwards.
            KidZoneActivity.unlockPending = true;
            AppItem info = (AppItem) this.items.get(i);
            Context context = this.context;
            String pkg = info.packageName;

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            // Null when the package has no launchable activity; then nothing starts, but the
            // broadcast below is still sent.
            if (launchIntent != null) {
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                launchIntent.setFlags(270532608);
                context.startActivity(launchIntent);
            }
            // setPackage limits delivery to the launcher package; KidZoneService registers a
            // receiver for this action.
            this.context.sendBroadcast(new Intent("com.zenviren.launcher.kidszone.ACTION_GAME_BEGINE").putExtra("extra_game_package", info.packageName).setPackage("com.zenviren.launcher"));
        } else {
            ToastUtils.makeTextToast(context, 0, "Please start").show();
        }

    }
}
