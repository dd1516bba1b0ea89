/*
 * Turns seek bar movement into clock and preview settings. kind picks both the branch in
 * onProgressChanged and which touch hooks run, and target is cast to the type that branch expects:
 * Wallpaper3dPreview, IconBackEditor, LiveEffectSettingActivity or ClockSettingActivity. The
 * touch-start and touch-stop callbacks only forward to per-kind hooks.
 */
package app.listeners;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

import app.imageselector.holder.IconBackEditor;

import sparkle.SparkleEffect;

import com.lib.liveeffect.LiveEffectSettingActivity;
import com.lib.liveeffect.bezierclock.ClockSettingActivity;
import com.evmeria.store.Wallpaper3dPreview;

public final class ClockSeekListener
    implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Must match the runtime type of target, or the casts in onProgressChanged throw
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClockSeekListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    private void onSensitivityTouchStart(SeekBar seekbar)
    {
    }

    private void onSensitivityTouchStop(SeekBar seekbar)
    {
    }

    private void onScaleTouchStart(SeekBar seekbar)
    {
    }

    private void onScaleTouchStop(SeekBar seekbar)
    {
    }

    private void onBreathTouchStart(SeekBar seekbar)
    {
    }

    private void onBreathTouchStop(SeekBar seekbar)
    {
    }

    private void onClockTouchStart(SeekBar seekbar)
    {
    }

    private void onClockTouchStop(SeekBar seekbar)
    {
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        switch(kind) {
        case 0:
            // Progress is divided by 20, so progress 30 gives a sensitivity of 1.5. The value is
            // set on the preview and also written to default shared preferences; apply() stores it
            // asynchronously.
            float f = (float)i * 1.0F / 20F;
            Wallpaper3dPreview preview = (Wallpaper3dPreview)target;
            preview.sensitivityY = f;
            PreferenceManager.getDefaultSharedPreferences(preview).edit().putFloat("parallax_wallpaper_sensitivity_y", f).apply();
            return;

        case 1:
            // Adding 80 first means progress 0 gives 0.8 and progress 20 gives 1.0. The label then
            // shows the truncated percent, here "100%".
            f = (float)(i + 80) / 100F;
            IconBackEditor editor = (IconBackEditor)target;
            // With no callback set, neither the value nor the label changes.
            if (editor.effectCallback != null)
            {
                // In CallbackAdapter, applyOffset stores this value as the selected option's
                // maskScale and saves it.
                editor.effectCallback.applyOffset(f);
                editor.binding.maskScaleValue.setText((new StringBuilder()).append((int)(f * 100F)).append("%").toString());
                return;
            }
            break;

        case 2:
            // Progress of 10 or less is ignored, so the stroke keeps its previous width.
            if (i > 10)
            {
                LiveEffectSettingActivity activity = (LiveEffectSettingActivity)target;
                activity.breathWidth = i;
                activity.surfaceView.findFirstLightEffect().strokeWidth = activity.breathWidth;
                return;
            }
            break;

        // Covers kind 3 and any kind outside 0 to 2. Progress 50 gives a ratio of 0.5, which is
        // copied onto the clock and redrawn through refresh(); getClock() must return a
        // SparkleEffect.
        default:
            ClockSettingActivity clockActivity = (ClockSettingActivity)target;
            clockActivity.progressRatio = (float)i / 100F;
            SparkleEffect sparkleeffect = (SparkleEffect)clockActivity.clockView.getClock();
            sparkleeffect.progressRatio = clockActivity.progressRatio;
            sparkleeffect.refresh();
            return;
        }
    }

    /**
     * Kinds outside 0 to 3 do nothing here.
     */
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        switch(kind) {
        default:
            return;

        case 3: // '\003'
            onClockTouchStart(seekbar);
            return;

        case 2: // '\002'
            onBreathTouchStart(seekbar);
            return;

        case 1: // '\001'
            onScaleTouchStart(seekbar);
            return;

        case 0: // '\0'
            onSensitivityTouchStart(seekbar);
            break;
        }
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        switch(kind) {
        default:
            return;

        case 3: // '\003'
            onClockTouchStop(seekbar);
            return;

        case 2: // '\002'
            onBreathTouchStop(seekbar);
            return;

        case 1: // '\001'
            onScaleTouchStop(seekbar);
            return;

        case 0: // '\0'
            onSensitivityTouchStop(seekbar);
            break;
        }
    }
}
