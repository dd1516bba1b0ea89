package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

import app.analytics.LauncherUtils;

/**
 * The launcher's customization store (authority R.string.authority), which the style picker
 * writes and the home screen reads. Each path is one setting: icon_back_name,
 * icon_decorator_name, icon_stroke_name, icon_mask_name (JSON under "name"), icon_themed
 * ("boolean_value"), color_cfg ("string_value"); each has a "_preview" twin that only the
 * picker's preview reads. A query returns one row whose name and string_value columns hold the
 * stored text and boolean_value its truth as 1 or 0; a setting never written gives no row.
 * list_options answers with the workspace grids on offer (none: the grid is not chosen here).
 * An applied color_cfg also sets the launcher's accent colour (LauncherUtils.setThemeColor).
 */
public class CustomizationProvider extends ContentProvider {
    private static final String PREFS = "customization_provider";
    public static final String KEY_LIST_OPTIONS = "list_options";
    private static final String KEY_COLOR_CFG = "color_cfg";
    private static final String ACCENT_COLOR = "android.theme.customization.accent_color";
    private static final String[] OPTION_COLUMNS = {"name", "rows", "cols", "preview_count", "is_default"};
    private static final String[] VALUE_COLUMNS = {"name", "boolean_value", "string_value"};

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getLastPathSegment();
        if (KEY_LIST_OPTIONS.equals(key)) {
            return new MatrixCursor(OPTION_COLUMNS);
        }
        MatrixCursor cursor = new MatrixCursor(VALUE_COLUMNS);
        String value = key == null ? null : prefs().getString(key, null);
        if (value != null) {
            boolean truth = "true".equalsIgnoreCase(value) || "1".equals(value);
            cursor.addRow(new Object[]{value, truth ? 1 : 0, value});
        }
        return cursor;
    }

    /** Stores the "name", "string_value" or "boolean_value" of values under the uri's path. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String key = uri.getLastPathSegment();
        if (key == null || KEY_LIST_OPTIONS.equals(key) || values == null) {
            return 0;
        }
        String value;
        if (values.containsKey("name")) {
            value = values.getAsString("name");
        } else if (values.containsKey("string_value")) {
            value = values.getAsString("string_value");
        } else if (values.containsKey("boolean_value")) {
            value = String.valueOf(Boolean.TRUE.equals(values.getAsBoolean("boolean_value")));
        } else {
            return 0;
        }
        prefs().edit().putString(key, value).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        if (KEY_COLOR_CFG.equals(key)) {
            applyAccent(value);
        }
        return 1;
    }

    /** The applied colour config's first accent colour (hex RGB) becomes the launcher's accent. */
    private void applyAccent(String config) {
        try {
            String accent = new JSONArray(config).getJSONObject(0).optString(ACCENT_COLOR, "");
            if (!accent.isEmpty()) {
                LauncherUtils.setThemeColor(0xFF000000 | Integer.parseInt(accent, 16), getContext());
            }
        } catch (JSONException | NumberFormatException e) {
            // Not a colour config of the picker: the accent stays.
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return update(uri, values, null, null) == 1 ? uri : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String key = uri.getLastPathSegment();
        if (key == null || !prefs().contains(key)) {
            return 0;
        }
        prefs().edit().remove(key).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/" + uri.getLastPathSegment();
    }
}
