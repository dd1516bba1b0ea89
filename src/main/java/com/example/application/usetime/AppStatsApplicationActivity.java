/*
 * Shows today's per-app usage as a ring chart together with today's unlock count, after checking
 * that the usage-stats app op is allowed for this app. onCreate only runs that check, and for any
 * mode other than MODE_ALLOWED it shows a dialog that cannot be dismissed. onStart does the real
 * work each time the activity becomes visible. It rebuilds the layout, loads day 0 from the shared
 * UsageRepository and sorts its records in place. It then splits the records into three
 * index-aligned lists and hands them, with computed sweep angles, to the AnnularView. Tapping the
 * chart opens AppsDetailActivity, which reads the same repository singleton.
 */
package com.example.application.usetime;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dispatch.DialogActionListener;
import app.util.date.DateHelper;

import com.example.application.usetime.View.AnnularView;

import app.usage.UsageRecord;
import app.usage.UsageRepository;

import theme.MultiComparator;

import java.util.ArrayList;
import java.util.Collections;

public class AppStatsApplicationActivity extends BaseActivity implements View.OnClickListener {
    public static final int defaultIndex = 0;
    public AnnularView annularView;
    /**
     * usageTimes, uids and packageNames are filled in one loop, so index i in each list describes
     * the same record.
     */
    public ArrayList usageTimes;
    public ArrayList uids;
    public ArrayList packageNames;
    public UsageRepository usageRepository;

    public TextView countView;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int minValue = PermissionHelperActivity.initialValue;
        // checkOpNoThrow returns the mode instead of throwing, and only MODE_ALLOWED skips the
        // dialog, so MODE_DEFAULT and MODE_IGNORED also show it.
        int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), getPackageName());
        if (mode != AppOpsManager.MODE_ALLOWED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(AppStatsApplicationActivity.this,R.style.AlertDialogCustom);
            builder.setMessage(R.string.app_usage_permission_statement);
            // Back presses and outside taps do not close the dialog, so it ends only through the
            // positive button, whose listener is given this activity.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogActionListener(AppStatsApplicationActivity.this, 4));
            builder.show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Because the content view is set here rather than in onCreate, each return to the
        // activity inflates fresh views and rebuilds the chart from new lists.
        setContentView(R.layout.activity_app_stats_application);

        // initialisation
        annularView = findViewById(R.id.view);
        countView = findViewById(R.id.count_view);
        usageTimes = new ArrayList();
        uids = new ArrayList();
        packageNames = new ArrayList();

        usageRepository = UsageRepository.getInstance(getApplicationContext());
        usageRepository.loadDay(0); // today

        ArrayList<UsageRecord> records = usageRepository.records;
        records.size();
        // This sorts the repository's own list object, so the new order is also what any other
        // reader of usageRepository.records sees.
        Collections.sort(records, new MultiComparator(1));
        records.size();
        for (UsageRecord rec : records) {
            uids.add(rec.uid);
            usageTimes.add(rec.usageTime);
            packageNames.add(rec.packageName);
        }

        // Hand the usage data to the chart and convert each duration into a sweep angle
        annularView.durations = usageTimes;
        annularView.packageNamesList = packageNames;
        try {
            if (annularView.sweepAngles == null) {
                annularView.sweepAngles = new Float[usageTimes.size()];
            }
            // Example: usage times of 1,800,000, 3,600,000 and 5,400,000 ms sum to 10,800,000,
            // which gives totalMinutes 180 and sweeps of 60°, 120° and 180°, together a full 360°.
            for (int i = 0; i < usageTimes.size(); i++) {
                annularView.totalMillis += (Long) usageTimes.get(i);
            }
            annularView.totalMinutes = (int) (annularView.totalMillis / 60000L);
            for (int i = 0; i < usageTimes.size(); i++) {
                // The long is cast to float before the division, so it is done in floating point
                // and small shares are not truncated to 0.
                annularView.sweepAngles[i] = (float) (Long) usageTimes.get(i) / annularView.totalMillis * 360.0F;
            }
            annularView.animating = Boolean.TRUE;
            annularView.animationThread.start();
        } catch (Exception ignored) {
        }
        // Up to ten slices get their own colour; the view lowers this value when it reaches a
        // slice under 17°, and the eleventh colour is used for the merged tail.
        annularView.cutoffIndex = 10;
        annularView.invalidate();
        annularView.setOnClickListener(this);
        prefs = getApplicationContext().getSharedPreferences("unlock_preferences", MODE_PRIVATE);
        // The key is the date at index 1 of DateHelper's result, the same key that the
        // application's ACTION_USER_PRESENT receiver increments; the count shows 0 until a value
        // is stored.
        countView.setText("" + prefs.getInt("" + DateHelper.getYesterdayAndTodayDates()[1], 0));



    }

    @Override
    public void onClick(View view) {



        // The chart is the only view given this listener, so any tap on it opens the detail list.
        Intent intent = new Intent(this, AppsDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public final void onRestart() {
        super.onRestart();

    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
