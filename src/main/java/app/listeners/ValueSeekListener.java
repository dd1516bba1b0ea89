/*
 * Turns seek bar movement into preview, icon-back and color-picker settings. kind picks the
 * branch, and target is cast to Wallpaper3dPreview, IconBackEditor or ColorPickerDialogFragment to
 * match. The touch callbacks only forward to per-kind hooks.
 */
package app.listeners;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

import app.imageselector.holder.IconBackEditor;

import colorpicker.ColorPickerDialogFragment;

import com.evmeria.store.Wallpaper3dPreview;

import java.util.Arrays;

public final class ValueSeekListener
    implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Must match the runtime type of target, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ValueSeekListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    private void onSensitivityTouchStart(SeekBar seekbar)
    {
    }

    private void onOffsetTouchStart(SeekBar seekbar)
    {
    }

    private void onAlphaTouchStart(SeekBar seekbar)
    {
    }

    private void onSensitivityTouchStop(SeekBar seekbar)
    {
    }

    private void onOffsetTouchStop(SeekBar seekbar)
    {
    }

    private void onAlphaTouchStop(SeekBar seekbar)
    {
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        switch(kind) {
        // Covers kind 2 and any other kind besides 0 and 1.
        default:
            ColorPickerDialogFragment dialog = (ColorPickerDialogFragment)target;
            // Integer math, so progress 128 shows "50%".
            dialog.opacityLabel.setText(i * 100 / 255 + "%");
            // The bar is inverted for alpha: progress 0 gives alpha 255 (opaque), and progress 255
            // gives alpha 0.
            i = 255 - i;
            // When colors is null, only the label changes.
            int ai[] = dialog.colors;
            if (ai != null)
            {
                // The colors are rebuilt from dialog.colors, not from the copy, so each move sets
                // the alpha absolutely rather than stacking it.
                ai = Arrays.copyOf(ai, ai.length);
                for (int j = 0; j < ai.length; j++)
                {
                    ai[j] = androidx.core.graphics.ColorUtils.setAlphaComponent(dialog.colors[j], i);
                }

                // Arrays.copyOf returns a new array, so the new colors are stored and the palette,
                // if present, is repopulated with the current selection.
                if (dialog.colors != ai)
                {
                    dialog.colors = ai;
                    if (dialog.primaryPalette != null)
                    {
                        dialog.primaryPalette.populate(dialog.selectedColor, ai);
                    }
                }
                return;
            }
            break;

        case 1: // '\001'
            // Centers the progress on the middle of the bar and scales it to about -1..1. With max
            // 100, progress 75 gives (75 - 50) / 50 = 0.5, and the label shows (int)(0.5 * 20) =
            // "10".
            float f = (i - seekbar.getMax() / 2.0F) / (seekbar.getMax() / 2);
            IconBackEditor editor = (IconBackEditor)target;
            if (editor.effectCallback != null)
            {
                // In CallbackAdapter, applyScale stores this value as the selected option's
                // offsetX.
                editor.effectCallback.applyScale(f);
                editor.binding.offsetXValue.setText((new StringBuilder()).append((int)(f * 20F)).append("").toString());
                return;
            }
            break;

        case 0: // '\0'
            // Progress 30 gives an X sensitivity of 1.5. The value is set on the preview and
            // written asynchronously to default shared preferences.
            f = (float)i * 1.0F / 20F;
            Wallpaper3dPreview preview = (Wallpaper3dPreview)target;
            preview.sensitivityX = f;
            PreferenceManager.getDefaultSharedPreferences(preview).edit().putFloat("parallax_wallpaper_sensitivity_x", f).apply();
            return;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        switch(kind) {
        default:
            return;

        case 2: // '\002'
            onAlphaTouchStart(seekbar);
            return;

        case 1: // '\001'
            onOffsetTouchStart(seekbar);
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

        case 2: // '\002'
            onAlphaTouchStop(seekbar);
            return;

        case 1: // '\001'
            onOffsetTouchStop(seekbar);
            return;

        case 0: // '\0'
            onSensitivityTouchStop(seekbar);
            break;
        }
    }
}
