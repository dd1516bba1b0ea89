package photocrop;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import app.misc.AppCallbacks;

/** Photo-picker state of one PhotoCropHost: its single and multiple pick launchers and the callback of the pick in progress. */
public class PhotoCropState {
    public ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> pickImagesLauncher;
    public AppCallbacks callbacks;
}
