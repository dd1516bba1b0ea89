/*
 * Records foreground time per activity: a resume logs a start event (type 1) and stamps the
 * application's launchTime, currentActivity and activeCount, and the next pause logs an end event
 * (type 2) with the elapsed time. Each event goes to both BitmapUtils.logUsageEvent and
 * LauncherUtils.recordUsageTime, and a resume must come before the pause for the duration to be
 * nonzero.
 */
package app.usetime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.analytics.LauncherUtils;
import app.threading.BitmapUtils;

import com.example.application.usetime.UseTimeApplication;

public final class UseTimeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final UseTimeApplication application;

    public UseTimeLifecycleCallbacks(UseTimeApplication app) {
        this.application = app;
    }

    public final void onActivityCreated(Activity act, Bundle savedInstanceState) {
    }

    public final void onActivityDestroyed(Activity act) {
    }

    public final void onActivityPaused(Activity act) {
        long time = System.currentTimeMillis();
        String className = act.getComponentName().getClassName();
        long j = this.application.launchTime;
        // Duration counts only when a start time exists, the last event was a resume (activeCount
        // 1) and it was for this same class; resumed at 1000 and paused at 4000 gives 3000, while
        // a second pause or a pause of another class gives 0.
        if (!(j <= 0 || this.application.currentActivity == null || this.application.activeCount <= 0 || this.application.activeCount != 1 || !this.application.currentActivity.equals(className))) {
            j = time - j;
        } else {
            j = 0;
        }
        BitmapUtils.logUsageEvent(time, className, 2, j);
        LauncherUtils.recordUsageTime(time, className, 2, j);
        this.application.launchTime = Long.valueOf(time);
        this.application.currentActivity = className;
        this.application.activeCount = 2;
    }

    public final void onActivityResumed(Activity act) {
        long launchTime = System.currentTimeMillis();
        String className = act.getComponentName().getClassName();
        BitmapUtils.logUsageEvent(launchTime, className, 1, 0);
        LauncherUtils.recordUsageTime(launchTime, className, 1, 0);
        this.application.launchTime = Long.valueOf(launchTime);
        this.application.currentActivity = className;
        this.application.activeCount = 1;
    }

    public final void onActivitySaveInstanceState(Activity act, Bundle bundle) {
    }

    public final void onActivityStarted(Activity act) {
    }

    public final void onActivityStopped(Activity act) {
    }
}
