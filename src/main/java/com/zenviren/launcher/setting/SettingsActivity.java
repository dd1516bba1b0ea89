/*
 * Hosts the launcher's settings screens: a toolbar styled per build flavor and one container into
 * which preference fragments are added, replaced and popped. The fragment shown first is picked
 * from the "fragment_title" extra, which the static starters set. Sub-screens come in through
 * onPreferenceStartFragment and onActivityResult and go on the back stack, and the toolbar title
 * is refreshed whenever that stack changes. Static helpers gate preferences for non-prime users,
 * send the user through system screens to choose a default home app, and cache whether this app is
 * the default. onCreate and onResume take default-launcher snapshots that onBackPressed compares.
 */
package com.zenviren.launcher.setting;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.core.PrefsManager;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;
import com.midelor.launcherguide.HomeReset;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.hideapp.HideAppsShowActivity;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.setting.fragment.CommonSecurityAndPrivacyPreferences;
import com.zenviren.launcher.setting.fragment.DrawerPreFragment;
import com.zenviren.launcher.setting.fragment.GesturePreFragment;
import com.zenviren.launcher.setting.fragment.GmailUnreadPreFragment;
import com.zenviren.launcher.setting.fragment.LauncherSettingFragment;
import com.zenviren.launcher.setting.fragment.SettingPreFragment;
import com.zenviren.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

public class SettingsActivity extends ToolBarActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    /**
     * Cleared once the package-name check in onCreate has run, so that check runs at most once per
     * process.
     */
    public static boolean abxFlag = true;
    /**
     * When true, isDefaultLauncher skips its cached answer on every call, not only when a caller
     * forces it.
     */
    public static boolean sForceCheckIsDefaultLauncher;
    /**
     * Cached answer of isDefaultLauncher, returned while ISCHECK is positive and no forced check
     * is asked for.
     */
    private static boolean DEFAULT_LAUNCHER = false;
    /**
     * Starts at -1, meaning no usable cached answer; set to 1 once a resolution result is stored
     * in DEFAULT_LAUNCHER.
     */
    private static int ISCHECK = -1;
    /**
     * Counts onCreate calls on this class within the process; the package-name check starts on the
     * third.
     */
    static int S_COUNT = 0;
    /**
     * Tag of the first fragment and the key that refreshToolbarTitle looks up; onCreate overwrites
     * it from the launch intent.
     */
    private String mFragmentTitle = "SETTINGS_FRAGMENT";
    private Toolbar mToolbar;
    /**
     * Default-launcher state taken in onCreate, compared with valueDefault2 when the user leaves.
     */
    private boolean valueDefault1 = false;
    /**
     * Default-launcher state taken on each onResume, so it reflects the latest return to this
     * screen.
     */
    private boolean valueDefault2 = false;
    /**
     * First fragment added in onCreate; stays null if a fragment with the same tag already exists.
     */
    private SettingPreFragment topLevelPreferences = null;
    /**
     * Prime status captured once in onCreate; isCharge() returns this snapshot, not a live value.
     */
    private boolean isCharge;

    public static void refreshToolbarTitle(SettingsActivity settingsActivity) {
        // Finds the fragment registered under mFragmentTitle and casts it to SettingPreFragment,
        // so that tag must always name such a fragment or the cast fails.
        String title = ((SettingPreFragment) settingsActivity.getFragmentManager().findFragmentByTag(settingsActivity.mFragmentTitle)).getTitle();
        Toolbar toolbar = settingsActivity.mToolbar;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Enables the HomeReset component (state 1, don't kill app), launches brand-specific system
     * screens plus a guide activity, then disables it again (state 2) on every branch. Several
     * fallbacks cast context to Activity to use startActivityForResult, so callers reaching those
     * paths must pass an Activity.
     */
    public static void makeDefaultLauncherPre(final Context context) {
        String str = Build.BRAND;
        String str2 = Build.MODEL;
        final Intent intent = new Intent(context, GuideSetDefaultActivity.class);
        final Intent intent2 = new Intent(context, GuideSetDefaultSelectorActivity.class);
        // First branch covers the two brands named here; they share the resolver attempt and
        // differ only in which settings screen replaces it.
        if (str.equals("Xiaomi") || str.equals("Meizu")) {
            ComponentName componentName = new ComponentName(context, HomeReset.class);
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            Intent resolverIntent = new Intent();
            resolverIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            try {
                // Targets the system resolver only if it exists on the device; resolveActivity may
                // throw on some builds, hence the empty catch.
                if (resolverIntent.resolveActivity(context.getPackageManager()) != null) {
                    homeIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                }
            } catch (Exception e) {
            }
            // A brand-specific settings component overrides the resolver set above, so the
            // resolver is used only if neither brand matches, which this branch never allows.
            if (TextUtils.equals("Xiaomi", str)) {
                homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.PreferredListSettings"));
            } else if (TextUtils.equals("Meizu", str)) {
                homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$HomeSettingsActivity"));
            }
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because context may not be an Activity.
            homeIntent.addFlags(268435456);
            try {
                if (str.equals("Xiaomi")) {
                    // Both brands start the same pair: the settings screen first, then the guide
                    // activity on top of it.
                    context.startActivities(new Intent[]{homeIntent, intent});
                } else {
                    context.startActivities(new Intent[]{homeIntent, intent});
                }
                packageManager.setComponentEnabledSetting(componentName, 2, 1);
            } catch (Exception e) {
                // Only the first brand gets a second settings screen to try; if that also fails,
                // the component is still disabled before leaving.
                if (TextUtils.equals("Xiaomi", str)) {
                    homeIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AdvancedAppsActivity"));
                    try {
                        context.startActivities(new Intent[]{homeIntent, intent});
                        packageManager.setComponentEnabledSetting(componentName, 2, 1);
                        return;
                    } catch (Exception ignored) {
                        packageManager.setComponentEnabledSetting(componentName, 2, 1);
                    }
                }
                packageManager.setComponentEnabledSetting(componentName, 2, 1);
            }
        } else if (TextUtils.equals("realme", str.toLowerCase())) {
            ComponentName componentName2 = new ComponentName(context, HomeReset.class);
            PackageManager packageManager2 = context.getPackageManager();
            packageManager2.setComponentEnabledSetting(componentName2, 1, 1);
            try {
                // On API 30 and higher, two permission-controller default-app screens are tried in
                // turn before the generic preferred-settings fallbacks.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Intent oplusIntent = new Intent();
                        oplusIntent.addFlags(268435456);
                        oplusIntent.setPackage("com.android.permissioncontroller");
                        oplusIntent.setComponent(new ComponentName("com.android.permissioncontroller", "com.oplusos.permissioncontroller.defaultapp.activity.DefaultAppListActivity"));
                        context.startActivity(oplusIntent);
                    } catch (Exception e1) {
                        try {
                            Intent oppoIntent = new Intent();
                            oppoIntent.addFlags(268435456);
                            oppoIntent.setPackage("com.android.permissioncontroller");
                            oppoIntent.setComponent(new ComponentName("com.android.permissioncontroller", "com.oppo.permissioncontroller.defaultapp.activity.DefaultAppDetailActivity"));
                            context.startActivity(oppoIntent);
                        } catch (Exception e2) {
                            // A failure here skips the guide and goes to the fallback below
                            Intent intent3 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                            intent3.addFlags(268435456);
                            // Falls back to the preferred-settings action, then to the
                            // HOME_SETTINGS action with 32768 (FLAG_ACTIVITY_CLEAR_TASK); if
                            // neither resolves, nothing opens here, but the guide is still posted
                            // below.
                            if (packageManager2.resolveActivity(intent3, 0) != null) {
                                ((Activity) context).startActivityForResult(intent3, 2101);
                            } else {
                                intent3 = new Intent("android.settings.HOME_SETTINGS");
                                intent3.addFlags(32768);
                                if (packageManager2.resolveActivity(intent3, 0) != null) {
                                    ((Activity) context).startActivityForResult(intent3, 2101);
                                }
                            }
                        }
                    }
                    // Show the guide on top of the settings screen after a short delay
                    intent.setFlags(268435456);
                    // The 400 ms delay lets the settings screen open first so the guide lands
                    // above it.
                    new Handler().postDelayed(() -> context.startActivity(intent), 400);
                } else {
                    // Below API 30 the general system settings are opened through the application
                    // context, and the guide follows after 200 ms.
                    Intent settingsIntent = new Intent("android.settings.SETTINGS");
                    settingsIntent.setFlags(268435456);
                    context.getApplicationContext().startActivity(settingsIntent);
                    intent.setFlags(268435456);
                    new Handler().postDelayed(() -> context.startActivity(intent), 200);
                }
            } catch (Exception e) {
                // Reached when anything in the try above throws, including a failed cast; tries
                // the same preferred-settings then home-settings chain.
                try {
                    e.printStackTrace();
                    Intent action = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    action.addFlags(268435456);
                    if (packageManager2.resolveActivity(action, 0) != null) {
                        ((Activity) context).startActivityForResult(action, 2101);
                    } else {
                        Intent intent4 = new Intent("android.settings.HOME_SETTINGS");
                        intent4.addFlags(32768);
                        if (packageManager2.resolveActivity(intent4, 0) != null) {
                            ((Activity) context).startActivityForResult(intent4, 2101);
                        }
                    }
                } catch (Exception e1) {
                    // Last resort: a plain home intent, which lets the system offer its home-app
                    // chooser.
                    Intent intent5 = new Intent("android.intent.action.MAIN");
                    intent5.addCategory("android.intent.category.HOME");
                    ((Activity) context).startActivityForResult(intent5, 2101);
                }
            }
            // Runs right after the launches are queued, so the component is disabled before the
            // delayed guide starts.
            packageManager2.setComponentEnabledSetting(componentName2, 2, 1);
        } else {
            ComponentName componentName3 = new ComponentName(context, HomeReset.class);
            PackageManager packageManager3 = context.getPackageManager();
            packageManager3.setComponentEnabledSetting(componentName3, 1, 1);

            // Listed brands try system default-app screens; of these, only two (matched ignoring
            // case) also get the guide activity stacked on top in the same call.
            if (("HONOR".equals(str) || "Huawei".equals(str)) || ("Lenovo".equals(str) || "Huawei".equals(str) || "HUAWEI".equals(str))) {
                try {
                    Intent intent6 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent6.addFlags(268435456);
                    if (packageManager3.resolveActivity(intent6, 0) != null) {
                        if (str.equalsIgnoreCase("honor") || str.equalsIgnoreCase("huawei")) {
                            context.startActivities(new Intent[]{intent6, intent});
                        } else {
                            context.startActivity(intent6);
                        }

                    } else {
                        intent6 = new Intent("android.settings.HOME_SETTINGS");
                        intent6.addFlags(32768);
                        if (packageManager3.resolveActivity(intent6, 0) != null) {
                            if (str.equalsIgnoreCase("honor") || str.equalsIgnoreCase("huawei")) {
                                context.startActivities(new Intent[]{intent6, intent});
                            } else {
                                context.startActivity(intent6);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // On failure the system resolver is tried directly, and the selector guide is
                    // shown 200 ms later whether or not that start worked.
                    Intent selectorIntent = new Intent(context, GuideSetDefaultSelectorActivity.class);
                    Intent defaultLauncherIntent = new Intent();
                    defaultLauncherIntent.setAction("android.intent.action.MAIN");
                    defaultLauncherIntent.addCategory("android.intent.category.HOME");
                    defaultLauncherIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    try {
                        context.startActivity(defaultLauncherIntent);
                    } catch (Exception ignored) {
                    }
                    new Handler().postDelayed(() -> context.startActivity(selectorIntent), 200);
                }
            } else {
                // Every other brand gets the system home chooser for result code 2101, with the
                // selector guide posted after 200 ms.
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                try {
                    ((Activity) context).startActivityForResult(homeIntent, 2101);
                } catch (Exception ignored) {
                }
                new Handler().postDelayed(() -> context.startActivity(intent2), 200);
            }
            packageManager3.setComponentEnabledSetting(componentName3, 2, 1);
        }
    }

    /**
     * For non-prime users, swaps the row layout (screens get one layout, other rows another) and,
     * only in the flavors named below, puts the prime dialog in front of the preference.
     */
    public static void replacePrimePreference(final SettingsActivity activity, Preference preference) {
        if (Themes.isPrimeUser(activity)) {
            return;
        }
        if (preference == null) {
            return;
        }

        preference.setLayoutResource(preference instanceof PreferenceScreen ? R.layout.settings_preference_item : R.layout.settings_preference_variant_item);
        if (!Utilities.IS_NOTE_LAUNCHER && !Utilities.IS_3D_LAUNCHER && !Utilities.IS_3D_EFFECT_LAUNCHER) {
            return;
        }

        // Plain rows keep their earlier click listener and run it only after
        // Security.showPrimeDialog returns true; a false return consumes the click by returning
        // true.
        if (!(preference instanceof CheckBoxPreference || preference instanceof DialogPreference)) {
            OnPreferenceClickListener onPreferenceClickListener = preference.getOnPreferenceClickListener();
            preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Context context = activity;
                    if (context instanceof SettingsActivity) {
                        SettingsActivity settingsActivity = (SettingsActivity) context;
                        if (!Security.showPrimeDialog(settingsActivity)) {
                            return true;
                        }
                    }
                    if (onPreferenceClickListener != null) {
                        onPreferenceClickListener.onPreferenceClick(preference);
                    }
                    return false;
                }
            });
        } else {
            // Checkbox and dialog rows show the prime tip, and a change is stored only when
            // showPrimeDialog returns true; any earlier change listener is replaced, not chained.
            preference.setSummary(R.string.setting_pref_prime_tip);
            preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (!Security.showPrimeDialog(activity)) {
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Resolves the default handler for the HOME intent and caches the answer. Example: first call
     * sets ISCHECK to 1; a later call with forceCheck false and sForceCheckIsDefaultLauncher false
     * returns DEFAULT_LAUNCHER without resolving again.
     */
    public static boolean isDefaultLauncher(Context context, boolean forceCheck) {
        if (ISCHECK <= 0 || sForceCheckIsDefaultLauncher || forceCheck) {
            // Locking on Launcher.class keeps concurrent checks from interleaving their writes to
            // the two static cache fields.
            synchronized (Launcher.class) {
                Intent homeIntent = new Intent("android.intent.action.MAIN");
                homeIntent.addCategory("android.intent.category.HOME");
                ResolveInfo resolveInfo;
                try {
                    resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
                } catch (RuntimeException e) {
                    DEFAULT_LAUNCHER = false;
                    ISCHECK = 1;
                    return false;
                }
                if (resolveInfo.activityInfo == null) {
                    DEFAULT_LAUNCHER = false;
                    ISCHECK = 1;
                } else if (resolveInfo.activityInfo.packageName.equals("android")) {
                    String string = context.getResources().getString(R.string.resolve_activity);
                    if (context.getResources().getString(R.string.package_name).equals(string)) {
                        DEFAULT_LAUNCHER = true;
                        return true;
                    }
                    DEFAULT_LAUNCHER = false;
                    return false;
                } else if (TextUtils.equals("com.zenviren.launcher", resolveInfo.activityInfo.packageName)) {
                    DEFAULT_LAUNCHER = true;
                    ISCHECK = 1;
                    return true;
                } else {
                    DEFAULT_LAUNCHER = false;
                    ISCHECK = 1;
                    return false;
                }
            }
        }
        return DEFAULT_LAUNCHER;
    }

    /**
     * Like replacePrimePreference but for every flavor, and prime status is checked again at click
     * time, so a purchase made during the session unlocks the row right away.
     */
    public static void setupPrimePreferenceClick(final Context context, Preference preference) {
        if (Themes.isPrimeUser(context)) {
            return;
        }
        if (preference == null) {
            return;
        }

        preference.setLayoutResource(R.layout.settings_preference_variant_item);
        if (!(preference instanceof CheckBoxPreference || preference instanceof DialogPreference)) {
            OnPreferenceClickListener onPreferenceClickListener = preference.getOnPreferenceClickListener();
            preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Context context1 = context;
                    if (context1 instanceof SettingsActivity) {
                        // A prime user's click runs the original listener directly; otherwise it
                        // runs only if showPrimeDialog returns true.
                        if (Themes.isPrimeUser(context1)) {
                            if (onPreferenceClickListener != null) {
                                onPreferenceClickListener.onPreferenceClick(preference);
                            }
                            return true;
                        } else if (!Security.showPrimeDialog((SettingsActivity) context1)) {
                            return true;
                        }
                    }
                    if (onPreferenceClickListener != null) {
                        onPreferenceClickListener.onPreferenceClick(preference);
                    }
                    return true;
                }
            });
        } else {
            // The earlier change listener is captured before being replaced, so the two keys below
            // can still delegate to it.
            final OnPreferenceChangeListener onPreferenceChangeListener = preference.getOnPreferenceChangeListener();
            preference.setSummary(R.string.setting_pref_prime_tip);
            preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Context context1 = context;
                    // Outside SettingsActivity, or for prime users, every change is accepted
                    // without a dialog.
                    if ((!(context1 instanceof SettingsActivity)) || Themes.isPrimeUser(context1)) {
                        return true;
                    }

                    String key = preference.getKey();
                    // These two switches use the alternative dialog and, once it passes, return
                    // the original listener's verdict; if none is set, control falls through to
                    // return true.
                    if (TextUtils.equals(key, "pref_full_screen_display_switch") || TextUtils.equals(key, "pref_quick_ball_switch")) {
                        if (!Security.showSomePrimeDialog((SettingsActivity) context1)) {
                            return false;
                        }
                        if (onPreferenceChangeListener != null) {
                            boolean result = onPreferenceChangeListener.onPreferenceChange(preference, newValue);
                            return result;
                        }
                    } else if (!Security.showPrimeDialog((SettingsActivity) context1)) {
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Opens settings straight on the security and privacy fragment through the "secture" title.
     */
    public static void startHideSetting(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("fragment_title", "secture");
        context.startActivity(intent);
    }

    /**
     * The given string must be one of the titles onCreate knows; anything else, null included,
     * opens the main settings screen.
     */
    public static void startLauncherSetting(Context context, String str) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("fragment_title", str);
        context.startActivity(intent);
    }

    public final boolean isCharge() {
        return this.isCharge;
    }

    /**
     * Acts only when the result code is -1 (RESULT_OK); cancelled results change nothing.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            switch (i) {
                case 68:
                    // Saves the chosen apps string to the shared prefs file before going on; a
                    // failed save is logged and does not block the next step.
                    if (intent != null) {
                        String stringExtra = intent.getStringExtra("intent_key_apps");
                        try {
                            PrefsManager prefsManager = PrefsManager.getInstance(this);
                            prefsManager.putString(PrefsManager.getPrefsName(this), "pref_common_select_application", stringExtra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // falls through
                case 1101:
                    // Code 68 falls through to here, so after saving it also opens the hidden-apps
                    // screen in the same way as code 1101.
                    HideAppsShowActivity.startActivity(true, this);
                    break;
                case 1102:
                    // Puts the security and privacy fragment over the current one on the back
                    // stack (transition 4097 is the fragment-open transition), so Back returns to
                    // the previous screen.
                    Fragment fragment = Fragment.instantiate(this, CommonSecurityAndPrivacyPreferences.class.getName());
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.setting_pref_fragment_container, fragment, "SETTINGS_FRAGMENT");
                    transaction.setTransition(4097);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        // Dropping the saved fragment state means no fragment is restored on recreation, so the
        // tag lookup below finds nothing and a fresh first fragment is added.
        if (bundle != null) {
            bundle.remove("android:support:fragments");
            bundle.remove("android:fragments");
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.preference_setting_toolbar);
        setSupportActionBar(toolbar);
        this.mToolbar = toolbar;
        Window window = getWindow();
        if (!Utilities.IS_ARIES_LAUNCHER) {
            // Clears the translucent status flag and turns on drawing of system bar backgrounds
            // (Integer.MIN_VALUE), which setStatusBarColor needs in order to take effect.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.V3_11_setting_global_bar_color));
        }
        // These flavors get a light status bar, background and toolbar in one fixed color, with
        // black title text and navigation icon; the others get a white title and icon over the app
        // color.
        if (Utilities.IS_ARIES_LAUNCHER || Utilities.IS_LOVE_LAUNCHER || Utilities.IS_13_LAUNCHER) {
            window.setStatusBarColor(-591365);
            window.getDecorView().setBackgroundDrawable(new ColorDrawable(-591365));
            BitmapLoader.applyLightStatusBar(this);
            Drawable navigationIcon = mToolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
            }
            toolbar.setBackgroundColor(-591365);
            toolbar.setTitleTextColor(-16777216);
        } else {
            // If neither helper manages to set the status bar mode, the system UI visibility flags
            // are reset to 0.
            if (!BitmapLoader.applyStatusBarMode(getWindow(), false) && !BitmapLoader.applyStatusBarIconMode(getWindow(), false)) {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
            window.getDecorView().setFitsSystemWindows(false);
            window.getDecorView().setBackground(getResources().getDrawable(R.drawable.setting_background_service_action));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.common_app_color));
            window.setStatusBarColor(0);
            mToolbar.setTitleTextColor(-1);
            Drawable navigationIcon = mToolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing; null matches no branch below,
            // so the main settings screen is used.
            this.mFragmentTitle = intent.getStringExtra("fragment_title");
        }
        SettingPreFragment fragment;
        if (getFragmentManager().findFragmentByTag(this.mFragmentTitle) == null) {
            if (TextUtils.equals(this.mFragmentTitle, "Draw")) {
                fragment = new DrawerPreFragment(0);
                this.topLevelPreferences = fragment;
            } else if (TextUtils.equals(this.mFragmentTitle, "gueture")) {
                fragment = new GesturePreFragment();
                this.topLevelPreferences = fragment;
            } else if (TextUtils.equals(this.mFragmentTitle, "unread_gmail")) {
                fragment = new GmailUnreadPreFragment();
                this.topLevelPreferences = fragment;
            } else if (TextUtils.equals(this.mFragmentTitle, "secture")) {
                fragment = new CommonSecurityAndPrivacyPreferences(0);
                this.topLevelPreferences = fragment;
            } else {
                // The main screen always uses the "SETTINGS_FRAGMENT" tag, which the home button
                // and onActivityResult also use.
                this.topLevelPreferences = new LauncherSettingFragment();
                this.mFragmentTitle = "SETTINGS_FRAGMENT";
                boolean mAttempted = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_already_rate", false);
                int count = getSharedPreferences(getPackageName() + "_preferences", 0).getInt("count", 0);
                if (!Themes.isPrimeUser(this)) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // The stored time defaults to -1, so the prime page opens on the first visit.
                    // Example: last shown at t, now t+5h gives 18,000,000 ms, below the 43,200,000
                    // ms limit, so the page is not opened.
                    long times = preferences.getLong("pref_setting_show_prime_times", -1);
                    long current = System.currentTimeMillis();
                    // Open the prime page at most once every 12 hours
                    if (current - times > 12 * 3600 * 1000) {
                        preferences.edit().putLong("pref_setting_show_prime_times", current).commit();
                        PrimeActivity.start(this);
                    } else if (mAttempted || count < 10) {
                        Themes.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView());
                    }
                } else if (mAttempted || count < 10) {
                    Themes.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView());
                }
            }
            // Skipped when a fragment with this tag already exists, so an existing first screen is
            // never added twice.
            getFragmentManager().beginTransaction().add(R.id.setting_pref_fragment_container, this.topLevelPreferences, this.mFragmentTitle).commit();
        }
        // Keeps the toolbar title in step with whatever fragment the back stack now shows.
        getFragmentManager().addOnBackStackChangedListener(() -> SettingsActivity.refreshToolbarTitle(SettingsActivity.this));

        // With RANDOM2 at 2, the check below first runs on the third onCreate in this process and,
        // because abxFlag is then cleared, never again.
        S_COUNT++;
        final int RANDOM2 = 2;
        // Builds whose package name does not match a known prefix are closed
        if (S_COUNT > RANDOM2 && abxFlag) {
            // Takes the first ten characters of the package name (all of it if shorter),
            // Base64-encodes them with default flags, which add a trailing newline, and compares
            // them with four fixed encodings; no match sends a broadcast to the launcher package
            // and finishes this screen.
            if ((Base64.encodeToString((getPackageName().length() > 10 ? getPackageName().substring(0, 10) : getPackageName()).getBytes(), 0).equals("Y29tLm5ld2xvbw==\n") || Base64.encodeToString((getPackageName().length() > 10 ? getPackageName().substring(0, 10) : getPackageName()).getBytes(), 0).equals("YXJpZXMuaG9ybw==\n") || Base64.encodeToString((getPackageName().length() > 10 ? getPackageName().substring(0, 10) : getPackageName()).getBytes(), 0).equals("Y29tLm5ld2Rybw==\n") || Base64.encodeToString((getPackageName().length() > 10 ? getPackageName().substring(0, 10) : getPackageName()).getBytes(), 0).equals("Y29tLmxvdmUubA==\n"))) {
            } else {
                sendBroadcast(new Intent("com.zenviren.launcher.broadcast.action_b_launcher").setPackage("com.zenviren.launcher"));
                if (!((Object) this instanceof Launcher)) {
                    finish();
                }
            }
            abxFlag = false;
        }

        isCharge = Themes.isPrimeUser(getApplicationContext()) ? true : false;
        // forceCheck is false, so this may return the cached answer instead of resolving again.
        valueDefault1 = isDefaultLauncher(this, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is the toolbar's home (up) button.
        if (menuItem.getItemId() == 16908332) {
            // From a top-level sub-screen that was not opened directly by title, the up button
            // swaps in the main settings fragment instead of closing the activity.
            if (getFragmentManager().getBackStackEntryCount() == 0 && !(getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") instanceof LauncherSettingFragment) && !TextUtils.equals("Draw", this.mFragmentTitle) && !TextUtils.equals("gueture", this.mFragmentTitle) && !TextUtils.equals("unread_gmail", this.mFragmentTitle) && !TextUtils.equals("secture", this.mFragmentTitle) && !TextUtils.equals("Sidebar", this.mFragmentTitle)) {
                LauncherSettingFragment fragment = new LauncherSettingFragment();
                // commitAllowingStateLoss lets the swap happen even after state has been saved;
                // since nothing is put on the back stack, the title is set by hand.
                getFragmentManager().beginTransaction().replace(R.id.setting_pref_fragment_container, fragment, "SETTINGS_FRAGMENT").commitAllowingStateLoss();
                String title = fragment.getTitle();
                Toolbar toolbar = this.mToolbar;
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
                return true;
            }
            // Every other case acts like the back key: it pops the back stack if one exists, else
            // leaves the screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Rating status is checked on every resume, not only on the first one.
        Security.checkHasRate(this);
        // Refreshed on each resume so onBackPressed sees the state after returning from the system
        // default-app screens.
        valueDefault2 = isDefaultLauncher(this, false);
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops synchronously so the back-stack listener updates the title before this method
            // returns.
            fragmentManager.popBackStackImmediate();
            return;
        }
        // The toast shows only on the change from not-default at creation to default at the latest
        // resume; with both values read from the cache they can only differ if the cache was
        // refreshed in between.
        if (!this.valueDefault1 && this.valueDefault2) {
            ToastUtils.makeTextToast(this, 1, getResources().getString(R.string.toast_one)).show();
        }
        SettingsActivity.super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the fragment named by the clicked preference in place of the current one and puts it
     * on the back stack.
     */
    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment, Preference preference) {
        String fragment = preference.getFragment();
        Bundle extras = preference.getExtras();
        int titleRes = preference.getTitleRes();
        CharSequence title = preference.getTitle();
        // When a title resource and a title string are both set, the string is written second and
        // wins.
        if (titleRes != 0) {
            extras.putString(":android:show_fragment_title", getString(titleRes));
        }
        if (title != null) {
            extras.putString(":android:show_fragment_title", title.toString());
        }
        // The extras bundle, with the title added above, becomes the new fragment's arguments.
        Fragment instantiate = Fragment.instantiate(this, fragment, extras);
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.setting_pref_fragment_container, instantiate, "SETTINGS_FRAGMENT");
        beginTransaction.setTransition(4097);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
        // In that flavor, opening any sub-screen other than the main settings fragment also shows
        // the premium dialog.
        if (Utilities.IS_ARIES_LAUNCHER && !(instantiate instanceof LauncherSettingFragment)) {
            Themes.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView());
        }
        // Returning true tells the calling preference fragment the request was handled, so it does
        // not open the fragment itself.
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }
}
