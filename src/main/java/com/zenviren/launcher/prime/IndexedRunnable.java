package com.zenviren.launcher.prime;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lib.liveeffect.PictureEffectSettingActivity;

import java.io.File;
import java.util.List;

import app.math.GradientSpec;
import app.math.ListItem;
import app.math.SavePicturesTask;

/**
 * Background work started with an index saying what to do. 7: the photo effect settings changed
 * (pictures, shapes, frame colour or edge): every picked picture is rebuilt with the current
 * settings into the activity's pendingItems, written as preview files that become its
 * selectedPictures, and the preview is then refreshed on the UI thread (SavePicturesTask mode 1
 * closes the loading dialog and applies the settings).
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object arg;

    public IndexedRunnable(int index, Object target, Object arg) {
        this.index = index;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (index) {
            case 7: {
                PictureEffectSettingActivity activity = (PictureEffectSettingActivity) target;
                Dialog dialog = (Dialog) arg;
                rebuildPictures(activity);
                activity.runOnUiThread(new SavePicturesTask(activity, dialog, 1));
                return;
            }
            default:
                return;
        }
    }

    private static void rebuildPictures(PictureEffectSettingActivity activity) {
        activity.pendingItems.clear();
        File previewDir = new File(activity.getCacheDir(), "picture_effect_preview");
        previewDir.mkdirs();
        String[] paths = new String[activity.pickedMedia.size()];
        for (int i = 0; i < activity.pickedMedia.size(); i++) {
            Bitmap picture = activity.pickedMedia.get(i);
            if (picture == null) {
                continue;
            }
            Bitmap result;
            if ("picture_disc".equals(activity.effectName)) {
                result = PictureEffectSettingActivity.applyEffect(activity, picture, activity.selectedEdge);
            } else {
                result = applyShape(activity, picture, i);
                if (activity.gradientSpec != null) {
                    result = frame(result, activity.gradientSpec);
                }
            }
            if (result == null) {
                continue;
            }
            activity.pendingItems.add(result);
            String path = new File(previewDir, i + ".png").getPath();
            PictureEffectSettingActivity.saveBitmap(path, result, Bitmap.CompressFormat.PNG);
            paths[i] = path;
        }
        activity.selectedPictures = paths;
    }

    /** Cuts the picture to the i-th selected shape (in turn); unchanged without shapes. */
    private static Bitmap applyShape(PictureEffectSettingActivity activity, Bitmap picture, int i) {
        List<Integer> shapes = activity.selectedShapes;
        if (shapes.isEmpty()) {
            return picture;
        }
        Integer shape = shapes.get(i % shapes.size());
        for (ListItem item : activity.getShapeItems()) {
            if (shape != null && String.valueOf(shape).equals(item.value)) {
                Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), item.iconRes);
                return mask == null ? picture : PictureEffectSettingActivity.Companion.applyMask(picture, mask);
            }
        }
        return picture;
    }

    /** The picture inset by 5% on a background of the chosen colour or gradient. */
    private static Bitmap frame(Bitmap picture, GradientSpec spec) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (spec.colors.length > 1) {
            paint.setShader(spec.createShader(width, height));
        } else {
            paint.setColor(spec.colors[0]);
        }
        canvas.drawRect(0, 0, width, height, paint);
        int insetX = width / 20;
        int insetY = height / 20;
        canvas.drawBitmap(picture, null, new Rect(insetX, insetY, width - insetX, height - insetY), null);
        return result;
    }
}
