/*
 * Previews one wallpaper and lets the user crop it or apply it. The image comes either as the
 * intent's data URI, decoded here at a size scaled to the screen, or as a serialized WallpaperData
 * extra. That extra's thumbnail and full image are loaded through Glide, with a progress listener
 * kept in ThumbCache under the wallpaper URI until onDestroy removes it. At most one of imageUri
 * and mThemeData is handed to the crop screen. The static helpers cacheUriImage and
 * saveBitmapToCache copy an image into BitmapLoader.cacheDir and store a small PNG thumbnail of
 * it.
 */
package com.welrovan.theme.store;

import app.dispatch.TaggedCallback;
import app.dispatch.DialogActionListener;

import app.callbacks.TaskRunnable;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import tips.TipsDismissListener;

import app.clicks.WallpaperProgressListener;
import app.clicks.WallpaperLoadListener;
import app.clicks.WallpaperAsyncTask;
import app.clicks.UiMessageHandler;
import clicks.WallpaperSetCallback;
import clicks.SlideCallback;

import app.theme.data.WallpaperData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import cache.ThumbCache;

import app.analytics.LauncherUtils;
import app.theme.util.AppUtils;
import app.theme.util.BitmapLoader;
import app.theme.util.ToastUtils;

import config.BuildFlags;

import device.DeviceCheck;

public class WallpaperSetActivity extends AppCompatActivity implements WallpaperSetCallback, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, SlideCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the wallpaper_data extra, so null when that extra is absent; onClick clears it
     * when a plain image URI is sent to the crop screen.
     */
    public WallpaperData mThemeData;
    /**
     * Intent data URI of a local image; onClick clears it when mThemeData is sent to the crop
     * screen.
     */
    public Uri imageUri;
    public UiMessageHandler wallpaperTask;
    public View applyButton;
    public MyProgressBar progressBar;
    public TransformSetImageView wallpaperView;
    public FrameLayout rootLayout;
    /**
     * Bitmap decoded from imageUri in onCreate; onDestroy recycles it and clears it.
     */
    public Bitmap currentBitmap = null;
    public SlideButton slideButton;

    /**
     * Writes bitmap as a full-quality JPEG named fileName.jpg in BitmapLoader.cacheDir, then reads
     * that file back downsampled toward a 180x150 dp box and saves the result as fileName.png
     * through BitmapLoader.saveBitmap. Errors while writing are only printed, while failures to
     * flush or close propagate as IOException.
     */
    public static void saveBitmapToCache(final Bitmap bitmap, final String fileName) throws IOException {
        final File cacheDir = new File(BitmapLoader.cacheDir);
        if (!cacheDir.exists()) {
            // mkdir creates only the last directory, so the parent of cacheDir must already exist.
            cacheDir.mkdir();
        }

        final File cacheFile = new File(cacheDir, fileName + ".jpg");
        FileOutputStream outputStream = null;

        try {
            try {
                outputStream = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        }

        final String  filePath= cacheFile.getPath();
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;

        //Returns null, sizes are in the options variable
        BitmapFactory.decodeFile(filePath, options);
        float targetHeight=150 * LauncherUtils.density;
        float targetWidth=180 * LauncherUtils.density;

        // The larger float ratio, truncated, becomes the sample size. A 1080x1920 JPEG at density
        // 3 gives max(1920/450, 1080/540) = max(4.27, 2), truncated to 4, and decodes at about
        // 270x480. A result of 0 or 1 decodes at full size.
        int heightRatio=(int) Math.max(options.outHeight / targetHeight, options.outWidth / targetWidth);
        options.inSampleSize =heightRatio;

        options.inJustDecodeBounds=false;

        final Bitmap bitmapCompressed =BitmapFactory.decodeFile(filePath, options);
        BitmapLoader.saveBitmap(fileName + ".png", bitmapCompressed, true);
    }

    /**
     * Copies the content behind uri into BitmapLoader.cacheDir under its display name, after first
     * saving a downsampled PNG thumbnail of it. Nothing is done when a file of that name is
     * already cached, so a later pick with the same name reuses the first copy. Failures inside
     * the thumbnail, open and copy steps are printed or swallowed rather than passed to the
     * caller.
     */
    public static void cacheUriImage(final AppCompatActivity activity, final Uri uri) {
        if (uri == null) {
            return;
        } else {
            // _display_name is the OpenableColumns.DISPLAY_NAME column; only the first row of the
            // result is read.
            final String[] projection = {"_display_name"};
            final ContentResolver contentResolver = activity.getContentResolver();
            final Cursor cursor = contentResolver.query(uri, projection, null, null, null);

            String tempSubUri = "";
            if (cursor != null && cursor.moveToFirst()) {
                // displayFileName keeps only the last path component, so a display name such as
                // a/b.jpg becomes b.jpg and the cached file lands directly in cacheDir.
                tempSubUri = displayFileName(cursor.getString(0));
            }
            if (cursor != null) {
                cursor.close();
            }

            File originIconFile = new File(BitmapLoader.cacheDir + tempSubUri);
            if (!originIconFile.exists()) {
                try {
                    ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds=true;
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(),null, options);
                    // The thumbnail box is 180x150 dp at the system density. The ratios use
                    // integer division: a 4000x3000 image at density 2 gives 4000/360 = 11 and
                    // 3000/300 = 10, so inSampleSize is 11.
                    int displayThumbnailWidth= (int) (180 * Resources.getSystem().getDisplayMetrics().density);
                    int displayThumbnailHeight= (int) (150 * Resources.getSystem().getDisplayMetrics().density);

                    int widthRatio = options.outWidth / displayThumbnailWidth;
                    int heightRatio = options.outHeight / displayThumbnailHeight;

                    options.inSampleSize = Math.max(heightRatio, widthRatio);
                    options.inJustDecodeBounds=false;

                    Bitmap iconBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null,options);
                    parcelFileDescriptor.close();
                    // The thumbnail name drops the extension, so b.jpg is saved as b.png. A name
                    // with no dot makes substring throw; the empty catch then skips the thumbnail,
                    // and the copy below still runs.
                    String fileName = tempSubUri.substring(DEFAULT_INDEX, tempSubUri.lastIndexOf("."));
                    BitmapLoader.saveBitmap(fileName + ".png", iconBitmap, false);
                } catch (Exception ignored) {

                }

                // The pair holds the opened stream and, for http only, the connection that is
                // disconnected at the end. Only the content, file and http schemes open a stream.
                String scheme = uri.getScheme();
                Pair inStream_url = new Pair(null, null);
                HttpURLConnection http = null;
                if ("content".equals(scheme)) {
                    try {
                        inStream_url = new Pair(activity.getContentResolver().openInputStream(uri), inStream_url.second);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("file".equals(scheme)) {
                    List<String> pathSegmentList = uri.getPathSegments();
                    if (pathSegmentList != null && pathSegmentList.size() > 1 && "android_asset".equals(pathSegmentList.get(0))) {
                        AssetManager am = activity.getAssets();
                        StringBuilder tempFile = new StringBuilder();
                        for (int i = 1; i < pathSegmentList.size(); i++) {
                            if (i > 1) {
                                tempFile.append("/");
                            }
                            tempFile.append(pathSegmentList.get(i));
                        }

                        try {
                            inStream_url = new Pair(am.open(tempFile.toString()), inStream_url.second);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            inStream_url = new Pair(new FileInputStream(new File(uri.getPath())), inStream_url.second);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("http".equals(scheme)) {

                    try {
                        http = (HttpURLConnection) (new URL(uri.toString())).openConnection();
                        http.setDoInput(true);
                        // The connect timeout is 6000 ms.
                        http.setConnectTimeout(6000);
                        http.connect();
                        inStream_url = new Pair(http.getInputStream(), http);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // This is null when no scheme matched or opening failed. No copy is made then.
                InputStream fileInputStream = (InputStream) inStream_url.first;
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(BitmapLoader.cacheDir + tempSubUri);
                    // The exists check is repeated here, and a null stream skips the copy.
                    if (!file.exists() && fileInputStream != null) {
                        fileOutputStream = new FileOutputStream(file);
                        byte[] t = new byte[2048];

                        int iLen;
                        // Copies in 2048-byte chunks, writing only the iLen bytes read each time.
                        while ((iLen = fileInputStream.read(t)) > 0) {
                            fileOutputStream.write(t, DEFAULT_INDEX, iLen);
                        }

                        fileOutputStream.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fileOutputStream != null) {
                        // A partial copy is deleted, so a later call does not find a truncated
                        // file and skip the copy.
                        new File(BitmapLoader.cacheDir + tempSubUri).delete();
                    }
                } finally {
                    ToastUtils.closeOutputStream(fileOutputStream);
                    ToastUtils.closeInputStream(fileInputStream);
                }

                if (http != null) {
                    http.disconnect();
                }
            }

        }
    }

    /**
     * Returns the last path component of displayName, maps .. to an empty string and returns null
     * for null.
     */
    private static String displayFileName(final String displayName) {
        if (displayName == null) {
            return null;
        }
        final String name = new File(displayName).getName();
        return "..".equals(name) ? "" : name;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.initScreenMetrics(this);
        BuildFlags.setTransparentStatusBar(this.getWindow());
        BuildFlags.setTransparentNavigationBar(this.getWindow());
        this.setContentView(R.layout.activity_wallpaper_set);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        this.setRequestedOrientation(1);
        Toolbar toolbar = this.findViewById(R.id.toolbar);

        ViewCompat.setOnApplyWindowInsetsListener(this.getWindow().getDecorView(), new TaggedCallback(toolbar, 8));

        toolbar.setTitle(R.string.action_preview);
        // -1 is opaque white, the same color used to tint the back arrow below.
        toolbar.setTitleTextColor(-1);
        ((ImageView) this.findViewById(R.id.ib_crop)).setOnClickListener(this);
        this.setSupportActionBar(toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        Drawable backArrowDrawable = toolbar.getNavigationIcon();
        if (backArrowDrawable != null) {
            DrawableCompat.setTint(backArrowDrawable, -1);
        }

        WallpaperManager.getInstance(this);
        this.wallpaperView = this.findViewById(R.id.wallpaperview);
        this.progressBar = this.findViewById(R.id.progress_bar);
        this.slideButton = this.findViewById(R.id.slide_button);
        this.wallpaperTask = new UiMessageHandler(this, 1);
        this.imageUri = this.getIntent().getData();
        // Both sources may be present; each one found is loaded in turn below.
        this.mThemeData = (WallpaperData) this.getIntent().getSerializableExtra("wallpaper_data");

        if (this.imageUri != null) {
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            try {
                if (this.progressBar.getVisibility() == View.VISIBLE) {
                    this.progressBar.setVisibility(View.GONE);
                }

                ParcelFileDescriptor parcelFileDescriptor = this.getContentResolver().openFileDescriptor(this.imageUri, "r");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                // Sampling starts only when the width exceeds twice the screen width or the height
                // exceeds the screen height. On a 1080x2340 screen, a 4320x2340 image gives
                // max(4320/2160, 2340/2340) = 2, while a 2000x2000 image fits and keeps
                // inSampleSize 1.
                int widthRatio = imageWidth / (2 * dm.widthPixels);
                int heightRatio = imageHeight / dm.heightPixels;
                if (imageWidth > 2 * dm.widthPixels || imageHeight > dm.heightPixels) {
                    options.inSampleSize = Math.max(widthRatio, heightRatio);
                } else {
                    options.inSampleSize = 1;
                }

                options.inJustDecodeBounds = false;
                this.currentBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                parcelFileDescriptor.close();
                this.wallpaperView.setImageBitmap(this.currentBitmap);
            } catch (OutOfMemoryError oomError) {
                oomError.printStackTrace();
                System.gc();
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
            }
        }

        if (this.mThemeData != null) {
            if (this.progressBar.getVisibility() == View.GONE) {
                this.progressBar.setVisibility(View.VISIBLE);
            }

            // The thumbnail is shown first, while the full-size image loads.
            if (!TextUtils.isEmpty(this.mThemeData.thumbPath)) {
                Glide.with(this).load(this.mThemeData.thumbPath).into(this.wallpaperView);
            }

            String imgPath = this.mThemeData.wallpaperUri;
            WallpaperProgressListener loadProgressListener = new WallpaperProgressListener(this);
            if (!TextUtils.isEmpty(imgPath)) {
                // The listener is stored under the same URI that Glide loads next and is removed
                // with that key in onDestroy; progress starts at 0.
                ThumbCache.cache.put(imgPath, loadProgressListener);
                loadProgressListener.setProgress(DEFAULT_INDEX);
            }

            ((RequestBuilder)Glide.with(this).load(this.mThemeData.wallpaperUri).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).addListener(new WallpaperLoadListener(this)).into(new BitmapImageViewTarget(this.wallpaperView).getView());
        }

        this.applyButton = this.findViewById(R.id.btn_set);
        this.applyButton.setOnClickListener(this);
        this.wallpaperView.callback = this;
        this.slideButton.slideCallback = this;
        this.rootLayout = this.findViewById(android.R.id.content);
        // The posted task runs after the current layout pass. The global layout listener added
        // next must be removed in onDestroy.
        this.rootLayout.post(new TaskRunnable(this, 8));
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        View wallpaperTipsView = this.findViewById(R.id.wallpaper_tips);
        // Mode 4 is MODE_MULTI_PROCESS. The tips view is shown (0, VISIBLE) unless
        // is_first_wallpaper_tips is false, in which case it is hidden (8, GONE); the dismiss
        // listener receives the same preferences and view.
        SharedPreferences storeSharedPreferences = this.getSharedPreferences("store_pref_file", 4);
        wallpaperTipsView.setVisibility(storeSharedPreferences.getBoolean("is_first_wallpaper_tips", true) ? 0 : 8);
        wallpaperTipsView.setOnClickListener(new TipsDismissListener(1, storeSharedPreferences, wallpaperTipsView));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // rootLayout is set in onCreate, so this relies on onCreate having run to its end.
        this.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The isRecycled check keeps a bitmap that was already recycled from being recycled again.
        if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }

        if (this.mThemeData != null) {
            String themeName = this.mThemeData.wallpaperUri;
            if (!TextUtils.isEmpty(themeName)) {
                ThumbCache.cache.remove(themeName);
            }
        }

        AppUtils.clearInputMethodLeaks(this);
        System.gc();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than OK go to super. An OK result with no intent is dropped without
        // calling super, and any other OK result goes to super.
        if (resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        } else if (intent == null) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        Intent cropIntent;
        // If mThemeData is set it wins: imageUri is nulled, so the next check fails and the crop
        // screen gets only the extra. Otherwise a non-null imageUri is sent as data. With neither
        // set, the crop screen starts with neither.
        if (id == R.id.ib_crop) {
            cropIntent = new Intent(this, WallpaperCropperActivity.class);
            if (this.mThemeData != null) {
                cropIntent.putExtra("wallpaper_data", this.mThemeData);
                this.imageUri = null;
            }

            if (this.imageUri != null) {
                cropIntent.setData(this.imageUri);
                this.mThemeData = null;
            }

            this.startActivityForResult(cropIntent, 1);

        } else if (id == R.id.btn_set) {
            // With reflection support, the user picks from the wallpaper_loc choices in a dialog
            // handled by DialogActionListener. Otherwise WallpaperAsyncTask runs on the shared
            // thread pool without a dialog.
            if (DeviceCheck.isReflectionSupported()) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_Launcher_MaterialAlertDialog);
                builder.setTitle(R.string.apply_dialog_title).setItems(R.array.wallpaper_loc, new DialogActionListener(this, 3)).show();

                Drawable dialogBackground = builder.getBackground();
                // The corner size is changed only when the builder's background is a
                // MaterialShapeDrawable.
                if (dialogBackground instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable)dialogBackground;
                    shapeDrawable.setCornerSize(this.getResources().getDimension(R.dimen.dp_30));
                }
            } else {
                (new WallpaperAsyncTask(this, this, 1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

        } else if (v.getId() == R.id.back_btn) {
            finish();
        }

    }

    @Override
    public final void onGlobalLayout() {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Analytics pause and resume calls stay paired with the lifecycle callbacks.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
