/*
 * Backs the RecyclerView on the notification badge settings screen. BadgeAppsItemHelper supplies a
 * flat item list that gives each row its view type and section position, and onBindViewHolder
 * draws the master switch, the common-apps header and one row per recommended or common app. The
 * adapter holds three pieces of state in memory: whether badges are effectively on (switchEnable),
 * the common-apps header state, and the set of selected package names. Each change to that state
 * is written back to preferences through PrefsManager. The first time badges are turned on, every
 * recommended app except Gmail is selected. While badges are off, app rows are greyed out, and a
 * tap goes through Security.showPrimeDialog and may open the system notification access settings.
 */
package com.zenviren.launcher.badge.badgesetting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;
import app.theme.util.AppUtils;
import app.theme.util.ToastUtils;
import app.threading.BitmapUtils;

import com.ixlevia.widget.OnCheckedChangeListener;
import com.ixlevia.widget.Switch;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.guidepage.GuideEnableNotificationAccessActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.Themes;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Extends the raw RecyclerView.Adapter, so holders are cast by view type in onBindViewHolder.
 * getItemViewType and onCreateViewHolder must agree on the codes 1000 to 1005, or those casts
 * fail.
 */
public final class NotificationBadgeAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by each app item's section position. The same list instances go to
     * BadgeAppsItemHelper, so its flat items refer to indices in these lists.
     */
    private final ArrayList<AppInfo> mRecommendedApps;
    private final ArrayList<AppInfo> mCommonApps;
    private final BadgeAppsItemHelper badgeAppsItemHelper;
    /**
     * Built once in the constructor and shared by every app row that is bound while badges are
     * off.
     */
    private final ColorMatrixColorFilter colorMatrixColorFilter;
    private final Context mContext;
    /**
     * True once the default recommended selection has been applied. It is persisted, so that
     * selection runs once across launches rather than every time badges are switched on.
     */
    private boolean hasClicked;
    /**
     * The effective on/off state. It is true only when the stored master pref is set and the
     * notification listener service is enabled, so badges show as off after access is revoked even
     * if the pref still says on.
     */
    private boolean switchEnable;
    private boolean commonSwitchSate;
    /**
     * Package names that show badges, kept without duplicates by setSelectedItem. This is the
     * in-memory copy of the semicolon-joined pref.
     */
    private final ArrayList<String> mSelectedPkgs;
    /**
     * Checked state of the Gmail row, which is kept apart from mSelectedPkgs.
     */
    private boolean mGmailCheck;

    public NotificationBadgeAdapter(Context context, ArrayList<AppInfo> recommendedApps, ArrayList<AppInfo> commonApps) {
        mContext = context;
        mRecommendedApps = recommendedApps;
        mCommonApps = commonApps;
        mSelectedPkgs = new ArrayList<>();
        badgeAppsItemHelper = new BadgeAppsItemHelper(recommendedApps, commonApps);
        switchEnable = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_badge_switch_master_button_state", false) && BitmapUtils.isNotificationListenerServiceEnabled(context);
        commonSwitchSate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_badge_common_apps_state", false);
        hasClicked = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_badge_switch_master_button_clicked", false);
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_badge_first_turn_on_gmail", true);
        mGmailCheck = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_more_unread_gmail_count", false);
        ColorMatrix mMatrix = new ColorMatrix();
        // Saturation 0 maps each colour to its luminance, so filtered icons draw in grey.
        mMatrix.setSaturation(0);
        colorMatrixColorFilter = new ColorMatrixColorFilter(mMatrix);

        // Rebuilds the selected set from the stored string. For example, "a.b;c.d;" splits into
        // a.b and c.d, because String.split drops the trailing empty element that setSelectedItem
        // leaves. A null or empty string leaves the set empty.
        String str = BitmapUtils.getShowBadgeApps(context);
        if (!TextUtils.isEmpty(str)) {
            String[] pkgs = str.split(";");
            for (int i = 0; i < pkgs.length; i++) {
                mSelectedPkgs.add(pkgs[i]);
            }
        }
    }

    // View types: 1000 master switch, 1001 setting entry, 1002 recommended header,
    // 1003 common apps header, 1004 recommended app, 1005 common app
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout. Types 1004 and 1005 share one layout and holder
        // class and differ only in which list onBindViewHolder reads. An unknown type falls to
        // default and returns null.
        Context context = mContext;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1000:
                View rootView = LayoutInflater.from(context).inflate(
                        2131624075, parent, false);
                holder = new SwitchMasterViewHolder(rootView);
                break;
            case 1001:
                View settingView = LayoutInflater.from(context).inflate(
                        2131624077, parent, false);
                holder = new SettingViewHolder(settingView);
                break;
            case 1002:
                View recommendView = LayoutInflater.from(context).inflate(
                        2131624076, parent, false);
                holder = new RecommendedHeaderViewHolder(recommendView);
                break;
            case 1003:
                View commonView = LayoutInflater.from(context).inflate(
                        2131624073, parent, false);
                CommonHeaderViewHolder commonViewHolder = new CommonHeaderViewHolder(commonView);
                // The header switch is looked up here rather than in the holder's constructor. The
                // invalidate after each theme colour assignment makes the switch redraw.
                commonViewHolder.commonSwitch = commonView.findViewById(R.id.itemSwitch);
                if (Utilities.IS_ARIES_LAUNCHER && commonViewHolder.commonSwitch != null) {
                    commonViewHolder.commonSwitch.thumbColor = LauncherUtils.getSwitchThumbColor();
                    commonViewHolder.commonSwitch.invalidate();
                    commonViewHolder.commonSwitch.trackColor = LauncherUtils.getSwitchTrackColor();
                    commonViewHolder.commonSwitch.invalidate();
                }
                holder = commonViewHolder;
                break;
            case 1004:
                View recommendApp = LayoutInflater.from(context).inflate(
                        2131624072, parent, false);
                holder = new AppsItemViewHolder(recommendApp);
                break;
            case 1005:
                View commonApp = LayoutInflater.from(context).inflate(
                        2131624072, parent, false);
                holder = new AppsItemViewHolder(commonApp);
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item at this flat position gives the row type and, for app rows, the index into its
        // own section list. Types 1001 and 1002 have no case here, so binding leaves those rows as
        // created.
        BadgeAppsItemHelper.BadgeAppsItemInfo itemInfo =
                (BadgeAppsItemHelper.BadgeAppsItemInfo) badgeAppsItemHelper.getItemInfo().get(position);
        switch (itemInfo.getType()) {
            case 1000:
                SwitchMasterViewHolder switchMasterViewHolder = (SwitchMasterViewHolder) holder;
                // The listener is cleared before the stored state is applied, so setChecked here
                // cannot reach a listener left over from an earlier bind of this recycled row.
                switchMasterViewHolder.masterSwitch.switchListener = null;
                switchMasterViewHolder.masterSwitch.setChecked(switchEnable);
                // On a toggle, this stores the new state. On the first turn-on (hasClicked false)
                // it selects each recommended app except Gmail and records that this was done.
                // notifyDataSetChanged then rebinds all rows so headers and app rows pick up the
                // new enabled state.
                OnCheckedChangeListener switchStateListener = (s, isChecked) -> {
                    switchEnable = isChecked;
                    PrefsManager.getInstance(mContext).putBoolean(PrefsManager.getPrefsName(mContext), "pref_badge_switch_master_button_state", isChecked);
                    if (!hasClicked && isChecked) {
                        for (int i = 0; i < mRecommendedApps.size(); i++) {
                            AppInfo appInfo = mRecommendedApps.get(i);
                            if (appInfo.componentName != null && !appInfo.componentName.getPackageName().equals("com.google.android.gm")) {
                                setSelectedItem(true, appInfo);
                            }
                        }
                        hasClicked = true;
                        PrefsManager.getInstance(mContext).putBoolean(PrefsManager.getPrefsName(mContext), "pref_badge_switch_master_button_clicked", true);
                    }
                    notifyDataSetChanged();
                };
                switchMasterViewHolder.masterSwitch.switchListener = switchStateListener;

                // When badges are effectively off, the switch is disabled and forced unchecked, so
                // it matches switchEnable even when the stored pref is true.
                if (switchEnable) {
                    switchMasterViewHolder.masterSwitch.setEnabled(true);
                } else {
                    switchMasterViewHolder.masterSwitch.setEnabled(false);
                    switchMasterViewHolder.masterSwitch.setChecked(false);
                }
                break;
            case 1003:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                if (switchEnable) {
                    commonHeaderViewHolder.commonSwitch.setEnabled(true);
                } else {
                    commonHeaderViewHolder.commonSwitch.setEnabled(false);
                }
                // The header's checked state comes only from the stored common-apps pref. It is
                // not derived from which common apps are in the selected set.
                if (commonSwitchSate) {
                    commonHeaderViewHolder.commonSwitch.setChecked(true);
                } else {
                    commonHeaderViewHolder.commonSwitch.setChecked(false);
                }
                // Tapping the header flips its switch and applies the new state to each common
                // app. Turning it off removes every common package, including ones the user
                // selected one by one. The tap does nothing while badges are off.
                commonHeaderViewHolder.itemView.setOnClickListener(v -> {
                    if (switchEnable) {
                        boolean curState = !commonHeaderViewHolder.commonSwitch.checked;
                        commonHeaderViewHolder.commonSwitch.changeChecked(curState);
                        commonSwitchSate = curState;
                        PrefsManager.getInstance(mContext).putBoolean(PrefsManager.getPrefsName(mContext), "pref_badge_common_apps_state", curState);
                        for (int i = 0; i < mCommonApps.size(); i++) {
                            setSelectedItem(curState, mCommonApps.get(i));
                        }
                        notifyDataSetChanged();
                    }
                });
                commonHeaderViewHolder.commonSwitch.diy = false;
                break;
            case 1004:
            case 1005:
                AppsItemViewHolder appItemViewHolder = (AppsItemViewHolder) holder;
                int color;
                // Off state: the grey filter on the icon and a #b2b2b2 title. On state: no filter
                // and black text.
                if (switchEnable) {
                    appItemViewHolder.ivIcon.setColorFilter(null);
                    color = Color.parseColor("#000000");
                } else {
                    appItemViewHolder.ivIcon.setColorFilter(colorMatrixColorFilter);
                    color = Color.parseColor("#b2b2b2");
                }

                appItemViewHolder.tvApp.setTextColor(color);

                // While on, tapping anywhere on the row flips its switch, which runs the listener
                // attached further down. While off, when showPrimeDialog returns false, the event
                // is logged and the tap ends. Otherwise, if listener access is missing, the system
                // settings open and the static NotificationBadgeActivity.onRequirePermission flag
                // is set to true.
                appItemViewHolder.itemView.setOnClickListener(v -> {
                    if (switchEnable) {
                        appItemViewHolder.appsItemSwitch.setChecked(!appItemViewHolder.appsItemSwitch.checked);
                    } else {
                        // Casts mContext to NotificationBadgeActivity, and the settings call below
                        // casts it to Activity. The adapter must therefore be built with that
                        // activity as its context, or this tap throws ClassCastException.
                        boolean showP = !Security.showPrimeDialog((NotificationBadgeActivity) mContext);
                        if (showP) {
                            AppUtils.logEventWithType(mContext, "dy_show_p", "unread");
                            return;
                        }

                        boolean state = BitmapUtils.isNotificationListenerServiceEnabled(mContext);
                        if (!state) {
                            openNotificationAccessSettings((Activity) mContext);
                            NotificationBadgeActivity.onRequirePermission = true;
                        }
                    }
                });

                int sectionPosition = itemInfo.getSectionPosition();
                // Type 1005 reads from the common list and 1004 from the recommended list, both by
                // section position.
                AppInfo appInfo = itemInfo.getType() == 1005 ? mCommonApps.get(sectionPosition) : mRecommendedApps.get(sectionPosition);
                appItemViewHolder.tvApp.setText(appInfo.title);
                // Only a live bitmap is set, since a recycled Bitmap cannot be drawn.
                if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                    appItemViewHolder.ivIcon.setImageBitmap(appInfo.iconBitmap);
                }
                // Cleared before the checked state is restored, so restoring it here cannot reach
                // another row's listener from an earlier bind.
                appItemViewHolder.appsItemSwitch.switchListener = null;
                if (appInfo.componentName != null) {
                    boolean curState = false;
                    // Gmail's state comes from its own unread-count preference
                    if (appInfo.componentName.getPackageName().equals("com.google.android.gm")) {
                        curState = mGmailCheck;
                    } else {
                        String pkgName = appInfo.componentName.getPackageName();
                        // Any other app is checked exactly when its package is in the selected
                        // set.
                        if (mSelectedPkgs != null && !mSelectedPkgs.isEmpty() && mSelectedPkgs.contains(pkgName)) {
                            curState = true;
                        } else {
                            curState = false;
                        }
                    }
                    appItemViewHolder.appsItemSwitch.setChecked(curState);
                }
                // Listeners are attached only while badges are on and the app has a component.
                // When badges are off, the row's switch is left disabled and without a listener.
                if (switchEnable) {
                    appItemViewHolder.appsItemSwitch.setEnabled(true);
                    if (appInfo.componentName != null) {
                        if (appInfo.componentName.getPackageName().equals("com.google.android.gm")) {
                            // The Gmail switch never touches the selected set. Checking it opens
                            // the launcher's unread_gmail setting. Unchecking it clears the
                            // gmail_pref_name preferences and stores false for the unread-count
                            // pref. mGmailCheck itself is refreshed only by updateData.
                            OnCheckedChangeListener switchStateListener1 = (s, isChecked) -> {
                                Context context = NotificationBadgeAdapter.this.mContext;
                                if (isChecked) {
                                    SettingsActivity.startLauncherSetting(context, "unread_gmail");
                                } else {
                                    context.getSharedPreferences(
                                                    "gmail_pref_name", Context.MODE_PRIVATE)
                                            .edit()
                                            .clear()
                                            .apply();
                                    PrefsManager.getInstance(context).putBoolean(PrefsManager.getPrefsName(context), "pref_more_unread_gmail_count", false);
                                }
                            };
                            appItemViewHolder.appsItemSwitch.switchListener = switchStateListener1;
                        } else {
                            // Each other app adds or removes its own package, and setSelectedItem
                            // persists the change right away.
                            OnCheckedChangeListener appCheckStateListener = (s, isChecked) -> {
                                setSelectedItem(isChecked, appInfo);
                            };
                            appItemViewHolder.appsItemSwitch.switchListener = appCheckStateListener;
                        }
                    }

                } else {
                    appItemViewHolder.appsItemSwitch.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Adds or removes the app's package and keeps the set free of duplicates, then writes every
     * package followed by ";". For example, selecting a.b and then c.d stores "a.b;c.d;", and the
     * constructor splits that back into the same two names. An app without a component is ignored
     * and nothing is written.
     */
    private void setSelectedItem(boolean isChecked, AppInfo appInfo) {
        ComponentName componentName = appInfo.componentName;
        if (componentName != null) {
            String pkgName = componentName.getPackageName();
            if (!isChecked) {
                if (mSelectedPkgs.contains(pkgName)) {
                    mSelectedPkgs.remove(pkgName);
                }
            } else {
                if (!mSelectedPkgs.contains(pkgName)) {
                    mSelectedPkgs.add(pkgName);
                }
            }

            // The pref is rewritten on every change, as an empty string when nothing is selected.
            StringBuffer str = new StringBuffer();
            Iterator<String> iterator = mSelectedPkgs.iterator();
            while (iterator.hasNext()) {
                str.append(iterator.next()).append(";");
            }

            String showStr = str.toString();
            // A failure while storing is printed and swallowed, so it does not propagate into the
            // switch listener that triggered the change.
            try {
                PrefsManager.getInstance(mContext).putString(PrefsManager.getPrefsName(mContext), "pref_show_badge_app", showStr);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the helper's item type code, so onCreateViewHolder must handle every
        // code the helper produces.
        return ((BadgeAppsItemHelper.BadgeAppsItemInfo) badgeAppsItemHelper.getItemInfo().get(position)).getType();
    }

    @Override
    public int getItemCount() {
        // The row count comes from the helper's flat list, which includes headers and entries as
        // well as app rows.
        return badgeAppsItemHelper.getItemInfo().size();
    }

    /**
     * Turns badges on from outside the list and repeats the master listener's first-time selection
     * of recommended apps. It sets switchEnable without checking listener access and does not
     * notify, so rows show the change only after the caller refreshes the list.
     */
    public void setMasterSwitchCheck() {
        switchEnable = true;
        PrefsManager.getInstance(mContext).putBoolean(PrefsManager.getPrefsName(mContext), "pref_badge_switch_master_button_state", true);
        if (!hasClicked) {
            for (int i = 0; i < mRecommendedApps.size(); i++) {
                AppInfo appInfo = mRecommendedApps.get(i);
                if (appInfo.componentName != null && !appInfo.componentName.getPackageName().equals("com.google.android.gm")) {
                    setSelectedItem(true, appInfo);
                }
            }
            hasClicked = true;
            PrefsManager.getInstance(mContext).putBoolean(PrefsManager.getPrefsName(mContext), "pref_badge_switch_master_button_clicked", true);
        }
    }

    /**
     * Holds a static header row with no state to bind.
     */
    static final class RecommendedHeaderViewHolder extends RecyclerView.ViewHolder {
        public RecommendedHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Its click handler is fixed when the holder is created, because onBindViewHolder binds
     * nothing for type 1001.
     */
    final class SettingViewHolder extends RecyclerView.ViewHolder {
        public SettingViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(
                    new BadgeAppListAdapter$3(this, 2));
        }
    }

    /**
     * Shared by recommended and common rows. The three views are looked up once and reused on each
     * bind of a recycled row.
     */
    static final class AppsItemViewHolder extends RecyclerView.ViewHolder {
        final Switch appsItemSwitch;
        final ImageView ivIcon;
        final TextView tvApp;
        public AppsItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.appsItemSwitch = itemView.findViewById(R.id.itemSwitch);
            this.ivIcon = itemView.findViewById(R.id.ivIcon);
            this.tvApp = itemView.findViewById(R.id.tvApp);
            if (Utilities.IS_ARIES_LAUNCHER && appsItemSwitch != null) {
                appsItemSwitch.thumbColor = LauncherUtils.getSwitchThumbColor();
                appsItemSwitch.invalidate();
                appsItemSwitch.trackColor = LauncherUtils.getSwitchTrackColor();
                appsItemSwitch.invalidate();
            }
        }
    }

    /**
     * An inner class, so the constructor can read the adapter's context for the prime check.
     */
    final class SwitchMasterViewHolder extends RecyclerView.ViewHolder {
        final Switch masterSwitch;

        /** The adapter this row belongs to. */
        NotificationBadgeAdapter adapter() {
            return NotificationBadgeAdapter.this;
        }

        public SwitchMasterViewHolder(View itemView) {
            super(itemView);
            this.masterSwitch = itemView.findViewById(R.id.itemSwitch);
            if (Utilities.IS_ARIES_LAUNCHER && masterSwitch != null) {
                masterSwitch.thumbColor = LauncherUtils.getSwitchThumbColor();
                masterSwitch.invalidate();
                masterSwitch.trackColor = LauncherUtils.getSwitchTrackColor();
                masterSwitch.invalidate();
            }
            ImageView ivPrime = itemView.findViewById(R.id.iv_prime);
            itemView.setOnClickListener(
                    new DefaultBadgeAppsActivity$1(this, 1));
            // The prime icon is hidden for prime users. This is checked once, when the holder is
            // created, so a later change shows only after the holder is recreated.
            ivPrime.setVisibility(Themes.isPrimeUser(NotificationBadgeAdapter.this.mContext) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * commonSwitch is assigned by onCreateViewHolder after construction, not in this constructor.
     */
    static final class CommonHeaderViewHolder extends RecyclerView.ViewHolder {
        Switch commonSwitch;
        public CommonHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Re-reads the effective on state, including listener access, and the Gmail pref, then rebinds
     * all rows. The selected package set and the common header state stay as held in memory.
     */
    public void updateData() {
        switchEnable = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(
                "pref_badge_switch_master_button_state", false) && BitmapUtils.isNotificationListenerServiceEnabled(mContext);
        mGmailCheck = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(
                "pref_more_unread_gmail_count", false);
        notifyDataSetChanged();
    }

    /**
     * These static accessors give code that holds only an adapter reference access to its context
     * and to the private settings launcher.
     */
    static Context getContext(NotificationBadgeAdapter adapter) {
        return adapter.mContext;
    }

    static void openNotificationAccessSettings(NotificationBadgeAdapter adapter, Activity context) {
        adapter.openNotificationAccessSettings(context);
    }

    /**
     * Starts the system notification listener settings with GuideEnableNotificationAccessActivity
     * as the last intent, which startActivities places in front. If starting them throws, a long
     * toast is shown and the general settings screen opens in a new task instead.
     */
    private void openNotificationAccessSettings(Activity context) {
        try {
            Intent[] settings = {new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                    new Intent(context, GuideEnableNotificationAccessActivity.class)};
            context.startActivities(settings);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.makeText(mContext, 2132017216, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
