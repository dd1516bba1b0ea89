/*
 * Handles two selection lists on the picture effect screen by mode. Mode 0 stores the chosen
 * screen. Any other mode picks shapes, but only once at least one picture has been picked, and
 * shows a toast otherwise. The cube_photo effect toggles shapes so several can be active; every
 * other effect keeps a single shape.
 */
package app.math;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.theme.util.AppUtils;
import com.android.wallpaper.module.FileCloser;
import com.lib.liveeffect.PictureEffectSettingActivity;

public final class PictureSelectionInputHandler implements SelectionListener {
    public final PictureEffectSettingActivity activity;
    public final int mode;

    public PictureSelectionInputHandler(PictureEffectSettingActivity pictureEffectSettingActivity, int i) {
        this.mode = i;
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final boolean shouldSelect(String str) {
        PictureEffectSettingActivity pictureEffectSettingActivity = this.activity;
        switch (this.mode) {
            case 0:
                pictureEffectSettingActivity.selectedScreen = Integer.parseInt(str);
                return true;
            default:
                if (AppUtils.isEmpty(pictureEffectSettingActivity.pickedMedia)) {
                    Toast makeText = Toast.makeText(pictureEffectSettingActivity, R.string.picture_number_must_at_least_one, 0);
                    int i = Build.VERSION.SDK_INT;
                    if (i == 24 || i == 25) {
                        FileCloser.hookToastHandler(makeText);
                    }
                    makeText.show();
                } else {
                    try {
                        int parseInt = Integer.parseInt(str);
                        if (TextUtils.equals(pictureEffectSettingActivity.effectName, "cube_photo")) {
                            // Integer.valueOf makes remove take the value rather than an index, so
                            // shape 3 is removed, not the element at position 3.
                            if (pictureEffectSettingActivity.selectedShapes.contains(Integer.valueOf(parseInt))) {
                                pictureEffectSettingActivity.selectedShapes.remove(Integer.valueOf(parseInt));
                            } else {
                                pictureEffectSettingActivity.selectedShapes.add(Integer.valueOf(parseInt));
                            }
                        } else {
                            pictureEffectSettingActivity.selectedShapes.clear();
                            pictureEffectSettingActivity.selectedShapes.add(Integer.valueOf(parseInt));
                        }
                    } catch (NumberFormatException unused) {
                    }
                    // A non-numeric value leaves the shapes as they were, yet the loading dialog
                    // is still shown.
                    pictureEffectSettingActivity.showLoadingDialog();
                }
                // True is returned whether or not the selection was refused.
                return true;
        }
    }
}
