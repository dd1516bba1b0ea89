/*
 * Sends the user to the system usage-access settings and polls in the background until this screen
 * closes itself. The first onResume opens Settings.ACTION_USAGE_ACCESS_SETTINGS and schedules a
 * PermissionCheckTask on a new Timer, which runs at once and then every pollIntervalMs (1000 ms).
 * The next onResume, when the user returns, stops the polling and finishes. An intent whose
 * "action" extra equals "action_finis_self" also finishes it, whether it arrives at creation or
 * later through onNewIntent. cancelPolling is the shared teardown and does nothing for parts
 * already cleared, so it can run more than once.
 */
package com.example.application.usetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import app.usetime.PermissionCheckTask;

import java.util.Timer;

public class PermissionHelperActivity extends Activity {
	
	/**
	 * 记录是否为第一次执行 onResume
	 */
	public boolean firstResume = true;
	
	public int pollCount = 0;
	public final int maxPollCount = 120;
	public final long pollIntervalMs = 1000;
	
	public PermissionCheckTask pollTask;
	public Timer timer;
	private static Handler mHandler = new Handler();

	public static final int initialValue = 0;

	public final void cancelPolling() {
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public final void onDestroy() {
		// Cancelling here stops the Timer's thread, which would otherwise go on running the task
		// after the activity is destroyed.
		cancelPolling();
		super.onDestroy();
	}
	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		
		cancelPolling();
		finish();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_permission);

		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			String paramTag = intent.getStringExtra("action");
			if ("action_finis_self".equals(paramTag)) {
				cancelPolling();
				finish();
				return;
			}
		}

		pollCount = 0;
	}
	
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null && intent.getExtras() != null) {
			String paramTag = intent.getStringExtra("action");
			if ("action_finis_self".equals(paramTag)) {
				cancelPolling();
				finish();
			}
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		if (!firstResume) {
			cancelPolling();
			finish();
			return;
		}
		
		// A missing settings screen is only logged, and polling still starts.
		try {
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Cancelling first means a second Timer never runs alongside an earlier one.
		cancelPolling();
		timer = new Timer();
		pollCount = 0;
		pollTask = new PermissionCheckTask(this, 0);
		timer.schedule(pollTask, 0L, pollIntervalMs);
		
		firstResume = false;
	}
	
}
