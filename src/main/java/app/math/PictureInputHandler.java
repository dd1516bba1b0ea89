/*
 * Handles one of two selection lists on the picture effect screen, chosen by mode. In mode 0 the
 * text is a picture count: it is stored and the image-only photo picker is launched. Any other
 * mode stores the number as selectedMode and applies the effect parameters at once.
 */
package app.math;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.theme.util.ToastUtils;
import com.lib.liveeffect.PictureEffectSettingActivity;

public final class PictureInputHandler implements SelectionListener {
    public final PictureEffectSettingActivity activity;
    public final int mode;

    public PictureInputHandler(PictureEffectSettingActivity pictureEffectSettingActivity, int i) {
        this.mode = i;
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final boolean shouldSelect(String str) {
        PictureEffectSettingActivity pictureEffectSettingActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Trimmed before parsing; text that is not a number throws NumberFormatException,
                // which nothing here catches.
                pictureEffectSettingActivity.selectedNumber = Integer.parseInt(str.trim());
                ActivityResultLauncher activityResultLauncher = pictureEffectSettingActivity.pickMediaLauncher;
                PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder();
                builder.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
                PickVisualMediaRequest visualMediaRequest = builder.build();
                activityResultLauncher.launch(visualMediaRequest);
                // The count toast shows only when no photo picker is available.
                if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(pictureEffectSettingActivity)) {
                    ToastUtils.makeText(pictureEffectSettingActivity, pictureEffectSettingActivity.getResources().getString(R.string.pick_photo_number_success_1, Integer.valueOf(pictureEffectSettingActivity.selectedNumber)), 0).show();
                }
                return false;
            default:
                // Not trimmed here, so surrounding spaces make parseInt throw.
                pictureEffectSettingActivity.selectedMode = Integer.parseInt(str);
                pictureEffectSettingActivity.applyEffectParams();
                return true;
        }
    }
}
