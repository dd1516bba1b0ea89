/*
 * A singleton that stores a list of decorations. saveDecorators turns each IconDecOption into a
 * JSON object and writes the array through the content provider, then reports through the
 * ResultCallback. It writes to a preview key while previewMode is set and to the saved key
 * otherwise. Its static single-thread executor is shared, so tasks submitted to it, such as the
 * section's option loads, run one at a time in order.
 */
package iconpicker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.customization.model.decorator.IconDecOption;
import com.android.wallpaper.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.theme.util.AppUtils;

public final class IconOptionsWriter implements app.decorator.DecoratorSaver {
    public static IconOptionsWriter instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final ContentResolver contentResolver;
    public final IconOptionsProvider optionsProvider;
    /**
     * Shared by every user of the singleton. IconDecoratorSection.createView sets it to true, and
     * nothing here resets it.
     */
    public boolean previewMode = false;

    public final void saveDecorators(ArrayList iconDecOptions, app.decorator.ResultCallback resultCallback) {
        boolean z = previewMode;
        IconOptionsProvider optionsProvider = this.optionsProvider;
        JSONArray jSONArray = new JSONArray();
        // When AppUtils.isNotEmpty rejects the list, an empty array "[]" is written, which
        // replaces what was stored.
        if (AppUtils.isNotEmpty(iconDecOptions)) {
            try {
                Iterator it = iconDecOptions.iterator();
                while (it.hasNext()) {
                    IconDecOption iconDecOption = (IconDecOption) it.next();
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("dec_name", iconDecOption.decTitle);
                    jSONObject.put("dec_scale", iconDecOption.decScale);
                    jSONObject.put("dec_offsetX", iconDecOption.offsetX);
                    jSONObject.put("dec_offsetY", iconDecOption.offsetY);
                    jSONObject.put("icon_dec_index", iconDecOption.index);
                    jSONObject.put("icon_dec_res", iconDecOption.iconMarkBean.toJson());
                    jSONArray.put(jSONObject);
                }
            } catch (JSONException unused) {
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", jSONArray.toString());
        // Success is reported only when exactly one row is updated; zero or several rows count as
        // an error.
        if (optionsProvider.context.getContentResolver().update(optionsProvider.uriBuilder.buildUri(z ? "icon_decorator_name_preview" : "icon_decorator_name"), contentValues, null, null) == 1) {
            resultCallback.onSuccess();
        } else {
            resultCallback.onError();
        }
    }

    public IconOptionsWriter(Context context, ContentResolver contentResolver, IconOptionsProvider iconOptionsProvider) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.optionsProvider = iconOptionsProvider;
    }

    public static IconOptionsWriter getInstance(Context context) {
        // Created on the first call from the application context, so later callers get the same
        // instance whatever context they pass.
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            applicationContext.getString(R.string.authority);
            instance = new IconOptionsWriter(applicationContext, contentResolver, new IconOptionsProvider(applicationContext, 0));
        }
        return instance;
    }
}
