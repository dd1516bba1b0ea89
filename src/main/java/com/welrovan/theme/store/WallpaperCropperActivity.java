/*
 * Lets the user crop an image into a wallpaper, with the crop frame locked to a ratio based on the
 * screen. onCreate makes sure the shared screen size in LauncherUtils is known and styles the
 * window and toolbar. It then decodes the image from the intent's data URI, downsampling on
 * low-memory devices, and picks a wide or narrow crop ratio from the bitmap's shape. If the intent
 * also carries a WallpaperData, Glide loads its URI at original size into a WallpaperLoadTarget
 * while a progress bar shows. The ratio radio group, the buttons and the apply view hand their
 * events to listener objects built with this activity.
 */
package com.welrovan.theme.store;

import app.analytics.LauncherUtils;
import app.dispatch.ActionClickListener;
import app.dispatch.ActivityMessageHandler;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.clicks.CropModeChangeListener;
import app.clicks.MultiClickListener;
import app.clicks.WallpaperLoadTarget;

import app.theme.data.WallpaperData;

import app.theme.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welrovan.cropper.CropImageView;
import com.welrovan.cropper.cropwindow.CropOverlayView;
import com.ixlevia.widget.SelectionHost;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public class WallpaperCropperActivity extends AppCompatActivity {

    /**
     * Holds the bitmap decoded from imageUri. It stays null if there is no URI or decoding fails,
     * and onDestroy recycles it.
     */
    public Bitmap bitmap = null;
    public Bitmap previewBitmap;
    public Uri imageUri;

    public RadioGroup radioGroup;
    public CropImageView cropImageView;
    public RadioButton wideRatioButton, narrowRatioButton;

    public WallpaperManager wallpaperManager;
    public WallpaperData wallpaperData;
    public boolean isWinnerApp;

    public View applyButton;
    public ActivityMessageHandler clickListener;

    public final CropModeChangeListener checkedChangeListener = new CropModeChangeListener(this);
    public final SelectionHost buttonClickListener = new SelectionHost(this, 4);
    public final ActionClickListener imageClickListener = new ActionClickListener(this, 5);

    /**
     * Scales the bitmap to the screen height and keeps its aspect ratio. For example, a 2160x3840
     * source on a 1920-pixel-tall screen gives a scale of 2, so the result is 1080x1920. A null
     * source returns null.
     */
    public final Bitmap scaleBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        }
        float scale = 1.0F * sourceBitmap.getHeight() / LauncherUtils.screenHeight;
        String BRAND = Build.BRAND;
        if (this.isWinnerApp && (BRAND.equalsIgnoreCase("huawei") || BRAND.equalsIgnoreCase("honor"))) {
            Bitmap.createScaledBitmap(sourceBitmap, LauncherUtils.screenWidth, (int) (sourceBitmap.getHeight() / scale), false);
        }
        return Bitmap.createScaledBitmap(sourceBitmap, Math.round(sourceBitmap.getWidth() / scale), (int) (sourceBitmap.getHeight() / scale), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131624427);
        this.setRequestedOrientation(1);
        LauncherUtils.initScreenMetrics(this);

        // The fallback only runs when initScreenMetrics left a zero dimension. It reads the
        // default display's metrics and keeps only positive values, so a zero can still survive
        // and is caught further down.
        if (LauncherUtils.screenWidth == 0
                || LauncherUtils.screenHeight == 0) {
            this.getResources().getDisplayMetrics();
                Display defaultDisplay;

                WindowManager windowManager = getWindowManager();

                if (windowManager != null) {
                    defaultDisplay = windowManager.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(metrics);
                    int width = metrics.widthPixels;

                    if (width > 0) {
                        LauncherUtils.screenWidth = width;
                    }

                    int height = metrics.heightPixels;

                    if (height > 0) {
                        LauncherUtils.screenHeight = height;
                    }
            }
        }

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(2131099734));
        this.wallpaperManager = WallpaperManager.getInstance(this);
        cropImageView = this.findViewById(R.id.cropImageView);
        View imageView = this.findViewById(R.id.top_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131099734)));
        toolbar.setTitleTextColor(Color.WHITE);
        Drawable drawable = toolbar.getNavigationIcon();
        Objects.toString(drawable);
        if (drawable != null) {
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        this.applyButton = this.findViewById(R.id.apply_button);
        this.applyButton.setOnClickListener(new MultiClickListener(this, 2));
        this.clickListener = new ActivityMessageHandler(this, 2);
        Intent intent = getIntent();
        this.imageUri = intent.getData();
        this.wallpaperData = (WallpaperData) intent.getSerializableExtra("wallpaper_data");

        // The decode path only runs when the intent carries a data URI. Without one, bitmap stays
        // null and the ratio buttons are left unchecked.
        if (this.imageUri != null) {
            ParcelFileDescriptor descriptor = null;
            try {
                ContentResolver contentResolver = getContentResolver();
                descriptor = contentResolver.openFileDescriptor(this.imageUri, "r");
                BitmapFactory.Options options = new BitmapFactory.Options();
                // on low-memory devices decode with a sample size that fits the screen
                if (LauncherUtils.memTotal < 1000000L) {
                    // The first pass only reads the bounds, so the sample size can be chosen
                    // before any pixels are allocated.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                    int width = options.outWidth;
                    int height = options.outHeight;

                    if (width <= LauncherUtils.screenWidth
                            && height <= LauncherUtils.screenHeight) {
                        options.inSampleSize = 1;
                    } else {
                        // Integer division picks the larger shrink factor. For example, a
                        // 3000x4000 image on a 1080x1920 screen gives max(2, 2) = 2. A 1500x1000
                        // image gives max(1, 0) = 1, so it is not downsampled.
                        options.inSampleSize = Math.max(width / LauncherUtils.screenWidth,
                                height / LauncherUtils.screenHeight);
                    }

                    options.inJustDecodeBounds = false;
                }

                this.bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                cropImageView.setImageBitmap(this.bitmap);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Any failure while opening or decoding ends the activity. The finally block still
                // closes the descriptor.
                finish();
            } finally {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            // BitmapFactory returns null for data it cannot decode, so the user gets a message
            // even though no exception was thrown.
            if (this.bitmap == null) {
                Toast.makeText(this.getApplicationContext(), 2132017601, Toast.LENGTH_SHORT).show();
            }
        }

        // The package-name check decides both the extra Glide preload below and the brand-specific
        // branch in scaleBitmap.
        this.isWinnerApp = "com.winner.launcher".equals(this.getPackageName());
        CropOverlayView overlayView = this.cropImageView.cropOverlayView;
        // Setting the flag alone does not reshape a crop window that is already laid out. The
        // window is rebuilt from bitmapRect and redrawn so the fixed ratio takes effect.
        overlayView.fixAspectRatio = true;
        if (overlayView.initialized) {
            overlayView.initCropWindow(overlayView.bitmapRect);
            overlayView.invalidate();
        }

        // A zero dimension would give a degenerate aspect ratio below. The values are reported
        // through MobclickAgent and the activity is finished.
        if (LauncherUtils.screenWidth == 0 ||
                LauncherUtils.screenHeight == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("WallpaperCropper_width_height == 0 ");
            sb.append(LauncherUtils.screenWidth);
            sb.append(" ");
            sb.append(LauncherUtils.screenHeight);
            String info = sb.toString();
            MobclickAgent.reportError(this, info);
            this.finish();
            ToastUtils.makeText(this.getApplicationContext(), 2132017601, Toast.LENGTH_SHORT).show();
        }

        // The default crop ratio is twice the screen width to the screen height. It applies when
        // no bitmap was decoded, for example when the image arrives through Glide.
        cropImageView.setAspectRatio(LauncherUtils.screenWidth * 2, LauncherUtils.screenHeight);
        CropOverlayView cropOverlayView = this.cropImageView.cropOverlayView;
        cropOverlayView.getClass();
        cropOverlayView.guidelines = 0;
        // The rebuild is repeated so that the guidelines change is shown on a crop window that has
        // already been initialised.
        if (cropOverlayView.initialized) {
            cropOverlayView.initCropWindow(cropOverlayView.bitmapRect);
            cropOverlayView.invalidate();

        }

        this.radioGroup = this.findViewById(R.id.radioGroup);
        RadioButton ratioButton = this.findViewById(2131428904);
        this.wideRatioButton = this.findViewById(2131428679);
        this.narrowRatioButton = this.findViewById(2131428903);

        // Images narrower than about 2:3 get a ratio of 1.1 screen widths. Wider ones get two
        // screen widths. For example, a 1080x1920 bitmap has a ratio of 0.5625, so on a 1080-wide
        // screen the crop ratio becomes 1188:1920 and the narrow button is checked.
        if (this.bitmap != null) {
            float ratio = 1.0F * this.bitmap.getWidth() / this.bitmap.getHeight();
            int width;

            if (ratio < 0.667F) {
                this.narrowRatioButton.setChecked(true);
                width = (int) (LauncherUtils.screenWidth * 1.1F);
            } else {
                this.wideRatioButton.setChecked(true);
                width = LauncherUtils.screenWidth * 2;
            }

            this.cropImageView.setAspectRatio(width, LauncherUtils.screenHeight);
        }

        // The listener is attached after the initial check, so setting the default button above
        // does not fire it.
        this.radioGroup.setOnCheckedChangeListener(this.checkedChangeListener);
        Button button = this.findViewById(R.id.caption_text_view);
        button.setOnClickListener(this.buttonClickListener);
        imageView.setOnClickListener(this.imageClickListener);
        // The progress bar is made visible before the load starts, and WallpaperLoadTarget
        // receives the full-size result.
        if (this.wallpaperData != null) {
            if (this.isWinnerApp) {
                Glide.with(this).load(this.wallpaperData.wallpaperUri).preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            ProgressBar progressBar = this.findViewById(2131428550);
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(this.wallpaperData.wallpaperUri)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(new WallpaperLoadTarget(this));
        }

    }

    /**
     * A home item from a context menu closes the activity directly. The toolbar's up button goes
     * through onOptionsItemSelected instead.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Only the decoded bitmap is recycled. Setting the field to null keeps later code from
     * touching the recycled object.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The MobclickAgent pause and resume calls are paired with the activity lifecycle.
     */
    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
