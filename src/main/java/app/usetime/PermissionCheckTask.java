/*
 * TimerTask with two jobs picked by mode: mode 0 polls whether the usage-stats app op is granted
 * to this app, relaunches PermissionHelperActivity once it is, and gives up after maxPollCount
 * ticks; any other mode advances a MyParticle while it is running.
 */
package app.usetime;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.example.application.usetime.PermissionHelperActivity;
import com.welrovan.theme.store.livewallpaper.particle.MyParticle;

import java.util.TimerTask;

public final class PermissionCheckTask extends TimerTask {
    public final Object target;
    public final int mode;

    public PermissionCheckTask(Object obj, int m) {
        this.mode = m;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PermissionHelperActivity activity = (PermissionHelperActivity) target;
                // checkOpNoThrow returns a mode rather than throwing for a denied op, and only
                // MODE_ALLOWED counts, so MODE_DEFAULT does not.
                if (((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).checkOpNoThrow("android:get_usage_stats",
                        Process.myUid(), activity.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                    activity.cancelPolling();
                    Looper.prepare();
                    try {
                        Intent finishIntent = new Intent();
                        finishIntent.putExtra("action", "action_finis_self");
                        // New task plus clear task means the relaunched instance replaces any
                        // activities already in that task.
                        finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        finishIntent.setClass(activity, activity.getClass());
                        activity.startActivity(finishIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The looper is quit before it runs, so Looper.loop returns at once instead of
                    // blocking this timer thread, and the count check below follows.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
                // Counts every tick, granted or not; with maxPollCount 3, the fourth run raises
                // the count to 4 and cancels.
                if (++activity.pollCount > activity.maxPollCount) {
                    activity.cancelPolling();
                }
                return;
            default:
                MyParticle particle = (MyParticle) this.target;
                // Skips the update once the particle is no longer running.
                if (MyParticle.isRunning(particle)) {
                    MyParticle.update(particle);
                }
                return;
        }
    }
}
