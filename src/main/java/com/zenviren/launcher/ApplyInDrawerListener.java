package com.zenviren.launcher;

import android.widget.CompoundButton;

/** The edit-icon screen's "apply in drawer too" box: its state goes with the result (isApplyInDrawer). */
final class ApplyInDrawerListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    ApplyInDrawerListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditInfoActivity.setApplyInDrawer(activity, isChecked);
    }
}
