package com.zenviren.launcher.setting.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceCategory;

import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.pref.CheckBoxPreference;

import java.util.ArrayList;

/**
 * Gmail unread-count settings (a prime feature reached from the badge screens): the master switch
 * "pref_more_unread_gmail_count" and, per Google account on the device, whether its unread mail
 * counts. The account choices are kept in the "gmail_pref_name" file, which the badge screen
 * clears when Gmail badges are turned off.
 */
public class GmailUnreadPreFragment extends SettingPreFragment {
    static final String GMAIL_PREFS = "gmail_pref_name";
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private final ArrayList<GmailUnreadPreFragment$UnreadMessage> mAccounts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_preferences_gmail_unread);
        PreferenceCategory category = (PreferenceCategory) findPreference("pref_gmail_accounts");
        SharedPreferences saved = getActivity().getSharedPreferences(GMAIL_PREFS, Context.MODE_PRIVATE);
        for (Account account : AccountManager.get(getActivity()).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            GmailUnreadPreFragment$UnreadMessage message =
                    new GmailUnreadPreFragment$UnreadMessage(account.name, saved.getBoolean(account.name, true));
            mAccounts.add(message);
            CheckBoxPreference row = new CheckBoxPreference(getActivity());
            row.setPersistent(false);
            row.setTitle(account.name);
            row.setChecked(message.check);
            row.setOnPreferenceChangeListener(new DrawerPreFragment$1(message, 3));
            category.addPreference(row);
        }
        if (mAccounts.isEmpty()) {
            getPreferenceScreen().removePreference(category);
        }
    }

    /**
     * The account choices are written when the screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(GMAIL_PREFS, Context.MODE_PRIVATE).edit();
        for (GmailUnreadPreFragment$UnreadMessage message : mAccounts) {
            editor.putBoolean(message.account, message.check);
        }
        editor.apply();
    }

    @Override
    public String getTitle() {
        return getString(R.string.pref_gmail_unread_count_title);
    }
}
