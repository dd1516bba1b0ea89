/*
 * Handles taps for two kinds of row, chosen by mode: mode 0 starts an external crop activity for
 * one selected image in the image selector, and any other mode opens a color picker for one color
 * slot of the RGB light settings screen. Before launching the crop, mode 0 writes the tapped
 * position to the activity's cropPosition and the planned output file to that row's cropPath, then
 * starts the activity with request code 1000. Target and item are untyped and cast per mode, so
 * the creator must pair each mode with the matching objects.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.wallpaper.module.y_2;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.entry.Image;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;
import com.midelor.colorpicker.ColorPickerLayout;

import java.io.File;

import app.rgblight.listeners.ColorPickedListener;

public final class CropClickListener implements View.OnClickListener {
    /**
     * Cast to ImageSelectAdapter in mode 0 and to RGBLightSettingActivity in any other mode.
     */
    public final Object target;
    /**
     * Index into the selector's cropItems in mode 0, or into the settings activity's colors array
     * otherwise.
     */
    public final int position;

    /**
     * Cast to Image in mode 0; other modes never read it.
     */
    public final Object item;

    /**
     * 0 selects cropping; every other value selects color picking.
     */
    public final int mode;

    public CropClickListener(Object target, int position, int mode, Object item) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // ImageView类图的点击
                //调用系统裁剪功能,开始裁剪图片,临时文件
                ImageSelectAdapter adapterNew = (ImageSelectAdapter) target;
                // Recorded on the activity before the crop activity starts, so the row that asked
                // for the crop is known when the result returns.
                adapterNew.activity.cropPosition = position;
                String tmpPath = adapterNew.activity.getExternalCacheDir().getAbsolutePath() + File.separator + "temp";
                // On API 30 and above the output moves from the cache temp folder to
                // Download/<package name> on shared external storage.
                if (Build.VERSION.SDK_INT >= 30) {
                    tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download"
                            + File.separator + adapterNew.activity.getPackageName();
                }
                // One file per row, e.g. position 2 gives temp2.png, so cropping the same row
                // again overwrites its earlier output.
                String tmpFileName = "temp" + position + ".png";
                ((CropBitmapItem) adapterNew.activity.cropItems.get(position)).cropPath = tmpPath + File.separator + tmpFileName;

                Uri imageUri = ((Image) item).uri;
                String imagePath = ((Image) item).path;
                int spanX = adapterNew.activity.cropAspectX;
                int spanY = adapterNew.activity.cropAspectY;
                String saveImagePath = tmpPath + File.separator + tmpFileName;
                File savePathfile = new File(tmpPath);
                // The directory must exist before the crop app is asked to write into it.
                if (!savePathfile.exists())
                    savePathfile.mkdirs();
                File file = new File(imagePath);
                // A missing source file ends the click with a toast, though cropPosition and
                // cropPath have already been set above.
                if (!file.exists()) {
                    Toast toast = y_2.w(adapterNew.activity,"image file not found",Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                // When the Image carries no URI, one is built: a FileProvider URI with authority
                // <package>.provider on API 24+, where file URIs can't be shared with other apps,
                // or a plain file URI below that.
                if (imageUri == null)
                    if (Build.VERSION.SDK_INT  >= 24) {
                        imageUri = FileProvider.getUriForFile(adapterNew.activity, adapterNew.activity.getPackageName() + ".provider",file);
                    } else
                        imageUri = Uri.fromFile(file);
                Intent intent = new Intent("com.android.camera.action.CROP");
                // Lets the receiving crop app read the source URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(imageUri, "image/*");
                intent.putExtra("crop", "true");
                // The same cropAspectX and cropAspectY pair is sent as both the aspect ratio and
                // the output size extras.
                intent.putExtra("aspectX", spanX);
                intent.putExtra("aspectY", spanY);
                intent.putExtra("outputX", spanX);
                intent.putExtra("outputY", spanY);
                intent.putExtra("scale", true);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((new File(saveImagePath))));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.resolveActivity(adapterNew.activity.getPackageManager());
                // startActivityForResult throws when no installed app handles the crop action;
                // that case is reported by a toast instead of crashing.
                try {
                    adapterNew.activity.startActivityForResult(intent, 1000);
                } catch (Exception e) {
                    Toast toast = y_2.w(adapterNew.activity,"No app found", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            default:
                // Opens the picker on the current value of colors[position] and hands this
                // listener to a ColorPickedListener in mode 0.
                RGBLightSettingActivity context = (RGBLightSettingActivity) target;
                ColorPickerLayout.showDialog(context, context.colors[position],false,
                        new ColorPickedListener(0,this));
                break;
        }
    }
}
