/*
 * Runs the action that a kids' zone unlock guards once the pattern matches. Kind 1 shuts the zone
 * down and finishes the activity; any other kind clears the stopped flag and replays a tap on the
 * start button.
 */
package kids;

import android.content.Intent;

import com.zenviren.kidzone.KidZoneActivity;
import com.zenviren.kidzone.KidZoneService;
import com.zenviren.launcher.R;

import app.theme.util.ToastUtils;

/**
 * What an unlocked kids'-zone dialog does. Kind 1 quits the zone (stops the service and tells the
 * launcher it is finished); kind 2 starts the stopped countdown again.
 */
public class UnlockAction implements DialogCallback {
    public final KidZoneActivity activity;
    public final int kind;

    public UnlockAction(KidZoneActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void openSettings() {
        if (kind == 1) {
            // The running flag is cleared before the service is stopped; a failure to stop the
            // service is only logged.
            KidZoneService.running = false;
            Intent intent = new Intent(activity, KidZoneService.class);
            intent.setPackage(activity.getPackageName());
            try {
                activity.stopService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Drops all pending handler messages so nothing posted earlier runs after the activity
            // finishes.
            activity.handler.removeCallbacksAndMessages(null);
            // The broadcast is limited to a single package.
            activity.sendBroadcast(new Intent("com.zenviren.launcher.ACTION_KIDZONE_FINISH").setPackage("com.zenviren.launcher"));
            activity.finish();
        } else {
            // Cleared first, so the replayed click runs with the flag already false.
            activity.stopped = false;
            activity.onClick(activity.startButton);
        }
    }

    @Override
    public void showToast() {
        ToastUtils.makeText(activity, 2132017855, 0).show();
    }
}
