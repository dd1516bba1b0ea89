/*
 * Maps a seek bar to one RGB light setting chosen by mode: 0 is the notch top radius, 1 the top
 * radius, 2 the colour cycle time, and any other value the notch bottom width. Each branch stores
 * the accepted value on the activity and passes it to the first trail effect.
 */
package app.rgblight.listeners;

import android.widget.SeekBar;

import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;

public final class RgbEffectSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final RGBLightSettingActivity activity;

    public RgbEffectSeekListener(final RGBLightSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (this.mode) {
            case 0:
                activity.notchTopRadius = progress;
                final RgbController controller = activity.surfaceView.findFirstTrailEffect();
                if (controller.notchTopRadius != progress) {
                    controller.notchTopRadius = progress;
                    controller.refresh();
                }
                break;
            case 1:
                activity.topRadius = progress;
                final RgbController rgbController = activity.surfaceView.findFirstTrailEffect();
                // Unlike the notch radius, the top radius refreshes on every callback without
                // first checking for a change.
                rgbController.topRadius = progress;
                rgbController.refresh();
                break;
            case 2:
                // 0 stops the cycle; otherwise a higher progress gives a shorter cycle
                if (progress == 0) {
                    activity.cycleTime = 0;
                    activity.surfaceView.findFirstTrailEffect().setCycleTime(activity.cycleTime);
                } else if (progress <= 90) {
                    activity.cycleTime = (100 - progress) * 100;
                    activity.surfaceView.findFirstTrailEffect().setCycleTime(activity.cycleTime);
                }
                break;
            default:
                // Widths of 10 or less are ignored and keep the previous notch bottom width, and
                // the effect refreshes only when the width really changes.
                if (progress > 10) {
                    activity.notchBottomWidth = progress;
                    final RgbController controller2 = activity.surfaceView.findFirstTrailEffect();
                    if (controller2.notchBottomWidth != progress) {
                        controller2.notchBottomWidth = progress;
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
