/*
 * Handles live color picks for one gradient slot: each new color is shown in a preview swatch,
 * stored at its index in the colors array, and the first light effect's gradient is rebuilt from
 * the whole array.
 */
package app.math;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.lib.liveeffect.LiveEffectSettingActivity;
import com.midelor.colorpicker.ColorPickerListener;

import java.util.Objects;

import launcher.iconback.IconBackOptionClickListener;

public final class ColorPickListener implements ColorPickerListener {
    public final IconBackOptionClickListener owner;
    public final ImageView preview;
    public final int[] colors;
    public final int index;

    public ColorPickListener(IconBackOptionClickListener owner, ImageView preview, int[] colors, int index) {
        this.owner = owner;
        this.preview = preview;
        this.colors = colors;
        this.index = index;
    }

    @Override
    public final void onColorChanged(int color) {
        IconBackOptionClickListener listener = this.owner;
        Objects.requireNonNull(listener);
        this.preview.setImageDrawable(new ColorDrawable(color));
        // Writes into the array passed to the constructor, so the caller sees the change and the
        // rebuild below uses it.
        this.colors[this.index] = color;
        ((LiveEffectSettingActivity) listener.target).surfaceView.findFirstLightEffect().buildGradient(this.colors);
    }
}
