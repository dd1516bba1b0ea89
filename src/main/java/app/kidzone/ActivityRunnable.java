package app.kidzone;

import android.view.View;

import com.zenviren.kidzone.KidZoneActivity;

import app.theme.util.ToastUtils;
import kids.DialogCallback;

/**
 * Kind 0: the kids' zone lock button on a stopped zone, once the unlock pattern is drawn: the
 * countdown is left (no game runs, the start button and hint show again) and the zone counts as
 * not stopped any more.
 */
public class ActivityRunnable implements DialogCallback {
    public final KidZoneActivity activity;
    public final int kind;

    public ActivityRunnable(KidZoneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void openSettings() {
        activity.stopped = false;
        activity.handler.removeCallbacksAndMessages(null);
        KidZoneActivity.gameStarted = false;
        activity.limitHint.setVisibility(View.VISIBLE);
        activity.startButton.setVisibility(View.VISIBLE);
        activity.lockIcon.setVisibility(View.GONE);
    }

    @Override
    public void showToast() {
        ToastUtils.makeText(activity, 2132017855, 0).show();
    }
}
