package sticker;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One animated sticker as the GL preview plays it (see render.StickerRenderer): the frames to
 * cycle through and where to draw them. Coordinates use half the view width as the unit with y
 * pointing up: x runs from -1 to 1 across the width, y from -height/width to height/width.
 */
public class StickerLayer {
    public final Context context;
    /** Half the drawn width, in the units above. */
    public float scale = 1.0F;
    public float x;
    public float y;
    /** Counter-clockwise rotation in degrees. */
    public float rotation;
    /** Mirror the frames horizontally. */
    public boolean flip;
    /** Frames in playing order. */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public StickerLayer(Context context) {
        this.context = context;
    }
}
