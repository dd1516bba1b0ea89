package com.zenviren.launcher.alive;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The periodic job (id 1010, every two hours, AppStartupTask) that starts the app's process when
 * it is not running, so that its receivers and the home screen come back quickly. Running it is
 * all it is for: it has no further work.
 */
public class AliveJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
