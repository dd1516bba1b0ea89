/*
 * Setup guide for kid zone with two steps: making this app the default launcher and saving an
 * unlock pattern. refreshButtons re-reads both conditions and colours each button gradgreen while
 * its step is unmet and graygreen once it is met. onResume calls it again. Once both steps are
 * met, onResume broadcasts ACTION_KIDZONE_ACTIVITY, starts KidZoneActivity and finishes, so the
 * guide goes away when setup is done.
 */
package com.zenviren.kidzone;

import app.ui.actions.ClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.clicklisteners.ClickHandler;

import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.util.Themes;

public class KidZoneGuide extends AppCompatActivity
{
    public static final int REQUEST_CODE = 0;
    public LinearLayout unlockButton;
    public LinearLayout launcherButton;
    public String pattern;

    public final void refreshButtons()
    {
        // Same preference file and key that KidZoneActivity checks for the unlock pattern.
        pattern = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS).getString("pref_common_change_unlock_pattern", "");

        launcherButton = this.findViewById(R.id.ll_launcherbtn);
        unlockButton = this.findViewById(R.id.ll_unlockbtn);

        if (!SettingsActivity.isDefaultLauncher(LauncherApplication.getContext(), false))
        {
            launcherButton.setBackground(getDrawable(R.drawable.gradgreen));
        }
        else
        {
            launcherButton.setBackground(getDrawable(R.drawable.graygreen));
        }
        // Listeners are set again on every refresh, replacing the earlier ones.
        launcherButton.setOnClickListener(new ClickDispatcher(this, 8));

        if (pattern.isEmpty() || (pattern != null && pattern.equals("")))
        {
            unlockButton.setBackground(getDrawable(R.drawable.gradgreen));

        }
        else
        {
            unlockButton.setBackground(getDrawable(R.drawable.graygreen));
        }
        unlockButton.setOnClickListener(new ClickHandler(this, 7));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kidzone_guide);

        Window window = this.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        refreshButtons();

        // The premium dialog only appears on IS_ARIES_LAUNCHER builds, for users who are not
        // prime, when checkPrimeAdShow allows it.
        if (Utilities.IS_ARIES_LAUNCHER && !Themes.isPrimeUser(this) && Themes.checkPrimeAdShow(this))
            Themes.showPremiumDialog(this, (ViewGroup) getWindow().getDecorView());
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        refreshButtons();

        // refreshButtons just re-read the pattern, so this check uses the current saved value.
        if (SettingsActivity.isDefaultLauncher(LauncherApplication.getContext(), false) && !pattern.isEmpty() && !pattern.equals(""))
        {

            sendBroadcast(new Intent("com.zenviren.launcher.ACTION_KIDZONE_ACTIVITY").setPackage("com.zenviren.launcher"));

            KidZoneActivity.start(this);
            finish();
        }
    }
}
