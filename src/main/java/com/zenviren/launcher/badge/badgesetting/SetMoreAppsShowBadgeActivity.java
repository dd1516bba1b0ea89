package com.zenviren.launcher.badge.badgesetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.Collections;

import app.core.PrefsManager;
import app.threading.BitmapUtils;

/**
 * Picks more apps that show notification badges: every installed app with a check box, the
 * chosen ones first. The choice is saved as the ';'-separated "pref_show_badge_app" list that
 * the badge screen and NotificationBadgeListenerService read.
 */
public class SetMoreAppsShowBadgeActivity extends AppCompatActivity {
    private final ArrayList<String> mSelectedPkgs = new ArrayList<>();
    private ArrayList<AppInfo> mApps;

    public static ArrayList getSelectedPkgs(SetMoreAppsShowBadgeActivity activity) {
        return activity.mSelectedPkgs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String saved = BitmapUtils.getShowBadgeApps(this);
        if (!TextUtils.isEmpty(saved)) {
            Collections.addAll(mSelectedPkgs, saved.split(";"));
        }
        mApps = new ArrayList<>();
        for (AppInfo app : LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data) {
            if (app.componentName != null) {
                mApps.add(app);
            }
        }
        Collections.sort(mApps, new NotificationBadgeActivity$2(this));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppsAdapter());
        setContentView(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrefsManager.getInstance(this).putString(PrefsManager.getPrefsName(this), "pref_show_badge_app",
                TextUtils.join(";", mSelectedPkgs) + (mSelectedPkgs.isEmpty() ? "" : ";"));
    }

    private final class AppsAdapter extends RecyclerView.Adapter<AppHolder> {
        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(SetMoreAppsShowBadgeActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(SetMoreAppsShowBadgeActivity.this);
            int size = (int) (40 * density);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(SetMoreAppsShowBadgeActivity.this);
            title.setPadding(padding, 0, padding, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            CheckBox check = new CheckBox(SetMoreAppsShowBadgeActivity.this);
            row.addView(check);
            return new AppHolder(row, icon, title, check);
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            AppInfo app = mApps.get(position);
            final String pkg = app.componentName.getPackageName();
            holder.icon.setImageBitmap(app.iconBitmap);
            holder.title.setText(app.title);
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(mSelectedPkgs.contains(pkg));
            holder.check.setOnCheckedChangeListener((button, checked) -> {
                if (checked && !mSelectedPkgs.contains(pkg)) {
                    mSelectedPkgs.add(pkg);
                } else if (!checked) {
                    mSelectedPkgs.remove(pkg);
                }
            });
            holder.itemView.setOnClickListener(v -> holder.check.toggle());
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }
    }

    private static final class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final CheckBox check;

        AppHolder(LinearLayout row, ImageView icon, TextView title, CheckBox check) {
            super(row);
            this.icon = icon;
            this.title = title;
            this.check = check;
        }
    }
}
