package clock;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviren.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.asset.BitmapPresenter;
import app.decorator.DecoratorSaver;
import options.CustomizationOption;

/**
 * One lock screen clock face from the clocks provider: its title, id, full preview and tile
 * thumbnail.
 */
public final class ClockFaceOption implements CustomizationOption {

    /** The secure setting the system keeps the chosen clock face in, as JSON {"clock": id}. */
    private static final String CLOCK_FACE_SETTING = "lock_screen_custom_clock_face";

    public final String title;
    public final String id;
    public final BitmapPresenter preview;
    public final BitmapPresenter thumbnail;

    public ClockFaceOption(String title, String id, BitmapPresenter preview, BitmapPresenter thumbnail) {
        this.title = title;
        this.id = id;
        this.preview = preview;
        this.thumbnail = thumbnail;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void bindThumbnailTile(View view) {
        ImageView tile = view.findViewById(R.id.option_tile);
        thumbnail.loadDrawable(view.getContext(), tile, 0);
        TextView label = view.findViewById(R.id.option_label);
        if (label != null) {
            label.setText(title);
        }
    }

    /** Active when the system's chosen clock face is this one, as far as it can be read. */
    @Override
    public boolean isActive(DecoratorSaver saver) {
        Context context = thumbnail.context;
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), CLOCK_FACE_SETTING);
            return !TextUtils.isEmpty(value) && id.equals(new JSONObject(value).optString("clock"));
        } catch (JSONException | SecurityException e) {
            // Unreadable (newer systems keep the setting from apps) or malformed: none is known.
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.grid_option;
    }
}
