/*
 * Writes the icon-back selection to the settings provider as a JSON array with one object per
 * option. It reports through a ResultCallback whether exactly one row changed. One shared
 * instance, built from the application context, serves every caller, and previewMode chooses
 * between the preview key and the applied key.
 */
package launcher.iconback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.customization.model.iconback.IconBackOption;
import com.zenviren.launcher.R;

import iconpicker.IconOptionsProvider;

import app.decorator.DecoratorSaver;
import app.decorator.ResultCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IconBackSaver implements DecoratorSaver {
    public final Context context;
    public static IconBackSaver instance;
    /**
     * Holds the list passed to the last saveOptions call as the same object, so later edits to the
     * caller's list show through here.
     */
    public ArrayList options;

    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Chooses the key that saveOptions writes; IconBackSection.createView turns it on.
     */
    public boolean previewMode = false;

    public final ContentResolver resolver;
    public final IconOptionsProvider settings;

    public IconBackSaver(Context context, ContentResolver resolver, IconOptionsProvider settings) {
        this.context = context;
        this.resolver = resolver;
        this.settings = settings;
    }

    public static IconBackSaver getInstance(Context context) {
        if (instance == null) {
            Context ctx = context.getApplicationContext();
            ContentResolver resolver = ctx.getContentResolver();
            ctx.getString(R.string.iconpack_wallpaper_auth);

            IconOptionsProvider wallpaperInfos = new IconOptionsProvider(ctx, 2);
            instance = new IconBackSaver(ctx, resolver, wallpaperInfos);
        }

        return instance;
    }

    public void saveOptions(ArrayList newOptions, ResultCallback callback) {
        options = newOptions;
        boolean preview = previewMode;
        IconOptionsProvider settings = this.settings;
        ContentValues values = new ContentValues();
        JSONArray array = new JSONArray();
        // An empty list is written as "[]".
        for (int i = 0; i < newOptions.size(); i++) {
            IconBackOption option = (IconBackOption) newOptions.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("iconback_name", option.backTitle);
                object.put("iconback_scale", option.scale);
                object.put("iconback_offsetX", option.offsetX);
                object.put("iconback_offsetY", option.offsetY);
                object.put("iconback_by_mask_scale", option.maskScale);
                object.put("icon_back_res", option.iconMarkBean.toJson());
                object.put("iconback_index", option.index);
                array.put(object);
            } catch (JSONException e) {
                // The JSONException is rethrown unchecked, so the callback is not called for that
                // save.
                throw new RuntimeException(e);
            }
        }
        values.put("name", array.toString());
        ContentResolver contentResolver = settings.context.getContentResolver();
        String key = preview ? "icon_back_name_preview" : "icon_back_name";
        // Success means exactly one row was updated; zero rows or several rows both go to onError.
        if (contentResolver.update(settings.uriBuilder.buildUri(key), values, null, null) == 1) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }
}
