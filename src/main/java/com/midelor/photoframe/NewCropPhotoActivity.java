/*
 * Lets the user place a photo inside a frame mask and records the chosen photo on the widget's
 * stored item. onCreate takes the mask and back images from one of three intent sources: a mask
 * file path, a mask resource id with a widget id, or a frame type name resolved through
 * CropPhotoActivity's tables. It closes early when the first two sources give no decodable mask,
 * or when the third has neither a stored item nor a frame type. It then hands the mask to the
 * MaskView, wires the buttons to one shared MultiClickListener, and calls applySelectedPhoto,
 * which sizes the MySurfaceView to the mask and loads the photo into it. The picker launcher is
 * registered in onCreate and started at once when "extra_change_photo" is set, and its result is
 * delivered to a CallbackDispatcher of kind 13.
 */
package com.midelor.photoframe;

import app.dispatch.CallbackDispatcher;
import app.dispatch.TaggedCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.n0_2;
import com.gallery.imageselector.view.MaskView;
import com.midelor.photoframe.util.MySurfaceView;
import com.midelor.photoframe.util.ShapeHelper;

import app.clicks.MultiClickListener;

import java.util.ArrayList;
import java.util.Objects;

import app.theme.util.AppUtils;

import frames.ImageHelper;
import v4.SavedItem;

import frames.WidgetConstants;

public class NewCropPhotoActivity extends AppCompatActivity {
    public static final int UNSET = 0;
    /** Request code of the photo pick (the pick itself goes through pickPhotoLauncher). */
    public static final int sPickRequestCode = 230419;
    /**
     * Store that widgetConfig is loaded from by widget id; the resource branch creates it only if
     * it is absent, while the frame-type branch always replaces it.
     */
    public TaggedCallback frameStore;
    public ActivityResultLauncher pickPhotoLauncher;
    public Bitmap backBitmap;
    public Bitmap photoBitmap;
    public Bitmap previewBitmap;
    /** The capture of the placed photo, then the same masked (see MultiClickListener kind 8). */
    public Bitmap thumbBitmap;
    /** Trims the saved photo of a frame that has no frame image. */
    public final ShapeHelper shapeHelper = new ShapeHelper();
    public Bitmap cropBitmap;
    public Bitmap maskBitmap;
    public MaskView maskView;
    public MySurfaceView surfaceView;
    /**
     * Stays 0 in the mask-file branch, where no "widget_id" is read.
     */
    public int widgetId;
    public SavedItem widgetConfig;
    public Uri photoUri;
    public ArrayList selectedImages;
    public ArrayList selectedImageUris;
    /**
     * These defaults are overwritten in onCreate, and getStringExtra gives null for an absent
     * extra; TextUtils.isEmpty treats null and "" alike.
     */
    public String backFile = "";
    public String maskFile = "";
    public int backResId = 0;
    public int maskResId = 0;
    public final MultiClickListener clickHandler = new MultiClickListener(this, 8);
    public int maskDrawableId = 0;
    public ImageHelper imageHelper;
    /**
     * Index of the photo slot ("which_photo", default 0), passed on to the theme-frame lookup.
     */
    public int whichPhoto;
    /**
     * Stays 0 unless the frame type name starts with "Frame".
     */
    public int frameStyle;

    /**
     * Takes the first URI in imageUris as the photo and keeps the previous photoUri when that list
     * is empty or null. It then gives the surface view the mask's pixel size before setting the
     * URI, so maskBitmap and surfaceView must already be assigned, as onCreate ensures. A 600x800
     * mask gives a 600 by 800 image area.
     */
    public final void applySelectedPhoto(ArrayList imagePaths, ArrayList imageUris) {
        if (AppUtils.isNotEmpty(imageUris)) {
            this.photoUri = (Uri) imageUris.get(0);
        }
        Objects.toString(this.photoUri);
        MySurfaceView mySurfaceView = this.surfaceView;
        int width = this.maskBitmap.getWidth();
        int height = this.maskBitmap.getHeight();
        mySurfaceView.imageWidth = width;
        mySurfaceView.imageHeight = height;
        this.surfaceView.setImageUri(this.photoUri);
        SavedItem item = this.widgetConfig;
        // widgetConfig is loaded only in the resource and frame-type branches, so a mask given by
        // file path leaves no stored item to update here.
        if (item != null) {
            // The source path is replaced only when a path list arrives, but the URI is written in
            // every case, even when it is still null.
            if (AppUtils.isNotEmpty(imagePaths)) {
                this.widgetConfig.sourceFile = (String) imagePaths.get(0);
            }
            item.uri = this.photoUri;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The same screen as CropPhotoActivity's.
        setContentView(R.layout.activity_crop_wallpaper_frame);
        this.imageHelper = ImageHelper.obtain(this);
        Intent intent = getIntent();
        int widgetIdFlag = WidgetConstants.widgetIdFlag;
        this.selectedImages = intent.getStringArrayListExtra("is_select_images");
        this.selectedImageUris = intent.getParcelableArrayListExtra("is_select_images_uri");
        this.backFile = intent.getStringExtra("back_file");
        this.maskFile = intent.getStringExtra("mask_file");
        this.backResId = intent.getIntExtra("back_res_id", 0);
        this.maskResId = intent.getIntExtra("mask_res_id", 0);
        new ArrayList<>();
        ImageView imageView = (ImageView) findViewById(R.id.iv_rotate);
        Objects.toString(this.selectedImageUris);
        // The mask file wins over a mask resource id, which in turn wins over a frame type name.
        if (!TextUtils.isEmpty(this.maskFile)) {
            try {
                this.maskBitmap = BitmapFactory.decodeFile(this.maskFile);
            } catch (Exception ignored) {
            }
            // Nothing can be placed without a mask, so the activity closes before any view is
            // wired; the return keeps the rest of onCreate from running.
            if (this.maskBitmap == null) {
                finish();
                return;
            }
            // The back image is optional here; when it is missing, iv_rotate keeps whatever the
            // layout gave it.
            if (!TextUtils.isEmpty(this.backFile)) {
                try {
                    Bitmap decodedBack = BitmapFactory.decodeFile(this.backFile);
                    this.backBitmap = decodedBack;
                    imageView.setImageBitmap(decodedBack);
                } catch (Exception ignored) {
                }
            }
        } else if (this.maskResId != 0) {
            Bitmap decodedMask = BitmapFactory.decodeResource(getResources(), this.maskResId);
            this.maskBitmap = decodedMask;
            if (decodedMask == null) {
                finish();
                return;
            }
            // With no back resource, backBitmap stays null and the next line clears the image
            // view.
            if (this.backResId != 0) {
                this.backBitmap = BitmapFactory.decodeResource(getResources(), this.backResId);
            }
            imageView.setImageBitmap(this.backBitmap);
            this.widgetId = intent.getIntExtra("widget_id", 0);
            // An existing store is reused instead of being recreated.
            if (this.frameStore == null) {
                this.frameStore = new TaggedCallback(this);
            }
            this.widgetConfig = this.frameStore.loadItem(this.widgetId);
        } else {
            String frameType = intent.getStringExtra("type_frame");
            // For example, "Frame7" gives frameStyle 7.
            if (!TextUtils.isEmpty(frameType) && frameType.startsWith("Frame")) {
                this.frameStyle = Integer.parseInt(frameType.replace("Frame", ""));
            }
            intent.getStringExtra("f2_photo");
            this.whichPhoto = intent.getIntExtra("which_photo", 0);
            // A value of -1 (the default) means no theme, which selects the plain resource lookup
            // below.
            int themeFrame = intent.getIntExtra("theme_frame", -1);
            this.widgetId = intent.getIntExtra("widget_id", 0);
            TaggedCallback frameItemStore = new TaggedCallback(this);
            this.frameStore = frameItemStore;
            SavedItem item = frameItemStore.loadItem(this.widgetId);
            this.widgetConfig = item;
            // With no stored item and no type name, there is no frame to resolve.
            if (item == null && TextUtils.isEmpty(frameType)) {
                finish();
                return;
            }
            // A stored item's name overrides the intent's frame type, so an existing widget keeps
            // its own frame.
            if (this.widgetId != 0 && item != null) {
                frameType = item.name;
            }
            int[] resIds;
            // The same resource arrays (no theme) and tables (a theme frame) as CropPhotoActivity's.
            if (themeFrame <= -1) {
                resIds = CropPhotoActivity.resolveFrameResources(this, frameType);
            } else {
                resIds = CropPhotoActivity.resolveThemeFrame(frameType, themeFrame, this.whichPhoto);
            }
            // Index 0 holds the back drawable and index 1 the mask drawable.
            int backId = resIds[0];
            this.maskDrawableId = resIds[1];
            this.maskBitmap = BitmapFactory.decodeResource(getResources(), this.maskDrawableId);
            this.backBitmap = BitmapFactory.decodeResource(getResources(), backId);
            imageView.setImageBitmap(this.backBitmap);
        }
        this.maskView = (MaskView) findViewById(R.id.ll_hot_seats_chooser);
        this.surfaceView = (MySurfaceView) findViewById(R.id.no_clip_corner);
        MaskView mask = this.maskView;
        Bitmap bitmap = this.maskBitmap;
        imageView.getTop();
        // After the new mask is set, requestLayout and invalidate make the view measure and draw
        // again.
        mask.setMaskBitmap(bitmap);
        this.maskView.requestLayout();
        this.maskView.invalidate();
        TextView textView = (TextView) findViewById(R.id.iv_ok);
        // The same listener instance serves iv_ok, iv_oki and iv_close.
        MultiClickListener listener = this.clickHandler;
        textView.setOnClickListener(listener);
        ((TextView) findViewById(R.id.iv_oki)).setOnClickListener(listener);
        findViewById(R.id.iv_close).setOnClickListener(listener);
        // Must run after surfaceView is found and maskBitmap is set, since applySelectedPhoto
        // reads both.
        applySelectedPhoto(this.selectedImages, this.selectedImageUris);
        this.surfaceView.setDrawingCacheEnabled(true);
        MySurfaceView mySurfaceView = this.surfaceView;
        mySurfaceView.controller = new n0_2(12);
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, which
        // is why it happens in onCreate.
        this.pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher(this, 13));
        // When asked to change the photo, the picker opens immediately, limited to images by
        // ImageOnly.
        if (intent.getBooleanExtra("extra_change_photo", false)) {
            ActivityResultLauncher activityResultLauncher = this.pickPhotoLauncher;
            PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder();
            builder.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
            activityResultLauncher.launch(builder.build());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
