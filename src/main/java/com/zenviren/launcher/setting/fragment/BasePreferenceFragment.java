/*
 * Base settings page that the launcher's preference screens extend. It takes its title from the
 * launch arguments or a default string, inflates a fixed layout, keeps its hidden or shown state
 * across recreation, and passes clicks on fragment-linked preferences to the hosting activity.
 * onCreate stores the activity in mContext, so subclasses and their listeners can rely on it only
 * after onCreate has run. onSaveInstanceState writes the hidden flag that onCreate reads back when
 * the fragment is recreated.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasePreferenceFragment
        extends PreferenceFragment {
    public Context mContext;

    public BasePreferenceFragment() {
    }

    /**
     * Uses a non-empty title passed under the ":android:show_fragment_title" argument key. A null
     * bundle, a missing key or an empty string falls through to the resource default.
     */
    public String getTitle() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String bundleTitle = arguments.getString(":android:show_fragment_title");
            if (!TextUtils.isEmpty(bundleTitle)) {
                return bundleTitle;
            }
        }

        return this.getString(2132017297);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this.getActivity();
        // This runs only on recreation. The flag saved by onSaveInstanceState decides whether a
        // transaction hides or shows this fragment, so a page that was hidden before recreation
        // does not reappear.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }

            ft.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        return inflater.inflate(2131624441, container, false);
    }

    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // The method is final so subclasses cannot bypass it. A preference naming a fragment goes
        // to an activity that implements the start-fragment callback, and that callback's result
        // is returned. Any other click gets the default handling.
        if (preference.getFragment() != null && this.getActivity() instanceof PreferenceFragment.OnPreferenceStartFragmentCallback) {
            return ((PreferenceFragment.OnPreferenceStartFragmentCallback) this.getActivity()).onPreferenceStartFragment(this, preference);
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", this.isHidden());
    }

    public BasePreferenceFragment(int unused) {
    }
}
