/*
 * Receives a gradient from the colour picker callback, stores it on the activity as gradientSpec
 * and shows the loading dialog; it returns null.
 */
package app.math;

import app.colorpicker.ColorSelectedCallback;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.ixlevia.widget.SelectionHost;

public final class SelectedShapeListener implements ColorSelectedCallback {
    public final SelectionHost host;

    public SelectedShapeListener(SelectionHost selectionHost) {
        this.host = selectionHost;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a GradientSpec; any other value fails this cast.
        GradientSpec spec = (GradientSpec) obj;
        // The host's target must be an EffectHolder; the cast fails otherwise.
        PictureEffectSettingActivity pictureEffectSettingActivity = ((EffectHolder) this.host.getTarget()).activity;
        pictureEffectSettingActivity.gradientSpec = spec;
        pictureEffectSettingActivity.showLoadingDialog();
        return null;
    }
}
