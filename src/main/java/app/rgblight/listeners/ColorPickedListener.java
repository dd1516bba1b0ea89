/*
 * Applies a colour chosen in the colour picker to one of two screens, picked by mode. Mode 0 edits
 * one entry of the RGB light colour list and redraws the first trail effect. Any other mode
 * replaces the picture effect's gradient with that single colour. The listener passed in must be
 * the type its mode expects, or the casts throw ClassCastException.
 */
package app.rgblight.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import app.callbacks.CropClickListener;
import app.dispatch.ActionClickListener;
import app.math.EffectHolder;
import app.math.GradientSpec;

import com.lib.liveeffect.PictureEffectSettingActivity;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;
import com.midelor.colorpicker.ColorPickerListener;

public final class ColorPickedListener implements ColorPickerListener {
    public final View.OnClickListener listener;
    public final int mode;

    public ColorPickedListener(final int mode, final View.OnClickListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onColorChanged(final int color) {
        switch (this.mode) {
            case 0: {
                final CropClickListener listener = (CropClickListener) this.listener;
                final ImageView view = (ImageView) listener.item;
                view.setImageDrawable(new ColorDrawable(color));
                final RGBLightSettingActivity activity = (RGBLightSettingActivity) listener.target;
                // position selects the colour slot. With five colours, a pick for slot 0 sets both
                // colors[0] and colors[4].
                activity.colors[listener.position] = color;
                // the last entry mirrors the first one
                if (listener.position == 0) {
                    activity.colors[activity.colors.length - 1] = color;
                }
                final RGBLightSettingActivity activity2 = (RGBLightSettingActivity) listener.target;
                // The whole array is handed over again after each pick, so the effect gets every
                // slot and not only the edited one.
                activity2.surfaceView.findFirstTrailEffect().setColors(activity2.colors);
                break;
            }
            default: {
                final PictureEffectSettingActivity activity3 = ((EffectHolder) ((ActionClickListener) this.listener).target).activity;
                // Any earlier gradient is dropped for one holding only this colour before the
                // loading dialog is shown.
                activity3.gradientSpec = new GradientSpec(0, new int[]{color});
                activity3.showLoadingDialog();
                break;
            }
        }
    }
}
