/*
 * Lets the user choose whether app names show for one galaxy page screen. onCreate reads the
 * screen id from the intent, defaulting to 0, and loads the stored flag into a checkbox. The
 * checkbox listener only updates a field, and the OK click writes it to preferences under a key
 * built from "pref_shape_name_show" and the screen id. The static accessors give the listener
 * classes access to the private fields.
 */
package com.zenviren.launcher.galaxy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.LauncherUtils;
import app.core.PrefsManager;

public class GalaxyPageSettingActivity extends Activity {

    /**
     * Pending value, saved only when saveShapeNameShow runs.
     */
    private boolean isShowAppName;
    private CheckBox mToggleButton;
    private long screenId;

    private final CompoundButton.OnCheckedChangeListener checkChangeListener =
            new GalaxyPageSettingActivity$1(this);

    private final View.OnClickListener listener =
            new GalaxyPageSettingActivity$2(this);

    public static long getScreenId(GalaxyPageSettingActivity activity) {
        return activity.screenId;
    }

    public static void setShowAppName(GalaxyPageSettingActivity activity, boolean isShowAppName) {
        activity.isShowAppName = isShowAppName;
    }

    /**
     * Writes the pending flag to the preference file named by PrefsManager, keyed per screen.
     */
    public static void saveShapeNameShow(GalaxyPageSettingActivity activity) {
        boolean isShowAppName = activity.isShowAppName;
        long screenId = activity.screenId;
        PrefsManager.getInstance(activity).
                putBoolean(
                        PrefsManager.getPrefsName(activity),
                        androidx.recyclerview.widget.StringJoinSteps.t("pref_shape_name_show", screenId),
                isShowAppName);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131624207);
        screenId = getIntent().getLongExtra("GalaxyPage_screenId", 0L);
        isShowAppName = LauncherUtils.getShapeNameShow(this, screenId);
        mToggleButton = (CheckBox) findViewById(2131428859);
        // The initial check is set before the listener is attached, so loading the stored value
        // does not fire it.
        mToggleButton.setChecked(isShowAppName);
        mToggleButton.setOnCheckedChangeListener(checkChangeListener);
        TextView okTextView = (TextView) findViewById(2131428400);
        TextView tvReset = (TextView) findViewById(2131427576);
        // Both text views share one listener, which tells them apart by view id.
        okTextView.setOnClickListener(listener);
        tvReset.setOnClickListener(listener);
    }


}
