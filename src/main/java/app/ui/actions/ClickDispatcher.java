package app.ui.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.allapps.AllAppsContainerView;
import com.zenviren.launcher.prime.PrimeProActivity;
import com.zenviren.launcher.setting.SettingsActivity;
import com.zenviren.launcher.welcomeguide.LauncherLoadingTermsView;

/**
 * Click listener whose mode picks the target's type and action: 4 selects the monthly plan of a
 * PrimeProActivity; 6 accepts the terms of a LauncherLoadingTermsView; 8 opens the system's
 * home-app setting from the kids' zone guide while this app is not the default launcher; 9 sends
 * the apps selected in an AllAppsContainerView to the chosen place one by one.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClickDispatcher(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4: {
                // Exactly one plan option ends up selected: month on, year and forever off.
                PrimeProActivity activity = (PrimeProActivity) target;
                activity.binding.ppvMonth.setSelected(true);
                activity.binding.ppvYear.setSelected(false);
                activity.binding.ppvForever.setSelected(false);
                break;
            }
            case 6:
                LauncherLoadingTermsView.acceptTerms((LauncherLoadingTermsView) target);
                break;
            case 8: {
                Activity activity = (Activity) target;
                if (!SettingsActivity.isDefaultLauncher(LauncherApplication.getContext(), false)) {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
                break;
            }
            default:
                // Mode 9.
                AllAppsContainerView.addSelectedItems((AllAppsContainerView) target);
                break;
        }
    }
}
