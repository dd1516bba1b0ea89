/*
 * Base preference page for the settings screens. It passes 0 to BasePreferenceFragment from both
 * constructors, stores the application context in mContext during onCreate for subclasses, and
 * restyles the inflated view so that only the list keeps a visible background and divider.
 */
package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

public class SettingPreFragment extends BasePreferenceFragment {

    public SettingPreFragment() {
        super(0);
    }

    public SettingPreFragment(int i) {
        super(0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Subclasses can read mContext only after calling super.onCreate; the application context
        // outlives the activity.
        mContext = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Each direct child except the list becomes transparent; the list instead gets the
            // selector background and a 1 px divider.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View childView = viewGroup.getChildAt(i);
                if (childView != null
                        && childView.getId() != android.R.id.list) {
                    childView.setBackgroundColor(0x00000000);
                }
            }
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setDividerHeight(1);
                listView.setBackgroundResource(R.drawable.listview_selector);
            }
        }
        return view;
    }

    @Override
    public Context getContext() {
        // Fragment.getContext exists only from API 23, so older systems fall back to the hosting
        // activity, which is null once the fragment is detached.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            return super.getContext();
        } else {
            return getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            if (listView != null) {
                // Applied again on each resume, because setting a divider drawable after
                // onCreateView resets its height, as LauncherSettingFragment.onViewCreated does.
                listView.setDividerHeight(1);
            }
        }
    }
}
