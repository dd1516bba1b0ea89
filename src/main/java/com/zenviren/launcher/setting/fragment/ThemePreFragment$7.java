/*
 * Click listener for two ThemePreFragment preferences: action 0 shows the accent colour dialog,
 * and any other action opens the search style screen.
 */
package com.zenviren.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.zenviren.launcher.setting.SearchStyleActivity;
import com.zenviren.launcher.setting.dialog.AccentColorDialog;

final class ThemePreFragment$7 implements Preference.OnPreferenceClickListener {
    public final int action;
    final ThemePreFragment owner;

    public ThemePreFragment$7(ThemePreFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ThemePreFragment fragment = this.owner;
        switch(this.action) {
            case 0:
                // The dialog is built on the first click from the names, values and colours loaded
                // in onCreate, then kept on the fragment and reused.
                if (ThemePreFragment.getDialog(fragment) == null) {
                    ThemePreFragment.setDialog(fragment, new AccentColorDialog(fragment.getContext(), ThemePreFragment.getDisplayNames(fragment), ThemePreFragment.getValues(fragment), ThemePreFragment.getColors(fragment)));
                    // The item listener is attached only when the dialog is built, since later
                    // clicks reuse the same instance.
                    ThemePreFragment.getDialog(fragment).setOnItemClickListener(new ThemePreFragment$7$1(this));
                }

                // Each show first selects the current accent value, which a pick may have changed
                // since the last show.
                ThemePreFragment.getDialog(fragment).setValue(ThemePreFragment.getValue(fragment));
                ThemePreFragment.getDialog(fragment).show();
                return true;
            default:
                try {
                    Context context = fragment.getActivity();
                    context.startActivity(new Intent(context, SearchStyleActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
        }
    }
}
