/*
 * Kid zone screen with a countdown, a start button, the allowed-app grid and a menu for settings
 * and quitting. Static flags carry state between this activity, AppListView and KidZoneService:
 * gameStarted, unlockPending, timerRunning, and timeUpdatePending with pendingTimeValue. onStart
 * starts KidZoneService. onResume rebuilds the grid from the Kids_Zone preferences and sends the
 * service a reload request. The start button broadcasts ACTION_TIME_BEGINE. onPause brings this
 * task back to the front unless an app launch is pending. Settings and quit require the unlock
 * pattern when one is saved, and onDestroy resets the static flags.
 */
package com.zenviren.kidzone;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageItemInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.dispatch.TaggedCallback;

import app.clicklisteners.ClickHandler;

import com.android.billingclient.api.e;
import com.android.wallpaper.module.y_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenviren.kidzone.layout.KidTimerView;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.setting.SettingsActivity;
import com.umeng.analytics.MobclickAgent;


import app.clicks.ThemeBroadcastReceiver;

import app.core.PrefsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import kids.AppItem;
import kids.DialogCallback;
import kids.PatternHolder;
import kids.UnlockAction;

import app.callbacks.TaskRunnable;

import app.theme.util.BitmapLoader;

public class KidZoneActivity extends AppCompatActivity implements View.OnClickListener
{
    public KidTimerView timerView;
    public ImageView lockIcon;
    /**
     * Written with timeUpdatePending set; onResume shows the value on timerView and then clears
     * the flag.
     */
    public static int pendingTimeValue;
    public static boolean timeUpdatePending = false;
    /**
     * While true, onResume leaves the timer text alone and KidZoneService.onStartCommand neither
     * reloads config_time nor starts a new timer.
     */
    public static boolean timerRunning = false;
    /**
     * Lets AppListView launch apps; while false, onResume keeps the hint and start button visible.
     */
    public static boolean gameStarted = false;
    /**
     * Set by AppListView just before it launches an app, so onPause lets the other app stay in
     * front.
     */
    public static boolean unlockPending = false;
    public TextView startButton;
    public AppListView appList;
    public TextView limitHint;
    public Handler handler;
    /**
     * When true, the start button asks for the unlock pattern instead of starting, and onResume
     * does not reveal the app list or hint.
     */
    public boolean stopped = false;
    /**
     * Set by onNewIntent; once true, onStart no longer starts the service.
     */
    public boolean newIntentReceived;
    public LinearLayout appListContainer;
    public ThemeBroadcastReceiver timesUpReceiver;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, KidZoneActivity.class);
        // NEW_TASK lets callers start this from a context that is not an activity, such as a
        // service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void showUnlockDialog(DialogCallback dialogCallback)
    {
        MaterialAlertDialogBuilder AppsListDialog = new MaterialAlertDialogBuilder(this, BitmapLoader.getDialogTheme(this));
        PatternHolder holder = new PatternHolder(this);
        AppsListDialog.setView(holder);
        AlertDialog dialog = AppsListDialog.show();
        // The callback is attached after show() so it receives the dialog that is on screen along
        // with dialogCallback.
        holder.callback = new e(dialogCallback, dialog, 9, false);
    }

    public final void scheduleUiUpdate()
    {
        TaskRunnable runnable = new TaskRunnable(this, 10);
        handler.post(runnable);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result for request 70 is stored, and data is assumed non-null in that
        // case; the string goes to key_applist_selected, which onResume and
        // KidZoneService.loadAllowedPackages read.
        if (requestCode == 70 && resultCode == RESULT_OK)
        {
            String str = data.getStringExtra("intent_key_apps");
            getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS)
                    .edit()
                    .putString("key_applist_selected", str)
                    .commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.iv_startbtn)
        {
            if (stopped)
            {
                // Once stopped, restarting needs the unlock pattern.
                showUnlockDialog(new UnlockAction(this, 2));
            }
            else
            {
                // KidZoneService registers for ACTION_TIME_BEGINE; gameStarted is then set so
                // AppListView will launch apps.
                LauncherApplication.getContext()
                        .sendBroadcast(new Intent("com.zenviren.launcher.kidszone.ACTION_TIME_BEGINE").setPackage("com.zenviren.launcher"));
                gameStarted = true;
                this.scheduleUiUpdate();
                stopped = false;

                // The hint and the start button are hidden together, and only while the hint is
                // showing.
                if (limitHint.getVisibility() == View.VISIBLE)
                {
                    limitHint.setVisibility(View.GONE);
                    startButton.setVisibility(View.GONE);
                }

                lockIcon.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kids_zone);

        Utilities.setStatusColor(this, Color.parseColor("#00000000"));

        // This replaces all system UI flags with LIGHT_STATUS_BAR alone, giving dark status icons
        // on the transparent bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        handler = new Handler();
        this.lockIcon = (ImageView) this.findViewById(R.id.iv_lock);

        this.lockIcon.setOnClickListener(new ClickHandler(this, 6));

        timerView = this.findViewById(R.id.tv_countdown);

        PrefsManager.getInstance(LauncherApplication.getContext());

        IntentFilter filter = new IntentFilter("com.cool.kidszone.ACTION_TIMES_UP");
        // Kept in a field so onDestroy can unregister it.
        ContextCompat.registerReceiver(this, timesUpReceiver = new ThemeBroadcastReceiver(this, 1), filter, 4);

        appList = this.findViewById(R.id.applist);
        limitHint = this.findViewById(R.id.ll_btn_hint);

        startButton = this.findViewById(R.id.iv_startbtn);
        startButton.setOnClickListener(this);

        appListContainer = this.findViewById(R.id.ll_applist);

        // Hide the overflow menu key flag so the action bar overflow is always shown
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Any failure here, such as the field being absent, is caught and only logged, leaving
            // the default menu behaviour.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if (menuKeyField != null)
            {
                menuKeyField.setAccessible(true);

                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Search is always swallowed; Back is swallowed unless pref_common_enable_kidzone is
        // explicitly false, since it defaults to true.
        if (
                keyCode == KeyEvent.KEYCODE_SEARCH
                        || (keyCode == KeyEvent.KEYCODE_BACK && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_common_enable_kidzone", true))
        )
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Read once for both menu actions; an empty string means no unlock pattern is set.
        String patterns = LauncherApplication.getContext()
                .getSharedPreferences(LauncherApplication.getContext().getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS)
                .getString("pref_common_change_unlock_pattern", "");

        switch (item.getItemId())
        {
            case R.id.action_settings:
                if (!patterns.isEmpty() && !patterns.equals(""))
                {
                    DialogCallback dialogCallback = new TaggedCallback(this, 17);
                    showUnlockDialog(dialogCallback);
                }
                else
                {
                    SettingsActivity.startLauncherSetting(this, "SETTINGS_FRAGMENT");
                }
                break;

            case R.id.action_quit:
                if (!patterns.isEmpty() && !patterns.equals(""))
                {
                    DialogCallback callback = new UnlockAction(this, 1);
                    showUnlockDialog(callback);
                }
                else
                {
                    // Cleared before stopping so other code sees the service as off; the handler's
                    // queued UI updates are removed so none run after finish().
                    KidZoneService.running = false;
                    Intent intent = new Intent(this, KidZoneService.class);
                    intent.setPackage(getPackageName());

                    try
                    {
                        stopService(intent);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    handler.removeCallbacksAndMessages(null);
                    sendBroadcast(new Intent("com.zenviren.launcher.ACTION_KIDZONE_FINISH").setPackage("com.zenviren.launcher"));
                    finish();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Unless an app launch is pending, leaving this screen pulls its task straight back to the
        // front.
        if (!unlockPending)
        {
            ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            if (manager != null)
            {
                manager.moveTaskToFront(getTaskId(), 0);
            }
        }

        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // With no countdown running, the configured time is shown instead of a live value.
        if (!timerRunning)
        {
            timerView.setText(y_2.F(getApplication().getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getInt("config_time", y_2.G(0, 30))));
        }

        // An empty selection hides the grid; a non-empty one shows it unless stopped, and it shows
        // the hint and start button only before the game starts.
        if (getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", "").equals(""))
        {
            appListContainer.setVisibility(View.GONE);
        }

        if (!getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("key_applist_selected", "").equals("") && !stopped)
        {
            if (!gameStarted)
            {
                limitHint.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
            }

            if (appListContainer.getVisibility() == View.GONE)
            {
                appListContainer.setVisibility(View.VISIBLE);
            }
        }

        // Rebuilds the shared items list in place; for example, "com.a/.Main;com.b/.Main" yields
        // components for com.a and com.b and one grid item for each.
        if (appList != null)
        {
            if (appList.items == null)
            {
                appList.items = new ArrayList();
            }
            else
            {
                appList.items.clear();
            }

            appList.selectedApps = appList.context.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS)
                    .getString("key_applist_selected", null);

            if (appList.selectedComponents != null)
            {
                appList.selectedComponents.clear();
            }
            else
            {
                appList.selectedComponents = new ArrayList();
            }

            if (appList.selectedApps != null)
            {
                String[] items = appList.selectedApps.split(";");

                for (int i = 0; i < items.length; i++)
                {
                    // split drops trailing empty strings, and this check skips empty entries in
                    // the middle such as ";;".
                    if (!items[i].equals(""))
                    {
                        ComponentName component = ComponentName.unflattenFromString(items[i]);

                        appList.selectedComponents.add(component);
                        String packageName = component.getPackageName();
                        AppItem item = null;
                        // A package that cannot be looked up stays in selectedComponents but gets
                        // no grid item.
                        try
                        {
                            PackageItemInfo info = appList.context.getPackageManager().getApplicationInfo(packageName, 0);
                            CharSequence allowdumpString = info.loadLabel(appList.context.getPackageManager());
                            Drawable icon = info.loadIcon(appList.context.getPackageManager());
                            item = new AppItem();
                            item.label = allowdumpString.toString();
                            item.packageName = packageName;
                            item.icon = icon;
                            item.selected = true;
                        }
                        catch (Exception ex)
                        {
                        }

                        if (item != null)
                        {
                            appList.items.add(item);
                        }
                    }

                }
            }

            // Needed because the adapter shares the list that was just changed in place.
            appList.adapter.notifyDataSetChanged();
            int configtime = KidZoneService.remainingTime;

            Intent intent = new Intent(this, KidZoneService.class);
            // This extra makes the service only reload its allowed packages, leaving the countdown
            // as it is.
            intent.putExtra("extra_reload_unlimit_apps", true);
            intent.setPackage(getPackageName());

            try
            {
                KidZoneService.running = true;
                startService(intent);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        if (unlockPending == true)
        {
            // Clears the launch-in-progress state once the user is back on this screen.
            unlockPending = false;
        }

        if (timeUpdatePending)
        {
            // Shows a timer value that arrived while the screen was not resumed.
            timerView.setText(y_2.F(pendingTimeValue));
            timeUpdatePending = false;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy()
    {
        if (timesUpReceiver != null)
        {
            unregisterReceiver(timesUpReceiver);
        }

        // These statics outlive the instance, so they are reset to let the next KidZoneActivity
        // start from a clean state.
        unlockPending = false;
        timerRunning = false;
        gameStarted = false;
        timeUpdatePending = false;

        stopped = false;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        // setIntent makes getIntent return the newest intent rather than the one that created the
        // activity.
        this.setIntent(intent);
        this.newIntentReceived = true;

        super.onNewIntent(intent);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // After a new intent, onStart skips starting the service; onResume still sends its reload
        // request.
        if (newIntentReceived)
        {
            return;
        }

        int configtime = KidZoneService.remainingTime;


        Intent intent = new Intent(this, KidZoneService.class);
        intent.setPackage(getPackageName());
        try
        {
            // The flag is set before the start attempt, and a failed start is ignored.
            KidZoneService.running = true;
            startService(intent);
        }
        catch (Exception ex)
        {

        }
    }
}
