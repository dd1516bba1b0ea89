package com.zenviren.launcher;

import android.widget.CompoundButton;

/** The edit-icon screen's "white base" box: puts the icon on the base tile or takes it off. */
final class AddIconBaseListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    AddIconBaseListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditInfoActivity.applyAddIconBase(activity, isChecked);
    }
}
