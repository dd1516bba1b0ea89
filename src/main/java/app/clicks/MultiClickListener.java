/*
 * Routes a click to one of several screen-specific actions, chosen by the type given when the
 * listener is built. The single target object is cast to the class that each type expects, so a
 * type paired with the wrong target throws ClassCastException. Types 0 to 11 cover dismissing a
 * popup, choosing a theme sort order, showing a wallpaper's resolution, opening app settings,
 * applying icon and palette colours, finishing screens, building and saving cropped photo frames,
 * opening a recommended app's store page, saving a corner style and opening a custom colour
 * picker. Any other type ends a ChoseAppsActivity with a cancelled result. The two crop flows
 * share most steps: snapshot the surface, cut out the mask area, fit it to a frame, save the PNG,
 * update the widget's saved paths and broadcast an update.
 */
package app.clicks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.imageselector.holder.IconStyleFragment;
import app.imageselector.holder.WallpaperGridFragment;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;
import config.BuildFlags;
import frames.WidgetConstants;
import v4.SavedItem;

import com.da.config.activity.AppRecommendActivity;
import com.midelor.colorpicker.ColorPickerLayout;
import com.midelor.colorpicker.ColorPickerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.zenviren.launcher.ChoseAppsActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.midelor.colorpicker.ui.ColorPickerPalette;
import com.midelor.photoframe.CropPhotoActivity;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.util.MySurfaceView;
import com.zenviren.launcher.locker.ErrorLogger;

import colorpicker.ColorConfirmListener;
import colorpicker.ColorPickerDialogFragment;
import colorpicker.DialogColorForwarder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import rounded.corners.roundcorner.CornerStyleActivity;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Owner of the action. Its runtime class has to match what the chosen type casts it to.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. Values 0 to 11 have their own cases, and every other value
     * falls to default.
     */
    public final int type;

    public MultiClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((PopupWindow) obj).dismiss();
                return;
            case 1:
                // Reading sActive and sSortMode has no effect on the dialog. The checked item
                // comes from preferences alone.
                boolean active = ThemeTabActivity.sActive;
                ThemeTabActivity themeTabActivity = (ThemeTabActivity) obj;
                themeTabActivity.getClass();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(themeTabActivity, 2132083063);
                materialAlertDialogBuilder.setTitle(2132018676);
                // These sort codes are handed to DialogOptionListener together with the option
                // mode, and the labels come from a string array resource in the same order.
                int[] sortTypes = {0, 1, 2};
                String[] mStringArray = themeTabActivity.getResources().getStringArray(2130903094);
                int sortMode = ThemeLatestView.sSortMode;
                SharedPreferences sharedPreferences = themeTabActivity.getSharedPreferences("store_pref_file", 0);
                int checkedItem = 0;
                int optionMode = 0;
                // If the stored value under this key has another type, getInt throws. The key is
                // then removed and the dialog opens with the first option checked.
                try {
                    checkedItem = sharedPreferences.getInt("theme_latest_sort", 0);
                } catch (Exception ignored) {
                    sharedPreferences.edit().remove("theme_latest_sort").apply();
                }
                materialAlertDialogBuilder.setSingleChoiceItems(mStringArray, checkedItem, new app.clicks.DialogOptionListener(themeTabActivity, sortTypes, optionMode));
                Drawable background = materialAlertDialogBuilder.getBackground();
                // Rounding the corners works only when the builder's background is a
                // MaterialShapeDrawable, so other backgrounds are left unchanged.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(themeTabActivity.getResources().getDimension(2131166585));
                }
                materialAlertDialogBuilder.show();
                return;
            case 2:
                WallpaperCropperActivity wallpaperCropperActivity = (WallpaperCropperActivity) obj;
                Bitmap bitmap = wallpaperCropperActivity.bitmap;
                // The full bitmap takes priority over the preview. For example, a loaded 1080x1920
                // bitmap shows "Wallpaper resolution: " followed by the two numbers joined by " x
                // ". If neither bitmap is loaded, nothing is shown.
                if (bitmap != null) {
                    ToastUtils.makeTextToast(wallpaperCropperActivity, 0, ErrorLogger.formatPair(bitmap.getWidth(), wallpaperCropperActivity.bitmap.getHeight(), "Wallpaper resolution: ", " x ")).show();
                    return;
                }
                Bitmap bitmap2 = wallpaperCropperActivity.previewBitmap;
                if (bitmap2 != null) {
                    ToastUtils.makeTextToast(wallpaperCropperActivity, 0, ErrorLogger.formatPair(bitmap2.getWidth(), wallpaperCropperActivity.previewBitmap.getHeight(), "Wallpaper resolution: ", " x ")).show();
                    return;
                }
                return;
            case 3:
                WallpaperGridFragment wallpaperGridFragment = (WallpaperGridFragment) obj;
                Context activity = wallpaperGridFragment.getActivity();
                // getActivity is null when the fragment is not attached. In that case the settings
                // screen is not opened.
                if (activity != null) {
                    // Opens the system details page for this app's own package. The result comes
                    // back to the fragment with request code 1.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    wallpaperGridFragment.startActivityForResult(intent, 1);
                    return;
                }
                return;
            case 4:
                ((IconStyleFragment) obj).applyColorSelection();
                return;
            case 5:
                ((ColorPickerPalette) obj).callback.showCustomColorPicker();
                return;
            case 6:
                ((VideoPreviewActivity) obj).finish();
                return;
            case 7:
                // The OK button starts a new photo pick. Any other view finishes the activity, and
                // the iv_oki button first builds and saves the framed photo.
                int id = view.getId();
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) obj;
                if (id == R.id.iv_ok) {
                    int pickRequestCode = CropPhotoActivity.sPickRequestCode;
                    cropPhotoActivity.pickPhoto();
                } else {
                    if (view.getId() == R.id.iv_oki) {
                        try {
                            MySurfaceView mySurfaceView = cropPhotoActivity.surfaceView;
                            // Snapshots everything the surface view currently draws into an ARGB
                            // bitmap of the same size.
                            Bitmap createBitmap = Bitmap.createBitmap(mySurfaceView.getWidth(), mySurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                            mySurfaceView.draw(new Canvas(createBitmap));
                            cropPhotoActivity.thumbBitmap = createBitmap;
                            if (createBitmap == null) {
                                return;
                            }
                            // Cuts a mask-sized region from the centre of the snapshot. For
                            // example, a 1080x1920 snapshot with an 800x800 mask starts at x=140,
                            // y=560. A mask larger than the snapshot gives a negative offset, and
                            // createBitmap throws; the outer catch absorbs that.
                            Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, (createBitmap.getWidth() - cropPhotoActivity.maskBitmap.getWidth()) / 2, (cropPhotoActivity.thumbBitmap.getHeight() - cropPhotoActivity.maskBitmap.getHeight()) / 2, cropPhotoActivity.maskBitmap.getWidth(), cropPhotoActivity.maskBitmap.getHeight());
                            cropPhotoActivity.getClass();
                            Bitmap bitmap3 = cropPhotoActivity.maskBitmap;
                            cropPhotoActivity.thumbBitmap = CropPhotoActivity.applyMask(createBitmap2, bitmap3, new Rect(0, 0, bitmap3.getWidth(), cropPhotoActivity.maskBitmap.getHeight()));
                            // The frame image comes from a resource when frameResId is positive,
                            // otherwise from a file path. If there is neither, backBitmap keeps
                            // its earlier value.
                            if (cropPhotoActivity.frameResId > 0) {
                                cropPhotoActivity.backBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.frameResId);
                            } else if (!TextUtils.isEmpty(cropPhotoActivity.framePath)) {
                                cropPhotoActivity.backBitmap = BitmapFactory.decodeFile(cropPhotoActivity.framePath);
                            }
                            Bitmap bitmap4 = cropPhotoActivity.backBitmap;
                            // With a frame image, the masked photo is drawn first and the frame
                            // over it at the origin, on a canvas the size of the frame.
                            if (bitmap4 != null) {
                                cropPhotoActivity.cropBitmap = Bitmap.createBitmap(bitmap4.getWidth(), cropPhotoActivity.backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas mCanvas = new Canvas(cropPhotoActivity.cropBitmap);
                                mCanvas.drawBitmap(cropPhotoActivity.thumbBitmap, new Matrix(), null);
                                mCanvas.drawBitmap(cropPhotoActivity.backBitmap, new Matrix(), null);
                            } else {
                                // Except for frame style 16, the photo is scaled to fit within
                                // shapeHelper.size and then made 10 px smaller. For example, size
                                // 500 and an 800x600 photo give a factor of 0.625, which yields
                                // 500x375 and then 490x365.
                                if (cropPhotoActivity.frameStyle != 16) {
                                    Bitmap bitmap5 = cropPhotoActivity.thumbBitmap;
                                    float f = cropPhotoActivity.shapeHelper.size;
                                    int scaleWidth = bitmap5.getWidth();
                                    int scaleHeight = bitmap5.getHeight();
                                    float min = Math.min(f / scaleWidth, f / scaleHeight);
                                    cropPhotoActivity.thumbBitmap = Bitmap.createScaledBitmap(bitmap5, ((int) (scaleWidth * min)) - 10, ((int) (scaleHeight * min)) - 10, true);
                                }
                                Rect[] rectArr = cropPhotoActivity.shapeHelper.computeRects(cropPhotoActivity.thumbBitmap);
                                Rect rect = rectArr[0];
                                // The first rectangle from computeRects is divided by
                                // size/max(width, height). For the 490x365 example with size 500
                                // that ratio is about 1.02, so each edge moves about 2% toward the
                                // origin.
                                float f2 = (float) cropPhotoActivity.shapeHelper.size / Math.max(cropPhotoActivity.thumbBitmap.getWidth(), cropPhotoActivity.thumbBitmap.getHeight());
                                rect.top = (int) (rect.top / f2);
                                rect.right = (int) (rect.right / f2);
                                rect.left = (int) (rect.left / f2);
                                int scaledBottom = (int) (rect.bottom / f2);
                                rect.bottom = scaledBottom;
                                Rect rect2 = rectArr[1];
                                Rect rect3 = rectArr[2];
                                rect3.width();
                                rect3.height();
                                rect2.width();
                                rect2.height();
                                int mWidth = rect.width();
                                int mHeight = rect.height();
                                cropPhotoActivity.cropBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                                Canvas mCanvas2 = new Canvas(cropPhotoActivity.cropBitmap);
                                // Copies that rectangle of the photo into a new bitmap of the same
                                // size at 0,0.
                                mCanvas2.drawBitmap(cropPhotoActivity.thumbBitmap, new Rect(rect.left, rect.top, rect.right, scaledBottom), new Rect(0, 0, mWidth, mHeight), null);
                            }
                            Bitmap bitmap6 = cropPhotoActivity.cropBitmap;
                            // The file name is fixed, so each save overwrites the previous PNG in
                            // the external cache. Its URI is still appended to cropPhotoUris each
                            // time.
                            File file = new File(cropPhotoActivity.getExternalCacheDir(), "four_bitmap.png");
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap6.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Uri fromFile = Uri.fromFile(file);
                            cropPhotoActivity.cropPhotoUris.add(fromFile);
                            // The widget keeps its preview at position 0 of paths. An earlier file
                            // there is deleted and replaced. An empty list gets the new path
                            // added.
                            String savedPath = ToastUtils.saveBitmap(cropPhotoActivity, cropPhotoActivity.cropBitmap);
                            SavedItem savedItem = cropPhotoActivity.widgetConfig;
                            if (savedItem != null) {
                                List mPreviewPaths = savedItem.paths;
                                if (mPreviewPaths.size() > 0) {
                                    cropPhotoActivity.deleteFile((String) mPreviewPaths.get(0));
                                    mPreviewPaths.set(0, savedPath);
                                } else {
                                    mPreviewPaths.add(savedPath);
                                }
                                SavedItem savedItem2 = cropPhotoActivity.widgetConfig;
                                savedItem2.paths = mPreviewPaths;
                                cropPhotoActivity.frameStore.saveItem(savedItem2);
                            }
                            int mode = WidgetConstants.widgetIdFlag;
                            // The update broadcast carries the saved preview path and the frame
                            // type. setPackage limits delivery to receivers in this app.
                            Intent intent2 = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                            intent2.putExtra("photo_file_path", savedPath);
                            intent2.putExtra("type_frame", cropPhotoActivity.typeFrame);
                            Objects.toString(cropPhotoActivity.cropPhotoUris);
                            Objects.toString(cropPhotoActivity.photoUris);
                            int frameStyle = cropPhotoActivity.frameStyle;
                            ArrayList mPhotos;
                            // Frame styles 12, 14 and 17 also send the cropped URI list and use it
                            // as the photo list. Every other style sends the original photoUris.
                            if (frameStyle == 12) {
                                if (cropPhotoActivity.cropPhotoUris.size() > 1) {
                                    Objects.toString(cropPhotoActivity.cropPhotoUris.get(0));
                                    Objects.toString(cropPhotoActivity.cropPhotoUris.get(1));
                                }
                                intent2.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropPhotoUris);
                                mPhotos = cropPhotoActivity.cropPhotoUris;
                            } else if (frameStyle == 14) {
                                intent2.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropPhotoUris);
                                mPhotos = cropPhotoActivity.cropPhotoUris;
                            } else if (frameStyle == 17) {
                                intent2.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropPhotoUris);
                                mPhotos = cropPhotoActivity.cropPhotoUris;
                            } else {
                                mPhotos = cropPhotoActivity.photoUris;
                            }
                            intent2.putParcelableArrayListExtra("selected_photo_file_path", mPhotos);
                            intent2.setPackage(cropPhotoActivity.getPackageName());
                            cropPhotoActivity.sendBroadcast(intent2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs for every click that is not iv_ok, whether the iv_oki work succeeded or
                    // not.
                    cropPhotoActivity.finish();
                }
                return;
            case 8:
                int id2 = view.getId();
                NewCropPhotoActivity newCropPhotoActivity = (NewCropPhotoActivity) obj;
                // Starts the system photo picker limited to images. The result goes to the
                // activity's registered launcher.
                if (id2 == R.id.iv_ok) {
                    int pickRequestCode2 = NewCropPhotoActivity.sPickRequestCode;
                    newCropPhotoActivity.pickPhotoLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    if (view.getId() == R.id.iv_oki) {
                        MySurfaceView mySurfaceView2 = newCropPhotoActivity.surfaceView;
                        Bitmap createBitmap3 = Bitmap.createBitmap(mySurfaceView2.getWidth(), mySurfaceView2.getHeight(), Bitmap.Config.ARGB_8888);
                        mySurfaceView2.draw(new Canvas(createBitmap3));
                        newCropPhotoActivity.thumbBitmap = createBitmap3;
                        // Both the snapshot and a mask are needed. Without either one, the else
                        // branch at the end runs instead of saving.
                        if (createBitmap3 != null && newCropPhotoActivity.maskBitmap != null) {
                            Bitmap createBitmap4 = Bitmap.createBitmap(createBitmap3, (createBitmap3.getWidth() - newCropPhotoActivity.maskBitmap.getWidth()) / 2, (newCropPhotoActivity.thumbBitmap.getHeight() - newCropPhotoActivity.maskBitmap.getHeight()) / 2, newCropPhotoActivity.maskBitmap.getWidth(), newCropPhotoActivity.maskBitmap.getHeight());
                            newCropPhotoActivity.previewBitmap = createBitmap4;
                            newCropPhotoActivity.maskBitmap.getWidth();
                            newCropPhotoActivity.maskBitmap.getHeight();
                            Bitmap bitmap7 = newCropPhotoActivity.previewBitmap;
                            Bitmap maskBitmap = newCropPhotoActivity.maskBitmap;
                            Rect rect4 = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
                            // Redraws the preview at its own size and then punches the mask
                            // through it. Because the preview was cut at mask size, the first draw
                            // copies it one to one. The original preview is recycled once the new
                            // bitmap replaces it.
                            if (bitmap7 != null && maskBitmap != null && !maskBitmap.isRecycled()) {
                                int width2 = bitmap7.getWidth();
                                int height2 = bitmap7.getHeight();
                                Bitmap createBitmap5 = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(createBitmap5);
                                Paint paint = new Paint();
                                int width3 = maskBitmap.getWidth();
                                int height3 = maskBitmap.getHeight();
                                canvas.drawBitmap(bitmap7, new Rect(0, 0, width2, height2), rect4, paint);
                                Rect maskRect = new Rect(0, 0, width3, height3);
                                createBitmap5.setHasAlpha(true);
                                // Cut the opaque parts of the mask out of the preview
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                canvas.drawBitmap(maskBitmap, maskRect, new Rect(0, 0, width2, height2), paint);
                                if (!bitmap7.isRecycled()) {
                                    bitmap7.recycle();
                                }
                                bitmap7 = createBitmap5;
                            }
                            newCropPhotoActivity.thumbBitmap = bitmap7;
                            // Combines the masked photo with the frame exactly as the older crop
                            // flow does: the frame is drawn on top of the photo at the frame's
                            // size.
                            if (newCropPhotoActivity.backBitmap != null) {
                                newCropPhotoActivity.cropBitmap = Bitmap.createBitmap(newCropPhotoActivity.backBitmap.getWidth(), newCropPhotoActivity.backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas mCanvas3 = new Canvas(newCropPhotoActivity.cropBitmap);
                                mCanvas3.drawBitmap(newCropPhotoActivity.thumbBitmap, new Matrix(), null);
                                mCanvas3.drawBitmap(newCropPhotoActivity.backBitmap, new Matrix(), null);
                            } else {
                                // Same fit-and-shrink rule as the older flow, except that it
                                // scales the masked bitmap directly. Style 16 keeps the masked
                                // bitmap at its own size.
                                if (newCropPhotoActivity.frameStyle != 16) {
                                    float f3 = newCropPhotoActivity.shapeHelper.size;
                                    int scaleWidth2 = bitmap7.getWidth();
                                    int scaleHeight2 = bitmap7.getHeight();
                                    float min2 = Math.min(f3 / scaleWidth2, f3 / scaleHeight2);
                                    newCropPhotoActivity.thumbBitmap = Bitmap.createScaledBitmap(bitmap7, ((int) (scaleWidth2 * min2)) - 10, ((int) (scaleHeight2 * min2)) - 10, true);
                                }
                                Rect[] rectArr2 = newCropPhotoActivity.shapeHelper.computeRects(newCropPhotoActivity.thumbBitmap);
                                Rect rect5 = rectArr2[0];
                                float f4 = (float) newCropPhotoActivity.shapeHelper.size / Math.max(newCropPhotoActivity.thumbBitmap.getWidth(), newCropPhotoActivity.thumbBitmap.getHeight());
                                rect5.top = (int) (rect5.top / f4);
                                rect5.right = (int) (rect5.right / f4);
                                rect5.left = (int) (rect5.left / f4);
                                int scaledBottom2 = (int) (rect5.bottom / f4);
                                rect5.bottom = scaledBottom2;
                                Rect rect6 = rectArr2[1];
                                Rect rect7 = rectArr2[2];
                                rect7.width();
                                rect7.height();
                                rect6.width();
                                rect6.height();
                                int mWidth2 = rect5.width();
                                int mHeight2 = rect5.height();
                                newCropPhotoActivity.cropBitmap = Bitmap.createBitmap(mWidth2, mHeight2, Bitmap.Config.ARGB_8888);
                                Canvas mCanvas4 = new Canvas(newCropPhotoActivity.cropBitmap);
                                mCanvas4.drawBitmap(newCropPhotoActivity.thumbBitmap, new Rect(rect5.left, rect5.top, rect5.right, scaledBottom2), new Rect(0, 0, mWidth2, mHeight2), null);
                            }
                            Bitmap bitmap12 = newCropPhotoActivity.cropBitmap;
                            Uri photoUri = newCropPhotoActivity.photoUri;
                            // One timestamp names both files, so the crop and its source from the
                            // same save can be paired. Each save creates new files instead of
                            // overwriting.
                            long currentTimeMillis = System.currentTimeMillis();
                            File file2 = new File(newCropPhotoActivity.getExternalCacheDir(), currentTimeMillis + "_crop.png");
                            try {
                                file2.createNewFile();
                                FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
                                bitmap12.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                                fileOutputStream2.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            File file3 = new File(newCropPhotoActivity.getExternalCacheDir(), currentTimeMillis + "_source.png");
                            try {
                                file3.createNewFile();
                                FileOutputStream fileOutputStream3 = new FileOutputStream(file3);
                                Objects.toString(photoUri);
                                // Copies the picked image into the cache in 8 KB chunks. The loop
                                // stops when read returns -1 at end of stream. A failure here is
                                // printed, and the source file may be left empty or partial.
                                try (InputStream inputStream = newCropPhotoActivity.getContentResolver().openInputStream(photoUri)) {
                                    byte[] buffer = new byte[8192];
                                    int read;
                                    while ((read = inputStream.read(buffer)) > 0) {
                                        fileOutputStream3.write(buffer, 0, read);
                                    }
                                }
                                fileOutputStream3.flush();
                                fileOutputStream3.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Index 0 is the copied source and index 1 is the crop. The caller
                            // receives both through RESULT_OK (-1).
                            Uri[] uriArr = {Uri.fromFile(file3), Uri.fromFile(file2)};
                            Intent intent3 = new Intent();
                            intent3.putExtra("selected_photo_file_path", uriArr[0]);
                            intent3.putExtra("selected_crop_photo_path", uriArr[1]);
                            newCropPhotoActivity.setResult(-1, intent3);
                            String savedPath2 = ToastUtils.saveBitmap(newCropPhotoActivity, newCropPhotoActivity.cropBitmap);
                            SavedItem savedItem3 = newCropPhotoActivity.widgetConfig;
                            if (savedItem3 != null) {
                                List mPreviewPaths2 = savedItem3.paths;
                                if (mPreviewPaths2.size() > 0) {
                                    newCropPhotoActivity.deleteFile((String) mPreviewPaths2.get(0));
                                    mPreviewPaths2.set(0, savedPath2);
                                } else {
                                    mPreviewPaths2.add(savedPath2);
                                }
                                // Besides updating the preview path, the widget record now points
                                // at the copied source image, so it no longer depends on the
                                // picker's content URI.
                                SavedItem mediaItem2 = newCropPhotoActivity.widgetConfig;
                                mediaItem2.uri = uriArr[0];
                                mediaItem2.paths = mPreviewPaths2;
                                newCropPhotoActivity.frameStore.saveItem(mediaItem2);
                            }
                            int mode2 = WidgetConstants.widgetIdFlag;
                            // This broadcast carries no extras, unlike the older flow; receivers
                            // have to reload from the saved widget record.
                            Intent intent4 = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                            intent4.setPackage(newCropPhotoActivity.getPackageName());
                            newCropPhotoActivity.sendBroadcast(intent4);
                        } else {
                            com.android.wallpaper.module.y_2.w(newCropPhotoActivity, "Something error happen", 0).show();
                        }
                    }
                    // Finishes on every click other than iv_ok, even after the error message.
                    newCropPhotoActivity.finish();
                }
                return;
            case 9:
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) obj;
                String pacgage_name = appRecommendActivity.recommendApp.packageName;
                Intent intent5 = new Intent("android.intent.action.VIEW");
                // First tries the Play Store app through a market URI. If it resolves, it is
                // started directly.
                intent5.setData(Uri.parse("market://details?id=" + pacgage_name));
                intent5.setPackage("com.android.vending");
                ComponentName resolveActivity = intent5.resolveActivity(appRecommendActivity.getPackageManager());
                openStore:
                {
                    if (resolveActivity != null) {
                        intent5.setComponent(resolveActivity);
                        try {
                            appRecommendActivity.startActivity(intent5);
                            // A successful start leaves the labelled block and skips the browser
                            // fallback below.
                            break openStore;
                        } catch (Exception ignored) {
                        }
                    }
                    // No Play Store app available: fall back to the web page
                    intent5.setComponent(null);
                    // The browser fallback clears the component and package so that any app able
                    // to handle the https page can open it.
                    intent5.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pacgage_name));
                    intent5.setPackage(null);
                    BuildFlags.startActivitySafely(appRecommendActivity, intent5);
                }
                String clickedPackage = appRecommendActivity.recommendApp.packageName;
                SharedPreferences adPrefs = appRecommendActivity.getSharedPreferences("mix_ad_pref", 0);
                // The set returned by getStringSet is copied before it is modified, as Android
                // requires. The package is added to the stored set, so repeat clicks keep a single
                // entry.
                Set<String> clickedPackages = new HashSet<>(adPrefs.getStringSet("pref_last_click_pkg", new HashSet<>()));
                clickedPackages.add(clickedPackage);
                // commit writes synchronously on the UI thread. The analytics event is logged
                // after that, whichever store route was taken.
                adPrefs.edit().putStringSet("pref_last_click_pkg", clickedPackages).commit();
                BitmapLoader.logEvent(appRecommendActivity, "ad_ourapp_click_p", appRecommendActivity.recommendApp.packageName);
                return;
            case 10:
                CornerStyleActivity cornerStyleActivity = (CornerStyleActivity) obj;
                int mSelected = cornerStyleActivity.styleAdapter.selectedPosition;
                // The chosen position is saved before it is applied to the corner view. The screen
                // then closes.
                PreferenceManager.getDefaultSharedPreferences(cornerStyleActivity).edit().putInt("pref_style_selected", mSelected).commit();
                cornerStyleActivity.cornerView.setCornerStyle(cornerStyleActivity.styleAdapter.selectedPosition);
                cornerStyleActivity.finish();
                return;
            case 11:
                // The owner is the palette dialog whose custom swatch was tapped (see
                // ColorPickerDialogFragment.showCustomColorPicker).
                ColorPickerDialogFragment colorPickerDialogFragment = (ColorPickerDialogFragment) obj;
                Context activity2 = colorPickerDialogFragment.getActivity();
                int color = colorPickerDialogFragment.selectedColor;
                DialogColorForwarder dialogColorForwarder = new DialogColorForwarder(colorPickerDialogFragment);
                int defaultColor = ColorPickerLayout.sDefaultColor;
                ColorPickerLayout colorPickerLayout = (ColorPickerLayout) ((LayoutInflater) activity2.getSystemService("layout_inflater")).inflate(2131624279, null);
                ColorPickerView colorPickerView = colorPickerLayout.colorPickerView;
                // Turns on the alpha slider. The three cached bitmaps are cleared so that the next
                // layout pass redraws them with the alpha bar.
                if (!colorPickerView.alphaSliderVisible) {
                    colorPickerView.alphaSliderVisible = true;
                    colorPickerView.hueCache = null;
                    colorPickerView.satValCache = null;
                    colorPickerView.alphaCache = null;
                    colorPickerView.getClass();
                    colorPickerView.requestLayout();
                }
                if (colorPickerLayout.hexEditable) {
                    // The hex field allows 9 characters when alpha is shown (#AARRGGBB) and 7
                    // otherwise (#RRGGBB). Because the slider was just enabled, 9 applies here.
                    if (colorPickerLayout.colorPickerView.alphaSliderVisible) {
                        colorPickerLayout.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    } else {
                        colorPickerLayout.hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    colorPickerLayout.updateHexText(colorPickerLayout.colorPickerView.getColor());
                }
                // Starts the picker at the palette's current selection. The swatch and hex text
                // are updated to match, and false is passed to setColor.
                colorPickerLayout.currentColor = color;
                ColorPickerView colorPickerView2 = colorPickerLayout.colorPickerView;
                if (colorPickerView2 != null) {
                    colorPickerView2.setColor(color, false);
                }
                colorPickerLayout.swatch.setBackground(new android.graphics.drawable.ColorDrawable(colorPickerLayout.currentColor));
                colorPickerLayout.updateHexText(colorPickerLayout.currentColor);
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(activity2, BitmapLoader.getDialogTheme(activity2));
                // Only the positive button is set. On confirm, ColorConfirmListener reads the
                // layout and passes the colour through the forwarder back to the palette dialog.
                materialAlertDialogBuilder2.setView(colorPickerLayout).setPositiveButton(2132017550, new ColorConfirmListener(dialogColorForwarder, colorPickerLayout));
                materialAlertDialogBuilder2.show();
                return;
            default:
                // Catches every type not listed above. It returns RESULT_CANCELED (0) to the
                // caller and closes the chooser.
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) obj;
                choseAppsActivity.setResult(0);
                choseAppsActivity.finish();
                return;
        }
    }
}
