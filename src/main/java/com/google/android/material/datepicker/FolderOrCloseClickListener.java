package com.google.android.material.datepicker;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenviren.launcher.allapps.AllAppsContainerView;

/**
 * Click listener whose mode picks the target's type and action: 3 sends the apps selected in an
 * AllAppsContainerView to the chosen place as a folder; 4 closes the activity holding an
 * IconStyleFragment (the back button shown when the toolbar is hidden).
 */
public final class FolderOrCloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public FolderOrCloseClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 3:
                AllAppsContainerView.addSelectedItemsAsFolder((AllAppsContainerView) target);
                return;
            default:
                // Mode 4: the target is an IconStyleFragment.
                ((Fragment) target).requireActivity().finish();
                return;
        }
    }
}
