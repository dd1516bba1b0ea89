/*
 * Feeds a seek bar's progress into a bottom radius of the RGB light settings: mode 0 sets the
 * notch bottom radius and any other mode sets the outer bottom radius. Each change is stored on
 * the activity and copied to the first trail effect, which is then refreshed.
 */
package app.rgblight.listeners;

import android.widget.SeekBar;

import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;

public final class RgbAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final RGBLightSettingActivity activity;

    public RgbAlphaSeekListener(final RGBLightSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (this.mode) {
            case 0:
                activity.notchBottomRadius = progress;
                final RgbController controller = activity.surfaceView.findFirstTrailEffect();
                // The notch radius refreshes only when its value really differs, while the outer
                // radius below refreshes on every callback, even for an unchanged value.
                if (controller.notchBottomRadius != progress) {
                    controller.notchBottomRadius = progress;
                    controller.refresh();
                }
                break;
            default:
                activity.bottomRadius = progress;
                final RgbController controller2 = activity.surfaceView.findFirstTrailEffect();
                controller2.bottomRadius = progress;
                controller2.refresh();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
