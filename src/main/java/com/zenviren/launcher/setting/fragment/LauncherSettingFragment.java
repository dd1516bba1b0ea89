/*
 * Builds the launcher settings page from R.xml.launcher_preferences and sets up its entries. These
 * are the default-launcher checkbox, entries that are swapped out when the host SettingsActivity
 * reports isCharge() false, a rate entry, and a security page locked by an unlock pattern whose
 * result comes back through onActivityResult with request 1102. Each onCreate also moves a visit
 * counter forward and shows the notices dialog once it reaches ten. onResume finds the current
 * home app and shows it on the checkbox, and it offers a limited try-again dialog when the user
 * tapped to become default but is still not default. The two boolean fields carry that state
 * between the dialog callback, the static helpers and the next onResume.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.dialog.TryAgainSetDefaultDesktopDialog;
import com.zenviren.launcher.locker.UnlockPatternActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;

import java.util.List;

public final class LauncherSettingFragment extends SettingPreFragment {
    private CheckBoxPreference pref_set_default_launcher;
    private CheckBoxPreference pref_desktop_sidebar;

    //which used to determine update SystemSetting summary
    private boolean isUpdataDefaultLauncherSummarry = true;
    //which used to determine show dialog of TryAgain button or not
    private boolean isClickSetDefaultDesktopButton = false;

    /**
     * Caps how often the try-again dialog can appear for one fragment instance:
     * showTryAgainNumbers starts from this value and, in this class, only drops by one each time
     * onResume shows the dialog.
     */
    private final int DEFAULT_SHOW_TRY_AGAIN = 1;

    private int showTryAgainNumbers =DEFAULT_SHOW_TRY_AGAIN;

    @Override
    public String getTitle() {
        return getResources().getString(R.string.category_launcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before any findPreference call below; each lookup is
        // null-checked, so a key absent from the XML just skips its wiring.
        addPreferencesFromResource(R.xml.launcher_preferences);
        final Activity activity = getActivity();

        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");

        if (pref_set_default_launcher != null) {
            // A tap opens the system's choice of home app with the guide over it (makeDefaultLauncherPre).
            pref_set_default_launcher.setOnPreferenceChangeListener(new ThemePreFragment$9(this, 2));
        }

        pref_desktop_sidebar = (CheckBoxPreference) findPreference("pref_desktop_enable_side_bar");
        if (pref_desktop_sidebar != null) {
            SettingsActivity.setupPrimePreferenceClick(getContext(), pref_desktop_sidebar);
        }

        getActivity().getContentResolver();

        Preference rate = findPreference("pref_rate");
        if (rate != null) {
            rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference paramAnonymousPreference) {
                    AboutPreFragment.showNoticesPrefDialog(getActivity());
                    // Returning false leaves the click unconsumed, so any intent or fragment set
                    // on the preference in XML still runs after the dialog.
                    return false;
                }
            });
        }
        Preference counterPref = findPreference("counter");
        if (counterPref != null) {
            counterPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning false consumes nothing, so the preference's own click handling
                    // proceeds unchanged.
                    return false;
                }
            });
            // Without a charge, the counter entry goes to replacePrimePreference and is drawn with
            // the header layout that has no divider line.
            if (activity instanceof SettingsActivity && !((SettingsActivity) activity).isCharge()) {
                SettingsActivity.replacePrimePreference((SettingsActivity) activity,
                        counterPref);
                counterPref.setLayoutResource(R.layout.prime_header_without_line);
            }
        }

        // The gesture entry gets the same gating but only the prime replacement, not the layout
        // change.
        if (activity instanceof SettingsActivity && !((SettingsActivity) activity).isCharge()) {
            Preference gesturePref = findPreference("gesture");
            if (gesturePref != null) {
                SettingsActivity.replacePrimePreference((SettingsActivity) activity,
                        gesturePref);
            }
        }

        Preference sidebarPref = findPreference("side_bar");
        if (sidebarPref != null) {
            sidebarPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return false;
                }
            });
        }

        Preference security = findPreference("pref_common_security_and_privacy");
        if (security != null) {
            security.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // A non-empty stored pattern means the page is locked, so the unlock screen
                    // starts with request 1102 and onActivityResult opens the page on success;
                    // with no pattern the page opens directly.
                    final String locking = LauncherUtils.getCommonChangeUnlockPattern(mContext);
                    if (!TextUtils.isEmpty(locking)) {
                        // 请求解锁
                        UnlockPatternActivity.startUnlockActivity(1102, LauncherSettingFragment.this.getActivity());
                    } else {
                        final Fragment fragment = Fragment.instantiate(LauncherSettingFragment.this.getActivity(), CommonSecurityAndPrivacyPreferences.class.getName());
                        final FragmentTransaction disallowAddToBackStack = LauncherSettingFragment.this.getFragmentManager().beginTransaction();
                        // Replaces the settings page in the fragment container and adds the change to the back
                        // stack, so Back returns to this page.
                        disallowAddToBackStack.replace(R.id.setting_pref_fragment_container, fragment, "SETTINGS_FRAGMENT");
                        disallowAddToBackStack.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        disallowAddToBackStack.addToBackStack(null);
                        disallowAddToBackStack.commit();
                    }
                    return false;
                }
            });
        }
        // The visit counter is stored under "count" in the <package>_preferences file, which is
        // the same file PreferenceManager.getDefaultSharedPreferences reads for key_already_rate.
        int counter = getActivity().getSharedPreferences(getActivity().getPackageName()
                + "_preferences", Activity.MODE_PRIVATE).getInt("count", 0);
        boolean isAlreadyRate = false;
        if (PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("key_already_rate", false)) {
            isAlreadyRate = true;
        }
        // Example: the first visit reads 0 and stores 1, and the visit that reads 10 with no
        // rating shows the notices dialog and stores 1, so after that the dialog returns on every
        // tenth visit. Once key_already_rate is true, the dialog is skipped and the counter keeps
        // growing.
        if (isAlreadyRate || counter < 10) {
            PrefsManager.getInstance(getContext()).putInt(counter + 1, getActivity().getPackageName() + "_preferences", "count");
        } else {
            AboutPreFragment.showNoticesPrefDialog(getActivity());
            // counting starts over once the rate dialog has been shown
            PrefsManager.getInstance(getContext()).putInt(1, getActivity().getPackageName() + "_preferences", "count");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on the first resume (the flag starts true), after the try-again button
        // requested it, or whenever SettingsActivity.isDefaultLauncher reports true; otherwise the
        // last text stays.
        if (isUpdataDefaultLauncherSummarry || SettingsActivity.isDefaultLauncher(getContext(), false)) {
            if (pref_set_default_launcher != null) {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_HOME);
                String packageName = null;
                // Resolving a HOME intent gives the chosen default home activity; when no default
                // is chosen among several home apps, the system chooser comes back instead, and
                // its package is "android".
                final ResolveInfo res = mContext.getPackageManager()
                        .resolveActivity(mainIntent, 0);
                if (res.activityInfo != null) {
                    if (res.activityInfo.packageName.equals("android")) {
                        packageName = getString(R.string.settings_kit_android_desktop_name);
                    } else if (TextUtils.equals("com.zenviren.launcher", res.activityInfo.packageName)) {
                        // This launcher's own package maps to package_name, so the comparison
                        // below ticks the checkbox.
                        packageName = getResources().getString(R.string.package_name);
                    } else {
                        // Any other launcher has its label looked up; a null result also falls to
                        // the unchecked branch, because null never equals mineName.
                        packageName = loadDefaultLauncherLabel(
                                mContext,
                                res.activityInfo.applicationInfo.packageName,
                                res.activityInfo.applicationInfo.className,
                                res.activityInfo.packageName,
                                res.activityInfo.name);
                    }
                }

                String mineName = getResources().getString(R.string.package_name);
                //if setting to mine,set checkbox,or update the summary to tell what currennt DefaltLauncher
                if (TextUtils.equals(mineName, packageName)) {
                    Utilities.setCheckBoxPreferenceCheck(pref_set_default_launcher, true);
                } else {
                    Utilities.setCheckBoxPreferenceCheck(pref_set_default_launcher, false);
                    // The other launcher's label is dropped here, and the text becomes the
                    // set-as-default prompt formatted with this launcher's name.
                    packageName = getResources().getString(R.string.set_default_laucher_to_current_desktop, mineName);
                }

                // IS_13_LAUNCHER builds show the result as the title, others as the summary.
                if (Utilities.IS_13_LAUNCHER) {
                    pref_set_default_launcher.setTitle(packageName);
                } else {
                    pref_set_default_launcher.setSummary(packageName);
                }
                // Cleared so later resumes refresh only while isDefaultLauncher is true, until
                // requestUpdateDefaultLauncherSummary sets the flag again.
                isUpdataDefaultLauncherSummarry = false;
            }
        }
        // Example with DEFAULT_SHOW_TRY_AGAIN at 1: the user tapped set-default and came back
        // still not default, so the dialog shows and the count drops to 0; if the retry from the
        // dialog also fails, the next resume shows nothing.
        if (showTryAgainNumbers != 0 && isClickSetDefaultDesktopButton && !SettingsActivity.isDefaultLauncher(getContext(), false)) {
            final Context ct = getContext();
            final TryAgainSetDefaultDesktopDialog dialog = new TryAgainSetDefaultDesktopDialog(ct);
            dialog.setOnButtonClickListener(new TryAgainSetDefaultDesktopDialog.OnButtonClickListener() {

                @Override
                public void onButtonClick() {
                    // The button reopens the home chooser and sets both flags again, so the next
                    // onResume checks the default and refreshes the checkbox text.
                    dialog.dismiss();
                    SettingsActivity.makeDefaultLauncherPre(ct);
                    markClickSetDefaultDesktopButton();
                    requestUpdateDefaultLauncherSummary();
                }
            });
            dialog.show();
            // Reset so that a later plain resume without a new tap does not show the dialog again.
            isClickSetDefaultDesktopButton = false;
            showTryAgainNumbers--;
        }
    }

    /**
     * Looks up the label of the launcher activity matching the given home application/activity,
     * or returns null when none matches.
     */
    private static String loadDefaultLauncherLabel(Context context, String appPackageName, String appClassName,
            String activityPackageName, String activityName) {
        // 1: match by application, 2: match by activity, 3: match by either
        int matchMode;
        // Chooses the comparison mode from which name pairs are present; later checks override
        // earlier ones, and with all four names present the mode ends as 3.
        if (appPackageName != null && appClassName != null || activityPackageName == null || activityName == null) {
            matchMode = 3;
        } else {
            matchMode = 2;
        }
        if (appPackageName != null && appClassName != null && (activityPackageName == null || activityName == null)) {
            matchMode = 1;
        }
        if (appPackageName != null && appClassName != null && activityPackageName != null && activityName != null) {
            matchMode = 3;
        }
        // Labels are searched only when all four names are present; any null name returns null
        // without querying the package manager.
        if (appPackageName != null && appClassName != null && activityPackageName != null && activityName != null) {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager manager = null;
            List<ResolveInfo> list;
            // Any exception from the query turns into a null list, so the method then returns null
            // instead of failing inside onResume.
            try {
                manager = context.getPackageManager();
                list = manager.queryIntentActivities(launcherIntent, 0);
            } catch (Exception e) {
                list = null;
            }
            if (manager != null && list != null) {
                int size = list.size();
                // Scans launcher-category activities in the order the package manager returns
                // them, and the first match wins.
                for (int i = 0; i < size; i++) {
                    ResolveInfo info = list.get(i);
                    if (info == null) {
                        continue;
                    }
                    boolean matched;
                    if (matchMode == 1) {
                        matched = appClassName.equals(info.activityInfo.applicationInfo.className)
                                && appPackageName.equals(info.activityInfo.applicationInfo.packageName);
                    } else if (matchMode == 2) {
                        matched = activityName.equals(info.activityInfo.name)
                                && activityPackageName.equals(info.activityInfo.packageName);
                    } else {
                        // Matches on either pair: application class and package both equal, or
                        // activity name and package both equal (&& binds tighter than ||).
                        matched = matchMode == 3
                                && (appClassName.equals(info.activityInfo.applicationInfo.className)
                                && appPackageName.equals(info.activityInfo.applicationInfo.packageName)
                                || activityName.equals(info.activityInfo.name)
                                && activityPackageName.equals(info.activityInfo.packageName));
                    }
                    if (matched) {
                        // The label is loaded through the same manager and gives the user-visible
                        // name, not a package name.
                        return info.activityInfo.loadLabel(manager).toString();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is assumed to sit in a FrameLayout; any other parent type would make the cast
        // throw.
        ListView view2 = (ListView) view.findViewById(android.R.id.list);
        // A transparent divider hides the lines, but the base class's onResume sets their height
        // back to 1 px, leaving a one-pixel gap between rows.
        view2.setDivider(new ColorDrawable(0x00000000));
        FrameLayout parent = (FrameLayout) view2.getParent();
        if (parent != null) {
            // Adds the R.layout.line view to the same FrameLayout as the list, then pushes the
            // list down by settingsStartMargain.
            parent.addView(LayoutInflater.from(getContext()).inflate(
                    R.layout.line, parent, false));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view2.getLayoutParams();
            if (params != null) {
                int height = (int) getResources().getDimension(R.dimen.settingsStartMargain);
                params.topMargin = height;
            }
        }
    }

    private void markClickSetDefaultDesktopButton() {
        isClickSetDefaultDesktopButton = true;
    }

    private void requestUpdateDefaultLauncherSummary() {
        isUpdataDefaultLauncherSummarry = true;
    }

    /**
     * Package-level static wrappers let other classes in this package flag the tap, request a
     * refresh or reach the checkbox without access to the private members.
     */
    static void markClickSetDefaultDesktopButton(LauncherSettingFragment fragment) {
        fragment.markClickSetDefaultDesktopButton();
    }

    static void requestUpdateDefaultLauncherSummary(LauncherSettingFragment fragment) {
        fragment.requestUpdateDefaultLauncherSummary();
    }

    static CheckBoxPreference getPrefSetDefaultLauncher(LauncherSettingFragment fragment) {
        return fragment.pref_set_default_launcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1102 matches the unlock started from the security entry; only a successful
        // unlock opens the page, and any other result leaves this page as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1102) {
                // Same transaction as the unlocked click path, so Back returns to this page.
                final Fragment fragment = Fragment.instantiate(getActivity(), CommonSecurityAndPrivacyPreferences.class.getName());
                final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.setting_pref_fragment_container, fragment, "SETTINGS_FRAGMENT");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }

    }
}
