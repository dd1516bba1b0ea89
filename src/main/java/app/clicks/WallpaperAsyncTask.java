/*
 * The untyped fields data, handler and payload mean different things in each mode. In set mode the
 * constructor puts the activity in payload and the target value in configVersion; onPreExecute
 * takes the shown bitmap into data, and doInBackground scales, applies and caches it, reporting
 * through the activity's wallpaperTask handler. In list mode the caller must put a WeakReference
 * to a Context in data and a Handler in handler before execute. doInBackground then fills payload
 * with WallpaperBean items parsed from the server config, and onPostExecute posts message 1 or 2.
 */
package app.clicks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.analytics.LauncherUtils;
import app.net.StoreServer;
import app.theme.data.WallpaperData;
import wallpaper.WallpaperUtil;
import app.wallpaper.model.WallpaperBean;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.evmeria.store.wallpaper3dStoreMain;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 applies a wallpaper from a {@link WallpaperSetActivity}; any other mode loads the 3D wallpaper list.
 */
public final class WallpaperAsyncTask extends AsyncTask<Void, Void, Object> {
    public static final int MODE_SET = 0;
    /**
     * Fixed at construction: MODE_SET from the three-argument constructor, 1 from the no-argument
     * one.
     */
    public final int mode;

    /**
     * Set mode: the value passed to setWallpaperWithFlags. List mode: overwritten with the
     * server's config_version and sent as arg1.
     */
    public int configVersion;
    /**
     * Set mode: the Bitmap taken in onPreExecute. List mode: a WeakReference to the Context used
     * to save the config.
     */
    public Object data;
    public Object handler;
    /**
     * Set mode: the WallpaperSetActivity. List mode: replaced by the ArrayList of parsed
     * WallpaperBean items.
     */
    public Object payload;

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case MODE_SET:
                super.onPreExecute();
                final WallpaperSetActivity activity = (WallpaperSetActivity) this.payload;
                // The loading spinner of the set screen, which UiMessageHandler hides again on a failure.
                ((WallpaperSetActivity) this.payload).findViewById(2131429241).setVisibility(View.VISIBLE);
                try {
                    // Read here because onPreExecute runs on the UI thread, where the view may be
                    // touched. If the drawable is not a BitmapDrawable, the failed cast is printed
                    // and data stays null.
                    this.data = ((BitmapDrawable) activity.wallpaperView.getDrawable()).getBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public final Object doInBackground(Void... voidArr) {
        switch (this.mode) {
            case MODE_SET: {
                WallpaperSetActivity obj = (WallpaperSetActivity) this.payload;
                Throwable error;
                try {
                    // The target is twice the screen width by the screen height; a 1080 by 2340
                    // screen gives 2160 by 2340.
                    PointF pointF = new PointF(LauncherUtils.screenWidth * 2, LauncherUtils.screenHeight);
                    Bitmap bitmap = WallpaperUtil.scaleBitmap((Bitmap) this.data, pointF);
                    WallpaperUtil.initialize(obj);
                    // 3 applies the wallpaper to both targets 1 and 2
                    if (this.configVersion == 3) {
                        WallpaperUtil.setWallpaperWithFlags(obj, bitmap, pointF, 1);
                        WallpaperUtil.setWallpaperWithFlags(obj, bitmap, pointF, 2);
                    } else {
                        WallpaperUtil.setWallpaperWithFlags(obj, bitmap, pointF, this.configVersion);
                    }
                    // 1002 goes out only after every setWallpaperWithFlags call has returned. The
                    // caching below runs after it, so a failure there can still reach a catch
                    // block after 1002 was sent.
                    Handler handler = obj.wallpaperTask;
                    if (handler != null) {
                        handler.sendEmptyMessage(1002);
                    }
                    // A source Uri takes priority over mThemeData; when both are null, nothing is
                    // cached.
                    Uri uri = obj.imageUri;
                    if (uri != null) {
                        WallpaperSetActivity.cacheUriImage(obj, uri);
                    } else {
                        WallpaperData wallpaperData = obj.mThemeData;
                        if (wallpaperData != null) {
                            WallpaperSetActivity.saveBitmapToCache(bitmap, wallpaperData.name);
                        }
                    }
                    return true;
                } catch (OutOfMemoryError e) {
                    // The IOException path sends no message. The OutOfMemoryError and generic
                    // Exception paths send 1001.
                    error = e;
                    System.gc();
                    obj.wallpaperTask.sendEmptyMessage(1001);
                } catch (IOException e2) {
                    error = e2;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    obj.wallpaperTask.sendEmptyMessage(1001);
                    return false;
                }
                // Both the OutOfMemoryError and IOException paths end here, returning false.
                error.printStackTrace();
                return false;
            }
            default: {
                if (isCancelled()) {
                    return 0;
                }
                // payload is replaced before the request, so after a failure it may hold an empty
                // or partly filled list; onPostExecute reads it only on a result of 1.
                this.payload = new ArrayList();

                try {
                    String json = StoreServer.requestConfig(new Bundle());
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing required key makes getJSONArray, getInt or getString throw
                    // JSONException, which abandons the whole list and returns 0. The opt calls
                    // fall back to defaults instead.
                    JSONArray jSONArray = jsonObject.getJSONArray("wallpaper_3d");
                    this.configVersion = jsonObject.getInt("config_version");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        WallpaperBean wallpaperBean = new WallpaperBean();
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        wallpaperBean.wallpaperName = jSONObject.getString("wallpaper_name");
                        // Uri.encode leaves the listed characters untouched, so slashes, colons,
                        // query marks and existing percent escapes survive, while spaces and other
                        // characters are percent-encoded.
                        wallpaperBean.wallpaperUrl = Uri.encode(jSONObject.optString("wallpaper_url"), "-![.:/,%?&=]");
                        // Any prime_tag above 0 sets enabled; a missing tag counts as 0.
                        wallpaperBean.enabled = jSONObject.optInt("prime_tag", 0) > 0;
                        JSONArray optJSONArray = jSONObject.optJSONArray("tab");
                        if (optJSONArray != null) {
                            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                String optString = optJSONArray.optString(i2);
                                wallpaperBean.tagList.add(optString);
                            }
                        }
                        wallpaperBean.wallpaperPreviewUrl = Uri.encode(jSONObject.optString("wallpaper_preview"), "-![.:/,%?&=]");
                        wallpaperBean.wallpaperId = jSONObject.getInt("wallpaper_3d_id");
                        ((ArrayList) this.payload).add(wallpaperBean);
                    }
                    // The config is saved only while the Context is still reachable; if it has
                    // been collected, the save is skipped but 1 is still returned.
                    Context context = (Context) ((WeakReference) this.data).get();
                    if (context != null) {
                        wallpaper3dStoreMain.writeConfig(context, json);
                    }
                    return 1;
                } catch (JSONException | IOException e4) {
                    e4.printStackTrace();
                }

                return 0;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case MODE_SET:
                // Set mode reports only through the handler messages sent from doInBackground.
                super.onPostExecute((Boolean) obj);
                return;
            default:
                Integer num = (Integer) obj;
                super.onPostExecute(num);
                // Only a result of 1 messages the handler; a result of 0 sends nothing.
                if (num == 1) {
                    ArrayList arrayList = (ArrayList) this.payload;
                    Handler handler = (Handler) this.handler;
                    // A successful parse of an empty wallpaper_3d array sends 2 instead of 1.
                    if (arrayList == null || arrayList.size() <= 0) {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    Message obtainMessage = handler.obtainMessage();
                    obtainMessage.what = 1;
                    // arg1 carries the config_version read in doInBackground.
                    obtainMessage.arg1 = this.configVersion;
                    handler.sendMessage(obtainMessage);
                }

                return;
        }
    }

    /**
     * Set mode: i becomes configVersion, where 3 means targets 1 and 2 both; context is stored in
     * handler.
     */
    public WallpaperAsyncTask(WallpaperSetActivity wallpaperSetActivity, Context context, int i) {
        super();
        this.mode = MODE_SET;
        this.payload = wallpaperSetActivity;
        this.data = null;
        this.handler = context;
        this.configVersion = i;
    }

    /**
     * List mode: data and handler are left unset and must be assigned before execute, or
     * doInBackground and onPostExecute fail on them.
     */
    public WallpaperAsyncTask() {
        super();
        this.mode = 1;
    }

}
