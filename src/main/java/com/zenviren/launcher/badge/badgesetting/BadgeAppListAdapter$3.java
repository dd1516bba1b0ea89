package com.zenviren.launcher.badge.badgesetting;

import android.content.Intent;
import android.view.View;

import com.zenviren.launcher.prime.PrimeActivity;

/**
 * Opens a screen from the badge screens: action 1 the prime page (owner: the activity), action 2
 * the badge settings (owner: the clicked row's view or view holder).
 */
final class BadgeAppListAdapter$3 implements View.OnClickListener {
    final Object owner;
    final int action;

    BadgeAppListAdapter$3(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                PrimeActivity.start(view.getContext());
                break;
            default:
                view.getContext().startActivity(new Intent(view.getContext(), BadgeSettingActivity.class));
                break;
        }
    }
}
