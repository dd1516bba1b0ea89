// Stand-in for com.ironsource.mediationsdk.testSuite.TestSuiteActivity (ironSource SDK, not served
// by any Maven registry). app.dispatch.DispatchRunnable2 only calls finish(), inherited here.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;

public class TestSuiteActivity extends Activity {
}
