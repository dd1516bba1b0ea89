package com.zenviren.launcher.badge.badgesetting;

import android.app.Activity;
import android.view.View;

/**
 * Action 1: the back button of a badge screen closes the owning activity.
 */
final class BadgeAppListAdapter$5 implements View.OnClickListener {
    final Activity owner;
    final int action;

    BadgeAppListAdapter$5(Activity owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
