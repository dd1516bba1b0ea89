package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second HOME activity (disabled in the manifest) that SettingsActivity enables for a moment:
 * with two home apps of this package the system forgets its default home and asks again. Started
 * itself, it only closes.
 */
public class HomeReset extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
