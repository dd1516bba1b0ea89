/*
 * Queries the options provider for one key, reads the first column of the first row as a JSON
 * array, turns each element into an IconDecOption and reports the list through callback. A null
 * cursor gives onError(null); a malformed array or an element without dec_name or icon_dec_res
 * gives onError with the JSONException and no list. No row or an empty value gives onOptionsLoaded
 * with an empty list.
 */
package com.zenviren.launcher.prime;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import iconpicker.IconOptionsWriter;
import options.OptionsCallback;

/**
 * Reads back the icon decorations stored in the launcher's provider (the JSON array that
 * IconOptionsWriter.saveDecorators writes: dec_name, dec_scale, dec_offsetX, dec_offsetY,
 * icon_dec_index, icon_dec_res) and hands them to callback. Kind 3 reads the preview choice
 * (icon_decorator_name_preview), any other kind the applied one.
 */
public final class LoadOptionsTask implements Runnable {
    public final int kind;
    public final IconOptionsWriter writer;
    public final OptionsCallback callback;

    public LoadOptionsTask(int kind, IconOptionsWriter writer, OptionsCallback callback) {
        this.kind = kind;
        this.writer = writer;
        this.callback = callback;
    }

    @Override
    public void run() {
        String key = kind == 3 ? "icon_decorator_name_preview" : "icon_decorator_name";
        // Stays empty when the cursor has no row or the stored string is empty.
        ArrayList options = new ArrayList();
        Cursor cursor = writer.contentResolver.query(writer.optionsProvider.uriBuilder.buildUri(key), null, null, null, null);
        if (cursor == null) {
            callback.onError(null);
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String json = cursor.getString(0);
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // icon_dec_res holds a JSON string of its own, decoded by Gson into the
                        // bean; a missing key throws JSONException.
                        IconMarkBean bean = gson.fromJson(item.getString("icon_dec_res"), IconMarkBean.class);
                        IconDecOption option = new IconDecOption(item.getString("dec_name"), bean);
                        // Optional fields fall back to scale 1, offsets 0 and index -1.
                        option.decScale = (float) item.optDouble("dec_scale", 1.0);
                        option.offsetX = (float) item.optDouble("dec_offsetX", 0.0);
                        option.offsetY = (float) item.optDouble("dec_offsetY", 0.0);
                        option.index = item.optInt("icon_dec_index", -1);
                        options.add(option);
                    }
                }
            }
        } catch (JSONException e) {
            callback.onError(e);
            return;
        } finally {
            // Closes the cursor on both the success and the error path, before onOptionsLoaded
            // runs.
            cursor.close();
        }
        callback.onOptionsLoaded(options);
    }
}
