/*
 * Reacts to a switch on one of two settings screens chosen by mode, casting the activity to the
 * type that mode needs. Mode 0 turns the RGB light notch on or off and shows or hides the notch
 * controls. Any other mode saves whether icon shapes are used, marks the shape as changed and
 * refreshes the icon shape screen.
 */
package app.rgblight.listeners;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.core.PrefsManager;

import com.zenviren.launcher.iconshape.IconShapeSettingActivity;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity activity;
    public final int mode;

    public SwitchCheckListener(final AppCompatActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.mode) {
            case 0:
                ((RGBLightSettingActivity) this.activity).notchEnabled = isChecked;
                final RgbController controller = ((RGBLightSettingActivity) this.activity).surfaceView.findFirstTrailEffect();
                // The effect refreshes only when its flag changes, but the notch layout visibility
                // is set from the activity's flag every time.
                if (controller.notchEnabled != isChecked) {
                    controller.notchEnabled = isChecked;
                    controller.refresh();
                }
                ((RGBLightSettingActivity) this.activity).notchLayout.setVisibility(((RGBLightSettingActivity) this.activity).notchEnabled ? View.VISIBLE : View.GONE);
                break;
            default:
                final IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) this.activity;
                // The choice is stored under the key use_icon_shape in the preferences named by
                // getPrefsName, before shapeChanged is set and the screen is refreshed.
                PrefsManager.getInstance(iconShapeSettingActivity).putBoolean(PrefsManager.getPrefsName(iconShapeSettingActivity), "use_icon_shape", isChecked);
                ((IconShapeSettingActivity) this.activity).shapeChanged = true;
                IconShapeSettingActivity.refreshIconShape((IconShapeSettingActivity) this.activity);
                break;
        }
    }
}
