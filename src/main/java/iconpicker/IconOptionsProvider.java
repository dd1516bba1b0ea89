/*
 * Reads grid options from a content provider through ContentUriBuilder and caches them. It also
 * offers static parsers that turn stored JSON text into IconBackOption and IconDecOption lists,
 * accepting either an array of objects or one bare object. The keys parseIconDec reads are the
 * ones IconOptionsWriter.saveDecorators writes, so a saved selection parses back into options.
 */
package iconpicker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.grid.GridOption;
import com.android.customization.model.iconback.IconBackOption;
import com.android.wallpaper.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.color.ContentUriBuilder;

public final class IconOptionsProvider{
    public final Context context;
    public final ContentUriBuilder uriBuilder;
    public ArrayList cachedOptions;

    /**
     * z forces a fresh query; without it, any existing cache is returned as is. Returns null when
     * the builder is unavailable or the query fails.
     */
    public final List loadOptions(boolean z) {
        if(!this.uriBuilder.isAvailable())
        {
            return null;
        }
        // In modes 0 and 2 the cache starts as an empty list, so loadOptions(false) returns that
        // empty list without querying until loadOptions(true) is called. Mode 1 leaves the cache
        // null, so the first call queries.
        if(cachedOptions!=null&&!z)
        {
            return cachedOptions;
        }
        Resources resources = context.getResources();
        ContentResolver contentResolver = context.getContentResolver();
        // Looks up a framework string by name. This sits outside the try, so a failure here
        // reaches the caller rather than clearing the cache.
        String identifier = resources.getString(Resources.getSystem().getIdentifier("config_icon_mask", "string", "android"));
        try {
            Cursor query = contentResolver.query(uriBuilder.buildUri("list_options"), null, null, null, null);
            try {
                cachedOptions = new ArrayList();
                while (query.moveToNext()) {
                    String name = query.getString(query.getColumnIndexOrThrow("name"));
                    int rows = query.getInt(query.getColumnIndexOrThrow("rows"));
                    int i = query.getInt(query.getColumnIndexOrThrow("cols"));
                    int numWallpapers = query.getInt(query.getColumnIndexOrThrow("preview_count"));
                    boolean isDefault = Boolean.parseBoolean(query.getString(query.getColumnIndexOrThrow("is_default")));
                    // The title is formatted with columns first, then rows.
                    String title = context.getString(R.string.grid_title_pattern, i, rows);
                    cachedOptions.add(new GridOption(title, name, isDefault, rows, i, uriBuilder.buildUri("preview"), numWallpapers, identifier));
                }
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            // On success the cursor is closed here. On failure the handler above closes it and
            // attaches any close error as suppressed.
            query.close();
        } catch (Exception e) {
            // Any failure, including a missing column reported by getColumnIndexOrThrow, drops the
            // cache, so the next call queries again.
            cachedOptions = null;
        }
        return cachedOptions;
    }

    /**
     * Text that is neither an array nor an object yields an empty list, never null. Array entries
     * that are not objects, or that lack a name, are skipped.
     */
    public static ArrayList parseIconBacks(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    IconBackOption parseIconBack = parseIconBack(optJSONObject);
                    if (parseIconBack != null) {
                        arrayList.add(parseIconBack);
                    }
                }
            }
        } catch (JSONException unused) {
            try {
                IconBackOption parseIconBack2 = parseIconBack(new JSONObject(str));
                if (parseIconBack2 != null) {
                    arrayList.add(parseIconBack2);
                }
            } catch (JSONException unused2) {
            }
        }
        return arrayList;
    }

    public static IconBackOption parseIconBack(JSONObject jSONObject) {
        String optString = jSONObject.optString("iconback_name");
        // org.json's optDouble without a fallback gives NaN for a missing key, so an absent scale
        // or offset becomes a NaN float. The mask scale falls back to 1.0 and the index to -1.
        float optDouble = (float) jSONObject.optDouble("iconback_scale");
        float optDouble2 = (float) jSONObject.optDouble("iconback_offsetX");
        float optDouble3 = (float) jSONObject.optDouble("iconback_offsetY");
        float optDouble4 = (float) jSONObject.optDouble("iconback_by_mask_scale", 1.0d);
        int optInt = jSONObject.optInt("iconback_index", -1);
        String optString2 = jSONObject.optString("icon_back_res");
        // An empty or missing name makes the entry unusable, and the callers drop the null.
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        IconBackOption iconBackOption = new IconBackOption(optString, (IconMarkBean) new Gson().fromJson(optString2, IconMarkBean.class));
        iconBackOption.scale = optDouble;
        iconBackOption.offsetX = optDouble2;
        iconBackOption.offsetY = optDouble3;
        iconBackOption.maskScale = optDouble4;
        iconBackOption.index = optInt;
        return iconBackOption;
    }

    public static IconDecOption parseIconDec(JSONObject jSONObject) {
        String optString = jSONObject.optString("dec_name");
        float optDouble = (float) jSONObject.optDouble("dec_scale");
        float optDouble2 = (float) jSONObject.optDouble("dec_offsetX");
        float optDouble3 = (float) jSONObject.optDouble("dec_offsetY");
        int optInt = jSONObject.optInt("icon_dec_index", -1);
        String optString2 = jSONObject.optString("icon_dec_res");
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        IconDecOption iconDecOption = new IconDecOption(optString, (IconMarkBean) new Gson().fromJson(optString2, IconMarkBean.class));
        iconDecOption.decScale = optDouble;
        iconDecOption.offsetX = optDouble2;
        iconDecOption.offsetY = optDouble3;
        iconDecOption.index = optInt;
        return iconDecOption;
    }

    public static ArrayList parseIconDecs(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    IconDecOption parseIconDec = parseIconDec(optJSONObject);
                    if (parseIconDec != null) {
                        arrayList.add(parseIconDec);
                    }
                }
            }
        } catch (Exception unused) {
            try {
                IconDecOption parseIconDec2 = parseIconDec(new JSONObject(str));
                if (parseIconDec2 != null) {
                    arrayList.add(parseIconDec2);
                }
            } catch (Exception unused2) {
            }
        }
        return arrayList;
    }

    /**
     * Every mode builds the builder from the same context; modes differ only in whether
     * cachedOptions starts as an empty list.
     */
    public IconOptionsProvider(Context context, int mode) {
        switch (mode) {
            case 2:
                this.cachedOptions = new ArrayList();
                this.uriBuilder = new ContentUriBuilder(context);
                this.context = context;
                return;
            case 1:
                this.uriBuilder = new ContentUriBuilder(context);
                this.context = context;
                return;
            default:
                this.cachedOptions = new ArrayList();
                this.uriBuilder = new ContentUriBuilder(context);
                this.context = context;
                return;
        }
    }
}
