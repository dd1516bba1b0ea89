/*
 * Handles two kinds of click in one class, chosen by the action value fixed at construction. The
 * settings path only starts an activity. The switch path checks gates first: notification-listener
 * access always, and a prime check as well when the host screen is a NotificationBadgeActivity. If
 * any gate fails, the master switch is left unchanged.
 */
package com.zenviren.launcher.badge.badgesetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.theme.util.AppUtils;
import app.threading.BitmapUtils;

import com.ixlevia.widget.Switch;
import com.zenviren.launcher.billing.Security;

/**
 * One click listener for two owners, chosen by action. With 0 the owner must be a Context (a
 * DefaultBadgeAppsActivity) and badge settings open. With any other value the owner must be a
 * NotificationBadgeAdapter.SwitchMasterViewHolder. A mismatched owner throws ClassCastException.
 */
final class DefaultBadgeAppsActivity$1
        implements View.OnClickListener {

    /**
     * Cast in onClick to the type that action expects.
     */
    final Object owner;

    public DefaultBadgeAppsActivity$1(Object obj, int i) {
        action = i;
        owner = obj;
    }

    @Override
    public void onClick(View view) {
        Object object = owner;
        switch (action) {
            case 0:
                int position = BadgeSettingActivity.defaultPosition;
                // Starts badge settings from the owning activity with FLAG_ACTIVITY_NEW_TASK
                // added.
                Context context = (DefaultBadgeAppsActivity) object;
                Intent setting = new Intent(context, BadgeSettingActivity.class);
                setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(setting);
                return;
            default:
                NotificationBadgeAdapter.SwitchMasterViewHolder holder =
                        (NotificationBadgeAdapter.SwitchMasterViewHolder) object;
                Switch switch1;
                // Inside a NotificationBadgeActivity the prime dialog must pass first; a refusal
                // is logged as dy_show_p with type unread, and the click ends there.
                if (NotificationBadgeAdapter.getContext(holder.adapter()) instanceof NotificationBadgeActivity) {
                    if (!Security.showPrimeDialog(
                            (NotificationBadgeActivity) NotificationBadgeAdapter.getContext(holder.adapter()))) {
                        AppUtils.logEventWithType(NotificationBadgeAdapter.getContext(holder.adapter()),
                                "dy_show_p", "unread");
                        return;
                    }
                    // Without notification-listener access the access settings open instead, the
                    // static onRequirePermission flag on NotificationBadgeActivity is set, and the
                    // switch is not toggled.
                    if (!BitmapUtils.isNotificationListenerServiceEnabled(
                            NotificationBadgeAdapter.getContext(holder.adapter()))) {
                        NotificationBadgeAdapter adapter = holder.adapter();
                        NotificationBadgeAdapter.openNotificationAccessSettings(adapter,
                                (Activity) NotificationBadgeAdapter.getContext(adapter));
                        NotificationBadgeActivity.onRequirePermission = true;
                        return;
                    }
                    switch1 = holder.masterSwitch;
                } else {
                    // Other hosts skip the prime check but still need listener access.
                    if (!BitmapUtils.isNotificationListenerServiceEnabled(
                            NotificationBadgeAdapter.getContext(holder.adapter()))) {
                        NotificationBadgeAdapter adapter = holder.adapter();
                        NotificationBadgeAdapter.openNotificationAccessSettings(adapter,
                                (Activity) NotificationBadgeAdapter.getContext(adapter));
                        NotificationBadgeActivity.onRequirePermission = true;
                        return;
                    }
                    switch1 = holder.masterSwitch;
                }
                // Flips the switch from its current checked field, reached only after every gate
                // has passed.
                switch1.setChecked(!switch1.checked);
                return;
        }
    }

    public final int action;
}
