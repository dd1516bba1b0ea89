/*
 * Runs one of two background jobs chosen by the constructor. The two-argument constructor sets
 * type 0, which writes every sticker of a StickerView and the view's bounds size as one JSON
 * document to a file. The no-argument constructor sets type 1, which deletes a File or the files
 * directly inside a directory and reports success or failure to a Handler once the task finishes.
 * The meaning of the shared input and payload fields depends on the type.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;

import diy.DiyPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerFileTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Type 0 holds the StickerView here; type 1 reads it as the File to delete.
     */
    public Object input;
    /**
     * Type 0 holds the output file name here; type 1 reads it as the Handler that receives the
     * result message.
     */
    public Object payload;
    public final int taskType;

    /**
     * The caller must set input and payload before execute, because nothing here assigns them for
     * type 1.
     */
    public StickerFileTask() {
        taskType = 1;
    }

    public StickerFileTask(StickerView stickerView, String outputFilePath) {
        taskType = 0;
        input = stickerView;
        payload = outputFilePath;
    }

    @Override
    public void onPostExecute(Integer result) {
        switch (taskType) {
            case 1:
                // A result of 0 (failure) sends message 6 and a result of 1 (success) sends
                // message 5.
                Handler handler = (Handler)payload;
                switch (result) {
                    case 0:
                        handler.sendEmptyMessage(6);
                        break;
                    case 1:
                        handler.sendEmptyMessage(5);
                        break;
                }
                // falls through to the default handling
            default:
                super.onPostExecute(result);
        }
    }

    @Override
    public void onProgressUpdate(Void[] values) {
        // Both branches do the same thing, so the type has no effect on progress updates.
        switch (taskType) {
            case 1:
                super.onProgressUpdate(values);
                break;
            default:
                super.onProgressUpdate(values);
                break;
        }
    }

    @Override
    public final Integer doInBackground(Void[] voids) {
        switch (taskType) {
            case 0: {
                String outputFilePath = (String)payload;
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                StickerView stickerView = (StickerView)input;
                ArrayList<Sticker> stickers = stickerView.stickers;
                Rect rect = stickerView.bounds;

                for (Sticker sticker : stickers) {
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("isLiveSticker", sticker.isLiveSticker);
                        jsonObject2.put("name", sticker.name);
                        Point point = sticker.position;
                        jsonObject2.put("position_x", point.x);
                        jsonObject2.put("position_y", point.y);
                        jsonObject2.put("rotation", sticker.rotation);
                        jsonObject2.put("scale", sticker.scale);
                        jsonObject2.put("center_rotation", sticker.angle);
                        jsonObject2.put("flip_horizontal", sticker.flipX);
                        jsonObject2.put("flip_vertical", sticker.flipY);
                        jsonObject2.put("width", sticker.getWidth());
                        Bitmap bitmap = sticker.bitmap;
                        // With no bitmap the height is written as 0, e.g. a sticker without a
                        // bitmap gets "height": 0.
                        jsonObject2.put( "height", bitmap != null ? bitmap.getHeight() : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A separate try lets the content size still be stored if a sticker field
                    // above failed, and the sticker object is added to the array either way.
                    try {
                        jsonObject2.put("contentWidth", rect.width());
                        jsonObject2.put("contentHeight", rect.height());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonArray.put(jsonObject2);
                }
                try {
                    // The name and imgPath entries join the same outputFilePath onto two different
                    // directories.
                    jsonObject.put("name", DiyPaths.diyJsonPath + File.separator + outputFilePath);
                    jsonObject.put("imgPath", DiyPaths.diyOriginalPath + File.separator + outputFilePath);
                    jsonObject.put("stickers", jsonArray);
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
                File file = new File(android.support.v4.media.FloatAndStringSteps.n(new StringBuilder().append(DiyPaths.diyJsonPath),
                        File.separator, outputFilePath));
                // A new file needs its parent directories first; an existing one is deleted and
                // recreated so the write starts on an empty file.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        file.delete();
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // getBytes uses the platform's default charset.
                    fos.write(jsonObject.toString().getBytes());
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Type 0 always returns null, so onPostExecute takes only the default branch for
                // it.
                return null;
            }
            default: {
                // A cancelled task returns before deleting anything.
                if (isCancelled()) {
                    return null;
                }
                File target = (File) input;
                if (target != null) {
                    try {
                        if (target.isDirectory()) {
                            // Only direct children of the directory are deleted; the directory
                            // itself stays.
                            File[] listFiles = target.listFiles();
                            for (File file : listFiles) {
                                file.delete();
                            }
                        } else if (target.exists()) {
                            target.delete();
                        }
                        // Returns 1 even when a delete call returns false, since those results are
                        // not checked.
                        return 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when input is null or the deletion threw.
                return 0;
            }
        }
    }
}
