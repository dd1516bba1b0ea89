package shape.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.customization.model.shape.IconShapeOption;

import java.util.ArrayList;

import app.analytics.LauncherUtils;
import app.decorator.ResultCallback;

/**
 * Keeps the icon shapes chosen in the style picker. While the picker previews, the choice is kept
 * under "theme_icon_shape"; applying stores it for the launcher: the first shape under
 * "internal_icon_shape" (the one icons are masked with) and the whole group under
 * "internal_icon_shape_group". Shapes are stored as their shape strings, comma-separated.
 */
public final class ShapeHost {
    public static final String KEY_PREVIEW = "theme_icon_shape";
    public static final String KEY_GROUP = "internal_icon_shape_group";
    /** Shape string of the "Default" option: no shape. */
    public static final String NO_SHAPE = "none";

    private static ShapeHost instance;

    public final Context context;
    /** Set while the picker shows a preview; saveOptions then only keeps the preview choice. */
    public boolean previewMode;
    /** Set while the preview choice is being read from what is applied. */
    public boolean loading;

    private ShapeHost(Context context) {
        this.context = context;
    }

    public static synchronized ShapeHost getInstance(Context context) {
        if (instance == null) {
            instance = new ShapeHost(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String join(ArrayList options) {
        StringBuilder builder = new StringBuilder();
        for (Object option : options) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(((IconShapeOption) option).shapeString);
        }
        return builder.toString();
    }

    /** The picker starts from what is applied: the applied group becomes the preview choice. */
    public void syncPreview() {
        loading = true;
        prefs().edit().putString(KEY_PREVIEW, prefs().getString(KEY_GROUP, "")).apply();
        loading = false;
    }

    /** Keeps selected as the preview choice and tells callback. */
    public void apply(ArrayList selected, ResultCallback callback) {
        prefs().edit().putString(KEY_PREVIEW, join(selected)).apply();
        callback.onSuccess();
    }

    /**
     * Stores selected: as the preview choice in preview mode, else for the launcher. The "Default"
     * option alone, or nothing, turns icon shapes off.
     */
    public void saveOptions(ArrayList selected, ResultCallback callback) {
        if (previewMode) {
            apply(selected, callback);
            return;
        }
        String group = join(selected);
        String first = selected.isEmpty() ? NO_SHAPE : ((IconShapeOption) selected.get(0)).shapeString;
        LauncherUtils.setIconShapeString(context, NO_SHAPE.equals(first) ? "" : first);
        prefs().edit().putString(KEY_GROUP, group).putString(KEY_PREVIEW, group).apply();
        callback.onSuccess();
    }
}
