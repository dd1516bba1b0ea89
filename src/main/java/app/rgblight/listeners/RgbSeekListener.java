/*
 * Routes a seek bar to one RGB light setting by mode: 0 is the notch height, 1 the border width,
 * and any other value the notch top width. Each accepted value is stored on the activity and then
 * handed to the first trail effect.
 */
package app.rgblight.listeners;

import android.widget.SeekBar;

import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;

public final class RgbSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final RGBLightSettingActivity activity;

    public RgbSeekListener(final RGBLightSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (this.mode) {
            case 0:
                activity.notchHeight = progress;
                final RgbController controller = activity.surfaceView.findFirstTrailEffect();
                if (controller.notchHeight != progress) {
                    controller.notchHeight = progress;
                    controller.refresh();
                }
                break;
            case 1:
                // Border widths of 5 or less are ignored. An accepted width is applied through
                // setBorder together with the activity's current borderType.
                if (progress > 5) {
                    activity.borderWidth = progress;
                    activity.surfaceView.findFirstTrailEffect().setBorder(activity.borderWidth, activity.borderType);
                }
                break;
            default:
                // Only widths above 10 are taken, and the effect refreshes only when its stored
                // width differs.
                if (progress > 10) {
                    activity.notchTopWidth = progress;
                    final RgbController controller2 = activity.surfaceView.findFirstTrailEffect();
                    if (controller2.notchTopWidth != progress) {
                        controller2.notchTopWidth = progress;
                        controller2.refresh();
                    }
                }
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
