/*
 * Runs one of two jobs by mode for the picture effect screen. Mode 0 writes every picked picture
 * and every pending item into effectDir. It records their paths, along with the effect name,
 * screen, edge, picture number, shapes and mode, in preferences whose keys end with effectName,
 * then posts a DispatchRunnable with the dialog to the UI thread. Any other mode dismisses the
 * dialog, if there is one, and applies the effect parameters.
 */
package app.math;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import app.core.PrefsManager;
import app.dispatch.DispatchRunnable;
import com.lib.liveeffect.PictureEffectSettingActivity;

import java.io.File;
import java.util.ArrayList;

public final class SavePicturesTask implements Runnable {
    public final PictureEffectSettingActivity activity;
    public final Dialog dialog;
    public final int mode;

    public SavePicturesTask(PictureEffectSettingActivity pictureEffectSettingActivity, Dialog dialog, int i) {
        this.mode = i;
        this.activity = pictureEffectSettingActivity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        PictureEffectSettingActivity pictureEffectSettingActivity = this.activity;
        Dialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                ArrayList arrayList = PictureEffectSettingActivity.effectTypes;
                StringBuilder sb = new StringBuilder();
                // Paths are joined with a trailing ';', so two JPEG picks give
                // "<dir>/origin0.jpg;<dir>/origin1.jpg;".
                for (int i2 = 0; i2 < pictureEffectSettingActivity.pickedMedia.size(); i2++) {
                    String str = pictureEffectSettingActivity.effectDir + File.separator + "origin" + i2 + ".png";
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                    // mediaList is filled alongside pickedMedia; an index it lacks falls back to
                    // PNG and the .png name.
                    if (pictureEffectSettingActivity.mediaList.size() > i2) {
                        compressFormat = (Bitmap.CompressFormat) pictureEffectSettingActivity.mediaList.get(i2);
                        if (compressFormat == Bitmap.CompressFormat.JPEG) {
                            str = pictureEffectSettingActivity.effectDir + File.separator + "origin" + i2 + ".jpg";
                        }
                    }
                    PictureEffectSettingActivity.saveBitmap(str, (Bitmap) pictureEffectSettingActivity.pickedMedia.get(i2), compressFormat);
                    sb.append(str);
                    sb.append(";");
                }
                PrefsManager.getInstance(pictureEffectSettingActivity).putString(PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_picture_effect_picture_path_origin_" + pictureEffectSettingActivity.effectName, sb.toString());
                StringBuilder sb2 = new StringBuilder();
                for (int i3 = 0; i3 < pictureEffectSettingActivity.pendingItems.size(); i3++) {
                    // Pending items are always PNG and named by index alone, such as 0.png, so
                    // they sit beside origin0.png without clashing.
                    String str2 = pictureEffectSettingActivity.effectDir + File.separator + i3 + ".png";
                    PictureEffectSettingActivity.saveBitmap(str2, (Bitmap) pictureEffectSettingActivity.pendingItems.get(i3), Bitmap.CompressFormat.PNG);
                    sb2.append(str2);
                    sb2.append(";");
                }
                PrefsManager.getInstance(pictureEffectSettingActivity).putString(PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_photo_effect_name", pictureEffectSettingActivity.effectName);
                // Skipped when there are no pending items, so an earlier path list for this effect
                // is left in place.
                if (pictureEffectSettingActivity.pendingItems.size() > 0) {
                    PrefsManager.getInstance(pictureEffectSettingActivity).putString(PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_picture_effect_picture_path_" + pictureEffectSettingActivity.effectName, sb2.toString());
                }
                // putInt takes the value first and the key last, unlike putString, which takes the
                // key before the value.
                PrefsManager.getInstance(pictureEffectSettingActivity).putInt(pictureEffectSettingActivity.selectedScreen, PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_picture_effect_display_screen_" + pictureEffectSettingActivity.effectName);
                PrefsManager.getInstance(pictureEffectSettingActivity).putInt(pictureEffectSettingActivity.selectedEdge, PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_picture_effect_edge_" + pictureEffectSettingActivity.effectName);
                PrefsManager.getInstance(pictureEffectSettingActivity).putInt(pictureEffectSettingActivity.selectedNumber, PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_picture_effect_picture_number_" + pictureEffectSettingActivity.effectName);
                ArrayList arrayList2 = pictureEffectSettingActivity.selectedShapes;
                PrefsManager instance = PrefsManager.getInstance(pictureEffectSettingActivity);
                String prefsName = PrefsManager.getPrefsName(pictureEffectSettingActivity);
                StringBuilder sb3 = new StringBuilder();
                // Shapes 2 and 5 give "2;5;".
                for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                    sb3.append(arrayList2.get(i4));
                    sb3.append(";");
                }
                try {
                    // The old key is removed from the default SharedPreferences with a blocking
                    // commit before the new string is written through PrefsManager.
                    PreferenceManager.getDefaultSharedPreferences(pictureEffectSettingActivity).edit().remove("pref_picture_effect_shape_" + pictureEffectSettingActivity.effectName).commit();
                    StringBuilder sb4 = new StringBuilder("pref_picture_effect_shape_");
                    sb4.append(pictureEffectSettingActivity.effectName);
                    instance.putString(prefsName, sb4.toString(), sb3.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // There is no underscore before effectName here, giving for example
                // "pref_picture_effect_size_papercube_photo"; readers must build the key the same
                // way.
                PrefsManager.getInstance(pictureEffectSettingActivity).putInt(pictureEffectSettingActivity.selectedMode, PrefsManager.getPrefsName(pictureEffectSettingActivity), "pref_picture_effect_size_paper" + pictureEffectSettingActivity.effectName);
                pictureEffectSettingActivity.runOnUiThread(new DispatchRunnable(22, pictureEffectSettingActivity, dialog));
                return;
            default:
                ArrayList arrayList3 = PictureEffectSettingActivity.effectTypes;
                // The dialog may be null; the parameters are applied either way.
                if (dialog != null) {
                    pictureEffectSettingActivity.getClass();
                    dialog.dismiss();
                }
                pictureEffectSettingActivity.applyEffectParams();
                return;
        }
    }
}
