package com.midelor.photoframe;

import app.dispatch.CallbackDispatcher;
import app.dispatch.FrameItemStore;

import android.content.Intent;
import android.content.res.TypedArray;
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

import app.clicks.MultiClickListener;

import java.util.ArrayList;
import java.util.Objects;

import app.theme.util.AppUtils;

import framedata.ImageHelper;
import framedata.SavedItem;

import frames.WidgetConstants;

/**
 * Lets the user place a photo behind a frame mask. The mask comes from a file path, then a
 * drawable id, then a lookup by frame type, tried in that order.
 */
public class NewCropPhotoActivity extends AppCompatActivity {
    public static final int UNSET = 0;
    public FrameItemStore frameStore;
    public ActivityResultLauncher pickPhotoLauncher;
    public Bitmap backBitmap;
    public Bitmap photoBitmap;
    public Bitmap previewBitmap;
    public Bitmap outputBitmap;
    public Bitmap maskBitmap;
    public MaskView maskView;
    public MySurfaceView surfaceView;
    public int widgetId;
    public SavedItem savedItem;
    public Uri photoUri;
    public ArrayList selectedImages;
    public ArrayList selectedImageUris;
    public String backFile = "";
    public String maskFile = "";
    public int backResId = 0;
    public int maskResId = 0;
    public final MultiClickListener clickHandler = new MultiClickListener(this, 8);
    public int maskDrawableId = 0;
    public ImageHelper imageHelper;
    public int whichPhoto;
    public int frameNumber;

    /**
     * Only the first entry of each list is used. When imageUris is empty, the earlier photoUri is
     * kept. maskBitmap and surfaceView must already be set before this runs.
     */
    public final void applySelectedPhoto(ArrayList imagePaths, ArrayList imageUris) {
        if (AppUtils.isNotEmpty(imageUris)) {
            this.photoUri = (Uri) imageUris.get(0);
        }
        Objects.toString(this.photoUri);
        MySurfaceView mySurfaceView = this.surfaceView;
        int width = this.maskBitmap.getWidth();
        int height = this.maskBitmap.getHeight();
        // The surface view takes the mask's size, so the photo is placed in the mask's pixel
        // space. A 600x400 mask gives a 600x400 drawing area.
        mySurfaceView.imageWidth = width;
        mySurfaceView.imageHeight = height;
        this.surfaceView.setPhotoUri(this.photoUri);
        SavedItem item = this.savedItem;
        // savedItem is loaded only in the resource and frame-type branches, so a mask given by
        // file path leaves no stored item to update here.
        if (item != null) {
            // The path is copied only when one is present, but the URI is always written, even
            // when it is null.
            if (AppUtils.isNotEmpty(imagePaths)) {
                this.savedItem.photoPath = (String) imagePaths.get(0);
            }
            item.photoUri = this.photoUri;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131624288);
        this.imageHelper = ImageHelper.getInstance(this);
        Intent intent = getIntent();
        int widgetIdFlag = WidgetConstants.widgetIdFlag;
        this.selectedImages = intent.getStringArrayListExtra("is_select_images");
        this.selectedImageUris = intent.getParcelableArrayListExtra("is_select_images_uri");
        this.backFile = intent.getStringExtra("back_file");
        this.maskFile = intent.getStringExtra("mask_file");
        this.backResId = intent.getIntExtra("back_res_id", 0);
        this.maskResId = intent.getIntExtra("mask_res_id", 0);
        new ArrayList<>();
        ImageView imageView = (ImageView) findViewById(2131428571);
        Objects.toString(this.selectedImageUris);
        if (!TextUtils.isEmpty(this.maskFile)) {
            try {
                this.maskBitmap = BitmapFactory.decodeFile(this.maskFile);
            } catch (Exception ignored) {
            }
            // A mask that fails to decode closes the screen, because every later step sizes and
            // draws against it.
            if (this.maskBitmap == null) {
                finish();
                return;
            }
            // The background is optional here. Without back_file the image view is left unchanged.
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
            // With no back_res_id, backBitmap stays null and the image view is cleared.
            if (this.backResId != 0) {
                this.backBitmap = BitmapFactory.decodeResource(getResources(), this.backResId);
            }
            imageView.setImageBitmap(this.backBitmap);
            this.widgetId = intent.getIntExtra("widget_id", 0);
            if (this.frameStore == null) {
                this.frameStore = new FrameItemStore(this);
            }
            this.savedItem = this.frameStore.getItem(this.widgetId);
        } else {
            String frameType = intent.getStringExtra("type_frame");
            // For example, "Frame7" gives frameNumber 7.
            if (!TextUtils.isEmpty(frameType) && frameType.startsWith("Frame")) {
                this.frameNumber = Integer.parseInt(frameType.replace("Frame", ""));
            }
            intent.getStringExtra("f2_photo");
            this.whichPhoto = intent.getIntExtra("which_photo", 0);
            int themeFrame = intent.getIntExtra("theme_frame", -1);
            this.widgetId = intent.getIntExtra("widget_id", 0);
            FrameItemStore frameItemStore = new FrameItemStore(this);
            this.frameStore = frameItemStore;
            SavedItem item = frameItemStore.getItem(this.widgetId);
            this.savedItem = item;
            // With neither a stored item nor a frame type there is nothing to look up, so the
            // screen closes.
            if (item == null && TextUtils.isEmpty(frameType)) {
                finish();
                return;
            }
            // For a placed widget, the stored frame type takes the place of the one from the
            // intent.
            if (this.widgetId != 0) {
                frameType = item.frameType;
            }
            int[] resIds;
            // With no theme, the i-th name pairs with the i-th entry of both typed arrays, so the
            // three arrays must stay in the same order. If no name matches, both ids stay 0.
            if (themeFrame <= -1) {
                TypedArray backArray = getResources().obtainTypedArray(2130903073);
                int backLength = backArray.length();
                int[] backIds = new int[backLength];
                for (int i = 0; i < backLength; i++) {
                    backIds[i] = backArray.getResourceId(i, 0);
                }
                backArray.recycle();
                TypedArray maskArray = getResources().obtainTypedArray(2130903075);
                int maskLength = maskArray.length();
                int[] maskIds = new int[maskLength];
                for (int i = 0; i < maskLength; i++) {
                    maskIds[i] = maskArray.getResourceId(i, 0);
                }
                maskArray.recycle();
                String[] stringArray = getResources().getStringArray(2130903076);
                resIds = new int[2];
                for (int i = 0; i < stringArray.length; i++) {
                    if (TextUtils.equals(frameType, stringArray[i])) {
                        resIds[0] = backIds[i];
                        resIds[1] = maskIds[i];
                        break;
                    }
                }
            } else {
                int photoIndex = this.whichPhoto;
                // An unparsable type falls back to 15, and "X_Panel4" maps to 18, the last row.
                // For example, "Frame6" gives row 5.
                int parsedFrame = 15;
                try {
                    parsedFrame = Integer.parseInt(frameType.replace("Frame", ""));
                } catch (NumberFormatException ignored) {
                }
                int frameId = frameType.equals("X_Panel4") ? 18 : parsedFrame;
                int row = frameId - 1;
                resIds = new int[2];
                // Back and mask drawables per frame layout, indexed by frame number - 1
                int[][] backTable = new int[][]{new int[]{2131232424, 2131232425, 2131232453, 2131232530, 2131232428, 2131232427, 2131232430, 2131232429, 2131232433, 2131232432, 2131232431, 2131232434, 2131232435, 2131232436, 2131232437, 2131232438, 2131232439}, new int[]{2131232428, 2131232427, 2131232430, 2131232429}, new int[]{2131232433, 2131232432, 2131232431}, new int[]{2131232434, 2131232435}, new int[]{2131232436, 2131232437, 2131232438}, new int[]{2131232440, 2131232441, 2131232442, 2131232443, 2131232445, 2131232446, 2131232447, 2131232448, 2131232449, 2131232450, 2131232451, 2131232407, 2131232408, 2131232409}, new int[]{2131232442, 2131232443, 2131232444}, new int[]{2131232445, 2131232446, 2131232447, 2131232448}, new int[]{2131232449, 2131232450, 2131232451}, new int[]{2131232407, 2131232408, 2131232409}, new int[]{2131232410, 2131232411, 2131232412, 2131232413, 2131232414, 2131232415}, new int[]{0, 2131232417, 0}, new int[]{2131232417, 2131232417}, new int[]{0, 0}, new int[]{2131232471}, new int[]{0}, new int[]{0, 0, 0, 0}, new int[]{0}};
                int[][] maskTable = new int[][]{new int[]{2131232478, 2131232479, 2131232454, 2131232531, 2131232482, 2131232481, 2131232484, 2131232483, 2131232487, 2131232486, 2131232485, 2131232488, 2131232489, 2131232490, 2131232491, 2131232492, 2131232493, 2131232494, 2131232495}, new int[]{2131232482, 2131232481, 2131232484, 2131232483}, new int[]{2131232487, 2131232486, 2131232485}, new int[]{2131232488, 2131232489}, new int[]{2131232490, 2131232491, 2131232492}, new int[]{2131232494, 2131232495, 2131232496, 2131232497, 2131232499, 2131232500, 2131232501, 2131232502, 2131232503, 2131232504, 2131232505, 2131232455, 2131232456, 2131232457}, new int[]{2131232496, 2131232497, 2131232498}, new int[]{2131232499, 2131232500, 2131232501, 2131232502}, new int[]{2131232503, 2131232504, 2131232505}, new int[]{2131232455, 2131232456, 2131232457}, new int[]{2131232458, 2131232459, 2131232460, 2131232461, 2131232462, 2131232463}, new int[]{2131232464, 2131232465, 2131232466, 2131232467, 2131232468, 2131232469, 2131232470}, new int[]{2131232468, 2131232468}, new int[]{2131232469, 2131232470}, new int[]{2131232471}, new int[]{2131232472}, new int[]{2131232473, 2131232473, 2131232473, 2131232474, 2131232475, 2131232476, 2131232477, 2131232480, 2131232480, 2131232480}, new int[]{2131233358}};
                // Rows 11 to 13 all read row 11. Those rows and row 16 pick the mask by which
                // photo is being edited and the back by theme. Row 14 always takes its single
                // entry. All other rows index both tables by theme.
                if (row == 11) {
                    resIds[0] = backTable[row][themeFrame];
                    resIds[1] = maskTable[row][photoIndex];
                } else if (row == 12) {
                    resIds[0] = backTable[11][themeFrame];
                    resIds[1] = maskTable[11][photoIndex];
                } else if (row == 13) {
                    resIds[0] = backTable[11][themeFrame];
                    resIds[1] = maskTable[11][photoIndex];
                } else if (row == 14) {
                    resIds[0] = backTable[row][0];
                    resIds[1] = maskTable[row][0];
                } else if (row == 16) {
                    resIds[0] = backTable[16][themeFrame];
                    resIds[1] = maskTable[16][photoIndex];
                } else {
                    resIds[0] = backTable[row][themeFrame];
                    resIds[1] = maskTable[row][themeFrame];
                }
            }
            int backId = resIds[0];
            this.maskDrawableId = resIds[1];
            this.maskBitmap = BitmapFactory.decodeResource(getResources(), this.maskDrawableId);
            this.backBitmap = BitmapFactory.decodeResource(getResources(), backId);
            imageView.setImageBitmap(this.backBitmap);
        }
        this.maskView = (MaskView) findViewById(2131428285);
        this.surfaceView = (MySurfaceView) findViewById(2131428573);
        MaskView mask = this.maskView;
        Bitmap bitmap = this.maskBitmap;
        imageView.getTop();
        // The mask is handed over only after every branch has set maskBitmap. The view is then
        // laid out again and redrawn so it picks up the new size.
        mask.setMaskBitmap(bitmap);
        this.maskView.requestLayout();
        this.maskView.invalidate();
        TextView textView = (TextView) findViewById(2131427384);
        MultiClickListener listener = this.clickHandler;
        textView.setOnClickListener(listener);
        ((TextView) findViewById(2131427576)).setOnClickListener(listener);
        findViewById(2131427599).setOnClickListener(listener);
        // This must run after surfaceView is looked up, because it sizes that view from the mask.
        applySelectedPhoto(this.selectedImages, this.selectedImageUris);
        this.surfaceView.setDrawingCacheEnabled(true);
        MySurfaceView mySurfaceView = this.surfaceView;
        mySurfaceView.callback = new n0_2(12);
        // Registration has to happen in onCreate, because AndroidX rejects it once the activity
        // has started.
        this.pickPhotoLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher(this, 13));
        // With extra_change_photo, the image-only picker opens at once instead of waiting for a
        // tap.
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
