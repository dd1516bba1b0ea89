/*
 * Builds the notification-dot settings screen. onCreate copies the launcher's all-apps list and
 * moves the default dialer, the default SMS app and apps on the recommended package list into
 * their own group. It then loads the packages already enabled for badges from a
 * semicolon-separated setting, sorts the remaining apps with selected ones first, and gives both
 * groups to the adapter behind the RecyclerView. The selection is exposed through static accessors
 * so the comparator can read it. onResume completes a pending permission request by turning on the
 * adapter's master switch when the notification listener is enabled, then refreshes the adapter
 * after a short delay.
 */
package com.zenviren.launcher.badge.badgesetting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.ThemePrefs;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.ToolBarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import app.threading.BitmapUtils;

public class NotificationBadgeActivity extends ToolBarActivity {

    private RecyclerView recyclerView;

    private ArrayList<AppInfo> mCommonApps;
    private ArrayList<AppInfo> mRecommendedApps;
    /**
     * Packages with badges enabled, filled in onCreate before sorting; final, so the list the
     * comparator reads through getSelectedPkgs stays the same object for the activity's life.
     */
    private final ArrayList<String> mSelectedPkgs = new ArrayList<>();
    private NotificationBadgeAdapter notificationBadgeAdapter;
    private Handler mHandler;
    private Toolbar mToolbar;
    private Context mContext;
    /**
     * Static flag shared across instances; checked and cleared in the next onResume to act on the
     * result of a permission request.
     */
    public static boolean onRequirePermission = false;

    /**
     * Hands out the field itself, so callers see and change this activity's live selection.
     */
    public static ArrayList getSelectedPkgs(NotificationBadgeActivity activity){
        return activity.mSelectedPkgs;
    }

    public static NotificationBadgeAdapter getNotificationBadgeAdapter(NotificationBadgeActivity activity){
        return activity.notificationBadgeAdapter;
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_badge);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.notification_dot));
        setSupportActionBar(mToolbar);
        mHandler = new Handler();
        mContext = getApplicationContext();
        // Cloned so removing recommended apps below leaves the model's list untouched;
        // ArrayList.clone is shallow, so both lists share the same AppInfo objects.
        mCommonApps = (ArrayList<AppInfo>) LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data.clone();
        String defaultDialerCN = ThemePrefs.getDefaultDockCN(this, "default_dialer_cn");
        String defaultSmsCN = ThemePrefs.getDefaultDockCN(this, "default_sms_cn");
        mRecommendedApps = new ArrayList<>();
        for (int i = 0; i < mCommonApps.size(); i++) {
            AppInfo info = mCommonApps.get(i);
            // Without a component name there is no package to match, so the entry stays in the
            // common group.
            if (info.componentName == null) continue;
            String packageName = info.componentName.getPackageName();
            String componentName = info.componentName.toString();
            // The default dialer and SMS apps are always recommended; others only if on the recommended list
            if (!componentName.equals(defaultDialerCN) && !componentName.equals(defaultSmsCN)) {
                boolean isRecommended = false;
                // Only the first 16 entries of the recommended array are checked.
                for (int j = 0; j < 16; j++) {
                    if (packageName.equals(BadgeRecommendedAppsList.recommendedApps[j])) {
                        isRecommended = true;
                        break;
                    }
                }
                if (!isRecommended) {
                    continue;
                }
            }
            mRecommendedApps.add(info);
        }
        // The recommended entries are the same objects taken from mCommonApps, so removeAll leaves
        // the common group holding only the rest.
        mCommonApps.removeAll(mRecommendedApps);
        // The stored value is package names joined by ';', for example "com.a;com.b" gives [com.a,
        // com.b]; a null or empty value leaves the selection empty.
        String showBadgeApps = BitmapUtils.getShowBadgeApps(mContext);
        if (!TextUtils.isEmpty(showBadgeApps)) {
            String[] sShowBadgeApp = showBadgeApps.split(";");
            for (int i = 0; i < sShowBadgeApp.length; i++) {
                mSelectedPkgs.add(sShowBadgeApp[i]);
            }
        }
        // Must run after mSelectedPkgs is filled, since the comparator reads it to put selected
        // apps first; the recommended group keeps its all-apps order.
        Collections.sort(mCommonApps, new NotificationBadgeActivity$2(this));
        recyclerView = findViewById(R.id.badge_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        notificationBadgeAdapter = new NotificationBadgeAdapter(this, mRecommendedApps, mCommonApps);
        recyclerView.setAdapter(notificationBadgeAdapter);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Home triggers onBackPressed, yet the event still passes to the superclass, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent, paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Acts once per return from the permission request; the flag is cleared even when the
        // listener is still disabled, so the master switch is left unchanged.
        if (onRequirePermission) {
            boolean isNotificationListenerServiceEnabled = BitmapUtils.isNotificationListenerServiceEnabled(mContext);
            if (isNotificationListenerServiceEnabled) {
                notificationBadgeAdapter.setMasterSwitchCheck();
            }
            onRequirePermission = false;
        }
        if (notificationBadgeAdapter != null) {
            // Posted with a 500 ms delay on the Handler created in onCreate, so the adapter
            // reloads its data after the resume has finished.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationBadgeAdapter.updateData();
                }
            }, 500);
        }
        MobclickAgent.onResume(this);
    }
}
