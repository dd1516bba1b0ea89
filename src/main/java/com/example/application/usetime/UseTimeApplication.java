package com.example.application.usetime;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.usetime.UseTimeLifecycleCallbacks;
import app.util.date.DateHelper;

/**
 * Registers a single lifecycle callback for every activity in the process, created with this
 * instance, and a receiver that counts the day's unlocks.
 */
public class UseTimeApplication extends Application {
	
	public Long launchTime = 0L;
	public String currentActivity = null;
	public int activeCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Registered in onCreate, before any activity starts, so every activity's lifecycle is
		// seen.
		registerActivityLifecycleCallbacks(new UseTimeLifecycleCallbacks(this));
		// Counts each unlock of the day in "unlock_preferences", under the date that
		// AppStatsApplicationActivity shows.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				SharedPreferences prefs = getSharedPreferences("unlock_preferences", MODE_PRIVATE);
				String today = "" + DateHelper.getYesterdayAndTodayDates()[1];
				prefs.edit().putInt(today, prefs.getInt(today, 0) + 1).apply();
			}
		}, new IntentFilter(Intent.ACTION_USER_PRESENT));
	}
}
