/*
 * One seek bar listener serves three screens, selected by mode. Mode 0 sends a -1..1 fraction to
 * the icon edit sheet's callback, mode 1 sets the live effect's breath length, and every other
 * mode sets the clock's sparkle ratio. target is cast to the class each mode expects, so it must
 * match the mode. The touch start and stop callbacks do nothing in any mode.
 */
package app.imageselector.holder;

import android.widget.SeekBar;

import com.lib.liveeffect.LiveEffectSettingActivity;
import com.lib.liveeffect.bezierclock.ClockSettingActivity;

import app.rgblight.listeners.BreathLightEffect;
import sparkle.SparkleEffect;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int mode;

    public SliderChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                EffectCallback callback;
                IconEditBottomSheet sheet;
                // Maps the progress to the range -1..1 around the bar's middle.
                float sTemp = progress - seekBar.getMax() / 2.0f;
                // The divisor halves max in integer arithmetic. With max 100, progress 75 gives 25
                // / 50 = 0.5 and the text "10"; with an odd max of 101, progress 101 gives 50.5 /
                // 50 = 1.01.
                float fraction = sTemp / (seekBar.getMax() / 2);
                sheet = (IconEditBottomSheet) target;
                callback = sheet.callback;
                // With no callback set, the displayed value is left unchanged as well.
                if (callback != null) {
                    callback.applyFraction(fraction);
                    sheet.binding.valueText.setText("" + ((int) (fraction * 20.0f)));
                }
                return;
            }
            case 1: {
                // Progress of 10 or below is ignored, so the stored breath length never drops
                // below 0.11 through this slider.
                if (progress > 10) {
                    LiveEffectSettingActivity activity = (LiveEffectSettingActivity) this.target;
                    activity.breathLength = ((float) progress) / 100.0f;
                    BreathLightEffect breathLight = activity.surfaceView.findFirstLightEffect();
                    float breathLength = activity.breathLength;

                    float ratio = breathLength;
                    // Only the effect's ratio is clamped to 0.1..1.0; breathLength keeps the raw
                    // value. For example, progress 150 stores 1.5 but gives lengthRatio 1.0.
                    float max = Math.max(0.1f, Math.min(1.0f, ratio));

                    breathLight.lengthRatio = max;
                    return;
                }
                return;
            }

            default:
                ClockSettingActivity activity2 = (ClockSettingActivity) this.target;
                activity2.sparkleRatio = ((float) progress) / 100.0f;

                SparkleEffect sparkleEffect = activity2.clockView.getClock();
                sparkleEffect.ratio = activity2.sparkleRatio;
                // The ratio is set first and update() is called afterwards, so the clock's sparkle
                // effect takes the new value right away.
                sparkleEffect.update();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
        }
    }
}
