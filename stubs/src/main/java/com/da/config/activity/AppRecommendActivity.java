// Stand-in for com.da.config.activity.AppRecommendActivity (the maker's ad-configuration SDK, not
// served by any Maven registry): the screen that recommends another app. Shows nothing.
package com.da.config.activity;

import android.app.Activity;

public class AppRecommendActivity extends Activity {
    /** The app recommended; its package name opens the store page. */
    public RecommendApp recommendApp = new RecommendApp();

    public static class RecommendApp {
        public String packageName;
    }
}
