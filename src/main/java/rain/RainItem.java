package rain;

import com.zenviren.launcher.R;

import java.util.ArrayList;

import app.math.AnimationConfig;

/**
 * The rain picture effect. With usePictures the drops show picturePaths at scale;
 * picturesChanged says the paths were replaced and must be loaded again.
 */
public class RainItem extends AnimationConfig {
    public boolean usePictures;
    public final ArrayList<String> picturePaths = new ArrayList<>();
    public boolean picturesChanged;
    public float scale = 1.0f;

    public RainItem(int iconRes) {
        super(iconRes, R.string.rain, "rain_box");
    }
}
