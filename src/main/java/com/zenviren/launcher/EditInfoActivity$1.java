/*
 * Handles a button click for one of two screens chosen by mode: mode 0 just closes the icon
 * editor. Any other mode treats the host as the app chooser and finishes it according to its
 * request code, first returning selected packages, an app string or a list of chosen components
 * when that code requires one.
 */
package com.zenviren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.util.ToastUtils;

import java.util.ArrayList;

final class EditInfoActivity$1 implements View.OnClickListener {

	public final int mode;
	final AppCompatActivity host;

	public EditInfoActivity$1(AppCompatActivity activity, int mode) {
		this.mode = mode;
		host = activity;
	}

	@Override
	public final void onClick(View v){
		// Mode 0 casts the host to EditInfoActivity and any other mode casts it to
		// ChoseAppsActivity, so a host of the wrong type throws ClassCastException.
		switch(mode){
			case 0:{
				((EditInfoActivity) host).finish();
				return;
			}
			default: {
				ChoseAppsActivity activity = (ChoseAppsActivity) host;
				int requestCode = ChoseAppsActivity.getRequestCode(activity);
				switch (requestCode) {
					case 33: {
						activity.returnPkgList();
						break;
					}
					default: {
						switch (requestCode) {
							case 34:
							case 35:
							case 36:
							case 37:
								break;
							case 68:
							case 69:
							case 70:
							case 71: {
								activity.returnAppsStr();
								activity.finish();
								return;
							}
							default: {
								activity.finish();
								return;
							}
						}
						ArrayList<ComponentName> mSelectApps = activity.mSelectApps;
						// Codes 34 to 37 need at least two chosen apps; with fewer, the toast
						// shows and the chooser stays open.
						if (mSelectApps == null || mSelectApps.size() < 2) {
							// 请至少选择两项
							ToastUtils.makeText(activity, R.string.choose_at_least_two, Toast.LENGTH_SHORT).show();
							return;
						}

						if (activity.mSelectApps == null) {
							activity.setResult(Activity.RESULT_CANCELED);
						} else {
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("intent_key_apps", activity.mSelectApps);
							activity.setResult(Activity.RESULT_OK, intent);
						}
						break;
					}
				}
				activity.finish();
			}
		}
	}
}
