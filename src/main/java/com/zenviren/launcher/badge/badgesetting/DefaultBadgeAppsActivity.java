/*
 * Shows a preview of the badge as it is currently set, a list holding the Gmail app when it is
 * present, and three click targets. onCreate builds the list and attaches the listeners once.
 * onResume redraws the preview from preferences each time the screen comes back, so changes made
 * in BadgeSettingActivity show without recreating this activity. Position, size and color are read
 * straight from the same preference keys rather than from any other activity's fields.
 */
package com.zenviren.launcher.badge.badgesetting;

import app.threading.BitmapUtils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.LauncherModel;
import com.zenviren.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DefaultBadgeAppsActivity extends AppCompatActivity {
    private RecyclerView mDefaultBadgeList;
    private Context mContext;
    /**
     * Same size-indexed drawables as BadgeSettingActivity; the stored size picks one.
     */
    private final int[] mBadgeSizeRes = {
            R.drawable.ic_dot,
            R.drawable.ic_num_one,
            R.drawable.ic_num_two,
    };

    /**
     * Returns the application context stored in onCreate, so it is null before onCreate runs.
     */
    public static Context getContext(DefaultBadgeAppsActivity defaultappsactivity){
        return defaultappsactivity.mContext;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to position 1 (top-right) and size index 1 when nothing has been stored.
        int pos = PreferenceManager.getDefaultSharedPreferences(
                this).getInt(
                "pref_badge_position",
                1);
        int color = BitmapUtils.getBadgeColor(this);
        int size = PreferenceManager.getDefaultSharedPreferences(
                this).getInt(
                "pref_badge_size",
                1);
        // Local names for position codes 0–2; code 3 (bottom-right) appears as a literal in the
        // switch.
        final int LEFT_LOCATION = 0;
        final int RIGHT_LOCATION = 1;
        final int BOTTOM_LEFT = 2;
        ImageView mTopLeft = findViewById(R.id.badge_top_left);
        ImageView mTopRight = findViewById(R.id.badge_top_right);
        ImageView mBottomLeft = findViewById(R.id.badge_bottom_left);
        ImageView mBottomRight = findViewById(R.id.badge_bottom_right);
        final int[] badgeIconRes = mBadgeSizeRes;
        // Only the stored corner is shown, with its size drawable and color tint; a code outside
        // 0–3 leaves all four images as the layout defines them.
        switch(pos){
            case LEFT_LOCATION:
                mTopLeft.setVisibility(View.VISIBLE);
                mTopRight.setVisibility(View.GONE);
                mBottomLeft.setVisibility(View.GONE);
                mBottomRight.setVisibility(View.GONE);
                // size must be in 0–2 to index badgeIconRes.
                mTopLeft.setImageResource(badgeIconRes[size]);
                mTopLeft.setColorFilter(color);
                break;
            case RIGHT_LOCATION:
                mTopLeft.setVisibility(View.GONE);
                mTopRight.setVisibility(View.VISIBLE);
                mBottomLeft.setVisibility(View.GONE);
                mBottomRight.setVisibility(View.GONE);
                mTopRight.setImageResource(badgeIconRes[size]);
                mTopRight.setColorFilter(color);
                break;
            case BOTTOM_LEFT:
                mTopLeft.setVisibility(View.GONE);
                mTopRight.setVisibility(View.GONE);
                mBottomLeft.setVisibility(View.VISIBLE);
                mBottomRight.setVisibility(View.GONE);
                mBottomLeft.setImageResource(badgeIconRes[size]);
                mBottomLeft.setColorFilter(color);
                break;
            case 3:
                mTopLeft.setVisibility(View.GONE);
                mTopRight.setVisibility(View.GONE);
                mBottomLeft.setVisibility(View.GONE);
                mBottomRight.setVisibility(View.VISIBLE);
                mBottomRight.setImageResource(badgeIconRes[size]);
                mBottomRight.setColorFilter(color);
                break;
        }
        // Runs after the preview redraw and pairs with the MobclickAgent.onPause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_default_badge_apps);
        Window window = getWindow();
        //去除顶部栏黑色着色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置顶部栏背景颜色
        window.setStatusBarColor(getResources().getColor(R.color.settings_main_bg));
        // The application context, not the activity, is kept for the model lookup and for
        // getContext.
        mContext = getApplicationContext();
        mDefaultBadgeList = findViewById(R.id.default_badge_list);
        mDefaultBadgeList.setLayoutManager(new LinearLayoutManager(this));
        // Holds at most one app, the first entry whose package is Gmail's, and stays empty when
        // the model is null or Gmail is absent.
        final ArrayList<AppInfo> badgeAppArray = new ArrayList<>();
        LauncherModel model = LauncherAppState.getInstance(mContext).getModel();
        if (model != null) {
            ArrayList<AppInfo> apps = model.mBgAllAppsList.data;
            for (int i = 0;i < apps.size();i++) {
                AppInfo app = apps.get(i);
                ComponentName name = app.componentName;
                if (name != null) {
                    if (TextUtils.equals("com.google.android.gm", name.getPackageName())) {
                        badgeAppArray.add(app);
                        break;
                    }
                }
            }
        }
        final BadgeAppListAdapter defaultBadgeAppsAdapter =
                new BadgeAppListAdapter(this, badgeAppArray, false);
        mDefaultBadgeList.setAdapter(defaultBadgeAppsAdapter);
        // Action 0 makes this listener open BadgeSettingActivity from this activity.
        findViewById(R.id.set_default_badge).setOnClickListener(
                new DefaultBadgeAppsActivity$1(this, 0)
        );
        findViewById(R.id.go_back_badge).setOnClickListener(
                new BadgeAppListAdapter$5(this, 1)
        );
        findViewById(R.id.tv_notification_badge_open_papp).setOnClickListener(
                new BadgeAppListAdapter$3(this, 1)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   //统计时长
    }
}
