package com.zenviren.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zenviren.launcher.billing.Security;
import com.zenviren.launcher.setting.dialog.LikeRateDialog;

import app.threading.BitmapUtils;

/**
 * The "about" part of the settings: the rate prompt.
 */
public final class AboutPreFragment {

    private AboutPreFragment() {
    }

    /**
     * Shows the rate prompt. "Go" opens the app's store page (and notes the time, so that
     * Security.checkHasRate counts the app as rated when settings come back); "Feedback" opens the
     * feedback mail.
     */
    public static void showNoticesPrefDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final LikeRateDialog dialog = new LikeRateDialog(activity);
        dialog.setGoButtonOnclickListener(() -> {
            dialog.dismiss();
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putLong(Security.KEY_RATE_CLICK_TIME, System.currentTimeMillis()).apply();
            String packageName = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        dialog.setFeedbackButtonOnclickListener(() -> {
            dialog.dismiss();
            BitmapUtils.sendFeedback(activity);
        });
        dialog.show();
    }
}
