package com.example.application.usetime;

import android.app.Application;

import app.usetime.UseTimeLifecycleCallbacks;

/**
 * Registers a single lifecycle callback for every activity in the process, created with this
 * instance.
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
	}
}
