/*
 * Places a user photo under a frame or mask. onCreate registers photo-picker launchers in a
 * per-activity PhotoCropState kept in PhotoCropHost.stateStore. It then loads the mask and frame
 * either from file paths in the intent or from a frame name resolved through built-in tables or
 * resource arrays. Photos arrive from intent extras, the selector result in onActivityResult, or
 * pickPhoto, and all of them reach the surface view through addPhotos. onDestroy unregisters the
 * launchers and drops the state entry. applyMask cuts a mask's shape out of a bitmap.
 */
package com.midelor.photoframe;

import app.dispatch.TaggedCallback;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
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
import app.misc.AppCallbacks;
import app.threading.CallbackAdapter;
import app.theme.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import photocrop.PhotoCropHost;
import photocrop.PhotoCropState;

import frames.WidgetConstants;

import frames.ImageHelper;
import v4.SavedItem;

import config.BuildFlags;

public class CropPhotoActivity extends AppCompatActivity implements PhotoCropHost {
    public static final int DEFAULT_STATE;

    public MySurfaceView surfaceView;
    public Uri imageUri;
    /**
     * 0 when no widget id is passed. A nonzero id with a saved item lets that item's name replace
     * the type_frame extra.
     */
    public int widgetId;
    public int frameResId;
    public int maskResId;
    /**
     * Created only in the resource-frame branch of onCreate; it loads the saved item for widgetId.
     */
    public TaggedCallback frameStore;
    public SavedItem widgetConfig;
    public MaskView maskView;
    /**
     * Must be non-null before addPhotos runs, since its width and height become the surface view's
     * image size.
     */
    public Bitmap maskBitmap;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap;
    public Bitmap resultBitmap;
    public ArrayList<Uri> photoUris;
    public ArrayList photoList;
    public ArrayList<String> selectedImages;
    /**
     * Passed as photoIndex to resolveThemeFrame, so it chooses the mask on the multi-photo rows.
     */
    public int whichPhoto;
    public ImageHelper imageHelper;
    /**
     * The number after "Frame" in the type name, e.g. 12 for "Frame12".
     */
    public int frameStyle;
    public String typeFrame = "";
    public String framePath = "";
    public String maskFile = "";

    /** Request of the multi-photo selector; its result ("select_result", "select_result_uri") goes through addPhotos. */
    public static final int sPickRequestCode = 230419;
    /** The capture of the placed photo, then the same masked (see MultiClickListener kind 7). */
    public Bitmap thumbBitmap;
    /** The frame drawn over the saved photo. */
    public Bitmap backBitmap;
    /** The framed photo as saved. */
    public Bitmap cropBitmap;
    /** Uris of the framed photos saved in this visit. */
    public final ArrayList<Uri> cropPhotoUris = new ArrayList<>();
    /** Trims the saved photo of a frame that has no frame image. */
    public final ShapeHelper shapeHelper = new ShapeHelper();

    /**
     * One listener shared by both OK buttons and the close button.
     */
    public final MultiClickListener clickListener = new MultiClickListener(this, 7);

    static {
        DEFAULT_STATE = 0;
    }


    /**
     * Applies a mask to a bitmap using destination-out blend mode.
     */
    public static Bitmap applyMask(Bitmap source, Bitmap mask, Rect destRect) {
        if (source == null || mask == null || mask.isRecycled()) {
            return source;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Bitmap result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // Mask dimensions
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        // Draw source within dest rect
        Rect sourceRect = new Rect(0, 0, sourceWidth, sourceHeight);
        // The source is scaled into destRect; any part of the result outside destRect stays
        // transparent.
        canvas.drawBitmap(source, sourceRect, destRect, paint);

        // Set result alpha and apply DST_OUT mask
        result.setHasAlpha(true);
        Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
        Rect fullRect = new Rect(0, 0, sourceWidth, sourceHeight);
        // With DST_OUT, result alpha is multiplied by one minus mask alpha: where the mask is
        // opaque (255) the pixel is cleared, and where it is transparent the pixel is kept.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The mask is stretched over the whole result whatever its own aspect ratio, while the
        // source was placed by destRect.
        canvas.drawBitmap(mask, maskRect, fullRect, paint);

        if (!source.isRecycled()) {
            source.recycle();
        }
        return result;
    }

    /**
     * Paths are turned into file Uris, and the Uri list is applied second, so it wins when both
     * lists have items. When both are empty, imageUri keeps its earlier value. maskBitmap and
     * surfaceView must already be set.
     */
    public final void addPhotos(ArrayList arrayList, ArrayList arrayList2) {
        if (AppUtils.isNotEmpty(arrayList)) {
            this.imageUri = Uri.fromFile(new File((String) arrayList.get(0)));
        }

        if (AppUtils.isNotEmpty(arrayList2)) {
            this.imageUri = (Uri) arrayList2.get(0);
        }

        Objects.toString(this.imageUri);
        // The surface view is sized to the mask, so the photo is placed in mask coordinates.
        this.surfaceView.imageWidth = this.maskBitmap.getWidth();
        this.surfaceView.imageHeight = this.maskBitmap.getHeight();
        this.surfaceView.setImageUri(this.imageUri);
        SavedItem item = this.widgetConfig;
        if (item != null) {
            // A path is kept only when one was given (a photo picked as a Uri has none).
            if (AppUtils.isNotEmpty(arrayList)) {
                item.sourceFile = (String) arrayList.get(0);
            }
            // The saved item gets the Uri even when it came from a path, so item.uri and
            // item.sourceFile describe the same photo in that case.
            this.widgetConfig.uri = this.imageUri;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registerForActivityResult must be called before the activity is started, so registration
        // happens first in onCreate. A failure here leaves the state missing or its launchers
        // null, and pickPhoto checks for both.
        try {
            // The state is stored before the launchers are registered, so an exception during
            // registration still leaves an entry that onDestroy removes.
            PhotoCropState state = new PhotoCropState();
            PhotoCropHost.stateStore.put(this, state);
            state.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                    new TaggedCallback(this, 23));
            // The multi-photo launcher accepts up to 30 items and exists only when the
            // photo-picker flag is on.
            if (BuildFlags.photoPickerEnabled) {
                state.pickImagesLauncher = registerForActivityResult(
                        new ActivityResultContracts.PickMultipleVisualMedia(30), new CallbackAdapter(this, 21));
            }
        } catch (Exception e) {
        }
        this.setContentView(R.layout.activity_crop_wallpaper_frame);
        this.imageHelper = ImageHelper.obtain(this);
        Intent intent = this.getIntent();
        int widgetFlags = WidgetConstants.widgetIdFlag;
        this.selectedImages = intent.getStringArrayListExtra("is_select_images");
        this.photoUris = intent.getParcelableArrayListExtra("is_select_images_uri");
        this.framePath = intent.getStringExtra("back_file");
        this.maskFile = intent.getStringExtra("maskFile");
        this.photoList = new ArrayList<>();
        // The maskFile branch uses file bitmaps. It leaves frameStore, widgetConfig and maskView
        // unset, so addPhotos changes no saved item. A mask that fails to decode ends the
        // activity.
        if (!TextUtils.isEmpty(this.maskFile)) {
            this.maskBitmap = BitmapFactory.decodeFile(this.maskFile);
            if (this.maskBitmap == null) {
                this.finish();
                return;
            }

            if (!TextUtils.isEmpty(this.framePath)) {
                ((ImageView) this.findViewById(R.id.iv_rotate)).setImageBitmap(BitmapFactory.decodeFile(this.framePath));
            }
        } else {
            Objects.toString(this.photoUris);
            String typeFrame = intent.getStringExtra("type_frame");
            // For example "Frame12" gives 12. A non-numeric suffix throws NumberFormatException,
            // which is not caught here.
            if (!TextUtils.isEmpty(typeFrame) && typeFrame.startsWith("Frame")) {
                this.frameStyle = Integer.parseInt(typeFrame.replace("Frame", ""));
            }
            intent.getStringExtra("f2_photo");
            this.whichPhoto = intent.getIntExtra("which_photo", 0);
            // -1, the default, selects lookup through the resource arrays instead of the built-in
            // theme tables.
            int themeFrame = intent.getIntExtra("theme_frame", -1);
            this.widgetId = intent.getIntExtra("widget_id", 0);
            this.frameStore = new TaggedCallback(this);
            this.widgetConfig = this.frameStore.loadItem(this.widgetId);
            Objects.toString(this.widgetConfig);
            // Without a saved item and without a frame name there is nothing to show, so the
            // activity ends.
            if (this.widgetConfig == null && TextUtils.isEmpty(typeFrame)) {
                this.finish();
                return;
            }

            // A nonzero widget id makes the saved item's frame name, when one is saved, override
            // the extra.
            if (this.widgetId != 0 && this.widgetConfig != null) {
                typeFrame = this.widgetConfig.name;
            }

            this.typeFrame = typeFrame;
            int[] resIds;
            // Both resolvers return {frame, mask}. A name with no match in resolveFrameResources
            // yields 0 for both.
            if (themeFrame > -1) {
                resIds = resolveThemeFrame(typeFrame, themeFrame, this.whichPhoto);
            } else {
                resIds = resolveFrameResources(this, typeFrame);
            }

            this.frameResId = resIds[0];
            this.maskResId = resIds[1];
            this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), this.maskResId);
            ImageView frameView = (ImageView) this.findViewById(R.id.iv_rotate);
            frameView.setImageResource(this.frameResId);
            this.maskView = (MaskView) this.findViewById(R.id.ll_hot_seats_chooser);
            Bitmap mask = this.maskBitmap;
            frameView.getTop();
            this.maskView.setMaskBitmap(mask);
            this.maskView.requestLayout();
            this.maskView.invalidate();
        }

        this.surfaceView = (MySurfaceView) this.findViewById(R.id.no_clip_corner);
        TextView actionButton = (TextView) this.findViewById(R.id.iv_ok);
        MultiClickListener listener = this.clickListener;
        actionButton.setOnClickListener(listener);
        ((TextView) this.findViewById(R.id.iv_oki)).setOnClickListener(listener);
        this.findViewById(R.id.iv_close).setOnClickListener(listener);
        // Both branches above set maskBitmap, which addPhotos needs.
        this.addPhotos(this.selectedImages, this.photoUris);
        this.surfaceView.setDrawingCacheEnabled(true);
        this.surfaceView.controller = new n0_2(11);
        // This extra opens the single-image picker right after the first photo is shown.
        if (intent.getBooleanExtra("extra_change_photo", false)) {
            this.pickPhoto();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            HashMap states = PhotoCropHost.stateStore;
            PhotoCropState state = (PhotoCropState) states.get(this);
            if (state != null) {
                ActivityResultLauncher launcher = state.pickImageLauncher;
                if (launcher != null) {
                    launcher.unregister();
                }

                launcher = state.pickImagesLauncher;
                if (launcher != null) {
                    launcher.unregister();
                }

                states.remove(this);
                return;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == sPickRequestCode) {
            // -1 is Activity.RESULT_OK; a cancelled selection leaves the current photo in place.
            if (resultCode != -1) {
                return;
            }

            this.addPhotos(data.getStringArrayListExtra("select_result"), data.getParcelableArrayListExtra("select_result_uri"));
        }

    }

    /**
     * The frame and mask drawables ({frame, mask}) of a theme frame (themeFrame 0 or more) from the
     * built-in tables; the mask of the multi-photo rows depends on which photo (photoIndex) is edited.
     * Shared with NewCropPhotoActivity.
     */
    public static int[] resolveThemeFrame(String typeFrame, int themeFrame, int photoIndex) {
        int[] resIds;
        // 15 is kept when the name has no numeric suffix. For example, "X_Panel4" fails to parse
        // and is then mapped to 18 on the next line.
        int parsedFrame = 15;

        try {
            parsedFrame = Integer.parseInt(typeFrame.replace("Frame", ""));
        } catch (NumberFormatException e) {
        }

        int frame = typeFrame.equals("X_Panel4") ? 18 : parsedFrame;
        resIds = new int[2];
        // Frame drawables, one row per frame type
        int[][] frameIds = {{2131232424, 2131232425, 2131232453, 2131232530, 2131232428, 2131232427,
                2131232430, 2131232429, 2131232433, 2131232432, 2131232431, 2131232434, 2131232435,
                2131232436, 2131232437, 2131232438, 2131232439},
                {2131232428, 2131232427, 2131232430, 2131232429},
                {2131232433, 2131232432, 2131232431}, {2131232434, 2131232435},
                {2131232436, 2131232437, 2131232438},
                {2131232440, 2131232441, 2131232442, 2131232443, 2131232445, 2131232446, 2131232447,
                        2131232448, 2131232449, 2131232450, 2131232451, 2131232407, 2131232408, 2131232409},
                {2131232442, 2131232443, 2131232444}, {2131232445, 2131232446, 2131232447, 2131232448},
                {2131232449, 2131232450, 2131232451}, {2131232407, 2131232408, 2131232409},
                {2131232410, 2131232411, 2131232412, 2131232413, 2131232414, 2131232415},
                {0, 2131232417, 0}, {2131232417, 2131232417}, {0, 0}, {2131232471}, {0},
                {0, 0, 0, 0}, {0}};
        // Mask drawables, one row per frame type
        int[][] maskIds = {{2131232478, 2131232479, 2131232454, 2131232531, 2131232482, 2131232481,
                2131232484, 2131232483, 2131232487, 2131232486, 2131232485, 2131232488, 2131232489,
                2131232490, 2131232491, 2131232492, 2131232493, 2131232494, 2131232495},
                {2131232482, 2131232481, 2131232484, 2131232483}, {2131232487, 2131232486, 2131232485},
                {2131232488, 2131232489}, {2131232490, 2131232491, 2131232492},
                {2131232494, 2131232495, 2131232496, 2131232497, 2131232499, 2131232500, 2131232501,
                        2131232502, 2131232503, 2131232504, 2131232505, 2131232455, 2131232456, 2131232457},
                {2131232496, 2131232497, 2131232498}, {2131232499, 2131232500, 2131232501, 2131232502},
                {2131232503, 2131232504, 2131232505}, {2131232455, 2131232456, 2131232457},
                {2131232458, 2131232459, 2131232460, 2131232461, 2131232462, 2131232463},
                {2131232464, 2131232465, 2131232466, 2131232467, 2131232468, 2131232469, 2131232470},
                {2131232468, 2131232468}, {2131232469, 2131232470}, {2131232471}, {2131232472},
                {2131232473, 2131232473, 2131232473, 2131232474, 2131232475, 2131232476, 2131232477,
                        2131232480, 2131232480, 2131232480},
                {2131233358}};
        // Rows are zero-based, so "Frame1" uses row 0. Frames 13 and 14 reuse row 11's tables.
        // Rows 11, 12, 13 and 16 pick the mask by photoIndex, row 14 always takes its first
        // entries, and the rest index both tables by themeFrame. An index beyond a row's length
        // throws ArrayIndexOutOfBoundsException. Example: "Frame12", themeFrame 2, photoIndex 1
        // gives frameIds[11][2] and maskIds[11][1].
        int row = frame - 1;
        if (row == 11) {
            resIds[0] = frameIds[row][themeFrame];
            resIds[1] = maskIds[row][photoIndex];
        } else if (row == 12) {
            resIds[0] = frameIds[11][themeFrame];
            resIds[1] = maskIds[11][photoIndex];
        } else if (row == 13) {
            resIds[0] = frameIds[11][themeFrame];
            resIds[1] = maskIds[11][photoIndex];
        } else if (row == 14) {
            resIds[0] = frameIds[row][0];
            resIds[1] = maskIds[row][0];
        } else if (row == 16) {
            resIds[0] = frameIds[16][themeFrame];
            resIds[1] = maskIds[16][photoIndex];
        } else {
            resIds[0] = frameIds[row][themeFrame];
            resIds[1] = maskIds[row][themeFrame];
        }
        return resIds;
    }

    /**
     * The frame, mask and key arrays (the ones NewCropPhotoActivity and the frame chooser use) are
     * parallel by index. The first matching key wins, and no
     * match returns both IDs as 0. The frame and mask arrays must be at least as long as the key
     * array.
     */
    public static int[] resolveFrameResources(Context context, String key) {
        int[] ids = new int[2];
        // Load frame drawable IDs
        TypedArray drawableArray = context.getResources().obtainTypedArray(2130903073);
        int size = drawableArray.length();
        int[] frames = new int[size];
        // Entries that are not resources come back as 0, the getResourceId default.
        for (int i = 0; i < size; i++) {
            frames[i] = drawableArray.getResourceId(i, 0);
        }
        // Each TypedArray is recycled right after its IDs are copied out.
        drawableArray.recycle();
        // Load mask drawable IDs
        TypedArray maskArray = context.getResources().obtainTypedArray(2130903075);
        size = maskArray.length();
        int[] masks = new int[size];
        for (int i = 0; i < size; i++) {
            masks[i] = maskArray.getResourceId(i, 0);
        }
        maskArray.recycle();
        // Load keys from string array
        String[] keys = context.getResources().getStringArray(2130903076);
        for (int i = 0; i < keys.length; i++) {
            if (TextUtils.equals(key, keys[i])) {
                ids[0] = frames[i];
                ids[1] = masks[i];
                break;
            }
        }
        return ids;
    }

    /**
     * Opens the single-image picker filtered to images, but only when the photo-picker flag is on
     * and onCreate managed to store a state and launcher; otherwise nothing happens. The result
     * goes to the TaggedCallback registered in onCreate.
     */
    public final void pickPhoto() {
        AppCallbacks imagePickHandler = new AppCallbacks(this, 28);
        new Throwable();
        PhotoCropState state = (PhotoCropState) PhotoCropHost.stateStore.get(this);
        if (BuildFlags.photoPickerEnabled && state != null) {
            ActivityResultLauncher<PickVisualMediaRequest> launcher = state.pickImageLauncher;
            if (launcher != null) {
                PickVisualMediaRequest.Builder builder = new PickVisualMediaRequest.Builder();
                builder.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
                launcher.launch(builder.build());
                // Set listener after launch
                state.callbacks = imagePickHandler;
            }
        }
    }
}
