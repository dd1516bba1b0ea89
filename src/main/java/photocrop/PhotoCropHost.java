package photocrop;

import java.util.HashMap;

/**
 * A screen that places a picked photo in a frame (CropPhotoActivity). Its photo-picker launchers
 * and pick callback are kept in stateStore, by screen, from onCreate to onDestroy.
 */
public interface PhotoCropHost {
    HashMap<Object, PhotoCropState> stateStore = new HashMap<>();
}
