/*
 * Builds a DIY wallpaper editor: onCreate sizes a canvas to the screen's aspect ratio, loads a
 * wallpaper list from a JSON config file into items, and wires the grid adapters, tab group and
 * click listeners, so it must run before any other method here touches editView, imagePicker or
 * helper. onClick dispatches by view id to back/confirm, save, panel toggle, animated preview, and
 * clear or delete of selected stickers. onActivityResult takes a picked image from the crop
 * directory, sets it as the canvas background and inserts it into items, which the wallpaper grid
 * shares. onDestroy deletes the crop directory's files and clears the thumbnail cache.
 */
package com.renmeria;

import app.analytics.LauncherUtils;
import app.dispatch.CallbackDispatcher;
import app.dispatch.DailyWallpaperHandler;
import app.dispatch.DialogActionListener;
import app.dispatch.DialogDismissClickListener;
import app.dispatch.DismissDispatchListener;
import app.dispatch.DismissOnClickListener;
import app.dispatch.RenmeRiaSaveTask;
import app.dispatch.ActionClickListener;
import app.dispatch.ActivityMessageHandler;
import app.dispatch.EditorOrButtonAnimationUpdater;
import app.dispatch.SlideInAnimatorListener;
import app.dispatch.SlideOutAnimatorListener;
import app.dispatch.StickerAssetLoader;
import app.dispatch.TabCheckListener;
import app.dispatch.TaggedCallback;
import app.dispatch.WallpaperAnimationUpdater;
import diy.DiyPaths;
import diy.ProgressDialog2;
import app.misc.AppCallbacks;
import app.sorting.ParticleSorter;
import photo.PhotoItem;
import app.sticker.Sticker;
import sticker.StickerLayer;
import render.StickerRenderer;
import app.sticker.StickerView;
import cache.ThumbCache;
import app.threading.BitmapUtils;
import app.threading.CallbackAdapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.list.EditFrameAdapter;
import app.wallpaper.list.EditTemplateAdapter;
import app.wallpaper.list.ThumbnailAdapter;
import app.wallpaper.list.WallpaperGridAdapter;

import com.android.wallpaper.module.FileCloser;
import com.renmeria.ui.ImagePickRecycle;
import com.renmeria.ui.StickerGLView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor for a DIY wallpaper: a StickerView canvas with a background and stickers, a picker for
 * wallpapers, stickers and frames, a preview dialog that plays animated stickers, and saving
 * through RenmeRiaSaveTask.
 */
public class RenmeRiaEdit extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0x00;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView saveButton;
    public TextView titleView;
    public ImageView stickerButton;
    public RadioGroup tabGroup;
    public EditFrameAdapter stickerAdapter;
    public EditTemplateAdapter frameAdapter;
    public LinearLayout bottomBar;
    public ImageView deleteButton;
    public ImageView clearButton;
    public LinearLayout topBar;

    public FrameLayout canvasContainer;
    public FrameLayout panelContainer;

    /**
     * Canvas that holds the background and stickers; onCreate either loads it from sourcePath or
     * builds one on the default background, and addSticker, the preview and the delete button all
     * work on it.
     */
    public StickerView editView;
    /**
     * Backs the wallpaper grid: onCreate hands this same list to the grid adapter, so images
     * inserted by onActivityResult show up once onResume calls notifyDataSetChanged.
     */
    public ArrayList items;
    public ImagePickRecycle imagePicker;
    /**
     * Stickers the delete button removes from the canvas; both the clear and delete buttons empty
     * it.
     */
    public final ArrayList selectedStickers = new ArrayList<>();
    /**
     * When true, the back button asks for confirmation instead of finishing at once.
     */
    public Boolean dirty = false;
    public WallpaperGridAdapter wallpaperAdapter;
    public StickerLayer currentSticker;

    public StickerGLView stickerView;
    public StickerRenderer stickerRenderer;

    public ImageView panelToggle;
    public int screenWidth;
    public int screenHeight;
    public String stickerPath;
    public String framePath;
    /**
     * Next slot in items for a picked image; it only grows, so picks stay at the front in pick
     * order, ahead of the wallpapers read from the config file.
     */
    public int insertIndex = 0;
    public ProgressDialog2 progressDialog;
    public ActivityMessageHandler touchListener;
    public int gridSpacing;
    public CallbackAdapter helper;
    public int tabHeight;
    /**
     * Both arrays are replaced in onCreate by string arrays from resources, so these initial sizes
     * do not limit anything.
     */
    public String[] stickerNames = new String[13];
    public String[] frameNames = new String[6];
    public String sourcePath;
    public DisplayMetrics displayMetrics;

    public ActivityResultLauncher pickMediaLauncher;

    /**
     * Decodes three icon bitmaps through helper.target, so it needs helper set in onCreate first,
     * then centers the new sticker on the canvas size: with screenWidth 761 and screenHeight 1648
     * it starts at (380, 824). init() runs before name and isLiveSticker are set, and the sticker
     * is added to editView before being returned.
     */
    public static Sticker addSticker(RenmeRiaEdit editActivity, Bitmap source, String name, Boolean animated) {
        Context context = (Activity) editActivity.helper.target;
        Bitmap deleteIcon = BitmapFactory.decodeResource(context.getResources(), 2131233057);
        Bitmap rotateIcon = BitmapFactory.decodeResource(context.getResources(), 2131233058);
        Bitmap transformIcon = BitmapFactory.decodeResource(context.getResources(), 2131233060);
        Sticker sticker = new Sticker(editActivity, source, editActivity.screenWidth / 0x02, editActivity.screenHeight / 0x02, transformIcon, rotateIcon, deleteIcon);
        sticker.init();
        sticker.name = name;
        sticker.isLiveSticker = animated;
        editActivity.editView.addSticker(sticker);
        return sticker;
    }

    /**
     * With flag false the sticker config path must be non-empty, with flag true the frame config
     * path; otherwise it returns without touching the picker. The list passed in is filtered in
     * place, so the caller's list loses every item of another category.
     */
    public static void showStickerTab(RenmeRiaEdit editActivity, String category, ArrayList list, Boolean flag) {
        ThumbnailAdapter adapter;
        if (!flag) {
            if (editActivity.stickerPath == null || editActivity.stickerPath.length() == 0x00) {
                return;
            }

            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PhotoItem item = (PhotoItem) iterator.next();
                // Categories compare case-insensitively, so "Wallpaper" keeps an item whose
                // category is "wallpaper".
                if (!item.category.equalsIgnoreCase(category)) {
                    iterator.remove();
                }
            }

            adapter = new ThumbnailAdapter(editActivity, list);
            // The click handler gets the already filtered list and the flag, so its positions
            // match what the adapter shows.
            DailyWallpaperHandler onItemClickListener = new DailyWallpaperHandler();
            onItemClickListener.context = editActivity;
            onItemClickListener.holder = list;
            onItemClickListener.flag = flag;
            adapter.listener = onItemClickListener;
        } else {
            if (editActivity.framePath == null || editActivity.framePath.length() == 0x00) {
                return;
            }

            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                PhotoItem item = (PhotoItem) iterator.next();
                if (!item.category.equalsIgnoreCase(category)) {
                    iterator.remove();
                }
            }

            adapter = new ThumbnailAdapter(editActivity, list);
            // In the frame case, clicks go to StickerAssetLoader with the same filtered list
            // instead.
            adapter.listener = new StickerAssetLoader(0, editActivity, list, flag);
        }

        editActivity.imagePicker.setTabName("sticker_tab");
        // Two spans with orientation 0 (horizontal) gives two rows that scroll sideways, unlike
        // the single row used for wallpapers in onCreate.
        editActivity.imagePicker.setLayoutManager(new GridLayoutManager(editActivity.imagePicker.getContext(), 0x02, 0x00, false));
        editActivity.imagePicker.setAdapter(adapter);
    }

    /**
     * Animates a value from 0 to 1 over 200 ms with deceleration; each value goes to
     * EditorOrButtonAnimationUpdater, and the listener is given the animator itself. onClick
     * starts it after clear or delete while the picker is visible.
     */
    public final AnimatorSet createShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200L);
        animator.addUpdateListener(new EditorOrButtonAnimationUpdater(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        animator.addListener(new SlideOutAnimatorListener(this, animator));
        animatorSet.play(animator);
        return animatorSet;
    }

    /**
     * Mirror of createShowAnimator, running from 1 to 0 over 200 ms, with each value going to
     * WallpaperAnimationUpdater and the end handled by SlideInAnimatorListener.
     */
    public static AnimatorSet createHideAnimator(RenmeRiaEdit editActivity) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200L);
        animator.addUpdateListener(new WallpaperAnimationUpdater(editActivity, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        animator.addListener(new SlideInAnimatorListener(editActivity, animator));
        animatorSet.play(animator);
        return animatorSet;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The launcher stays null if onCreate ended before registering it.
        if (pickMediaLauncher != null) {
            pickMediaLauncher.unregister();
        }
        // Remove the temporary picked images
        File cacheDir = new File(DiyPaths.diyCropPath);
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Picked images added to items in onActivityResult live in this directory too,
                    // so their files are removed only when the activity is destroyed. Only direct
                    // children are deleted; delete() fails on a non-empty subdirectory.
                    new File(DiyPaths.diyCropPath + File.separator + children[i]).delete();
                }
            }
        }
        // Any exception from clearing the shared cache is swallowed so destruction always
        // completes.
        try {
            ThumbCache.cache.clear();
        } catch (Exception ignored) {

        }

    }

    /**
     * Creates the target directory and renmeRiaDir with mkdir, which makes one level only, yet
     * writes the PNG into the path directory, not renmeRiaDir. For PNG the quality argument of 100
     * is ignored because the format is lossless.
     */
    public static void saveBitmap(Bitmap bitmap, String path, String name) throws IOException {
        File thumbDir = new File(path);
        if (!thumbDir.exists()) {
            thumbDir.mkdir();
        }

        File paintDir = new File(DiyPaths.renmeRiaDir);
        if (!paintDir.exists()) {
            paintDir.mkdir();
        }

        String filePath = android.support.v4.media.FloatAndStringSteps.i(name, ".png");
        File imageFile = new File(thumbDir, filePath);

        FileOutputStream fos = null;

        // Open errors are thrown to the caller and compress errors are only printed; flush and
        // close in finally can still throw IOException to the caller.
        try {
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException notFound) {
            throw notFound;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }

        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Analytics session hooks, kept paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshes the grid so images inserted into items while the activity was in the
        // background appear.
        if (wallpaperAdapter != null) {
            wallpaperAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code is handled, and resultCode and data are never read: the image is
        // found by listing the crop directory, and whichever file sorts first under
        // ParticleSorter(1) is used. An empty or missing directory leaves target null and changes
        // nothing.
        if (requestCode == 0x12d) {
            File cacheDir = new File(DiyPaths.diyCropPath);
            File[] files = cacheDir.listFiles();
            String target = null;
            if (files != null && files.length > 0) {
                Arrays.sort(files, new ParticleSorter(1));
                target = files[0]
                        .getPath();
            }

            if (target != null) {
                Bitmap photo = BitmapFactory.decodeFile(target);
                if (editView != null) {
                    // The background is swapped directly on the canvas, and invalidate() forces a
                    // redraw with it.
                    editView.background = photo;
                    editView.invalidate();
                }

                PhotoItem paintItem = new PhotoItem();
                paintItem.previewUrl = String.valueOf(Uri.fromFile(new File(target)));
                paintItem.url = String.valueOf(Uri.fromFile(new File(target)));
                // After two picks the first is at items[0] and the second at items[1], both ahead
                // of the config wallpapers.
                items.add(insertIndex++, paintItem);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back: with unsaved changes a dialog that cannot be cancelled by tapping outside offers
        // DialogActionListener or a plain dismiss; without changes the activity finishes at once.
        if (viewId == 2131428092) {
            if (dirty) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, 2132083418);
                builder.setMessage(2132017464);
                builder.setCancelable(false);
                builder.setPositiveButton(2132017533, new DialogActionListener(this, 0));
                builder.setNegativeButton(2132017532, new DismissOnClickListener(0));
                builder.show();
            } else {
                finish();
            }
        } else if (viewId == 2131428983) {
            // The button is made unclickable before the task starts, so repeated taps do not queue
            // further saves on the thread pool.
            saveButton.setClickable(false);
            new RenmeRiaSaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else if (viewId == 2131429056) {
            // 0 is View.VISIBLE and 8 is View.GONE; hiding the picker also clears the tab
            // selection.
            if (imagePicker.getVisibility() != 0x0) {
                panelToggle.setImageResource(2131231150);
                imagePicker.setVisibility(0x0);
            } else {
                tabGroup.clearCheck();
                panelToggle.setImageResource(2131231151);
                imagePicker.setVisibility(0x08);
            }
        } else if (viewId == 2131427845) {
            // A fresh GL view and renderer per preview means layers from an earlier preview are
            // not drawn again.
            stickerView = new StickerGLView(this);
            stickerRenderer = new StickerRenderer();
            AlertDialog dialog = (new AlertDialog.Builder(this)).create();
            View dialogView = LayoutInflater.from(this).inflate(2131624305, null);
            ImageView preview = (ImageView) dialogView.findViewById(2131428225);
            ViewGroup glContainer = (FrameLayout) dialogView.findViewById(2131428226);
            preview.setOnClickListener(new ActionClickListener(dialog, 0));
            if (editView != null) {
                // The flat rendering of the canvas is shown as an image, with animated layers
                // drawn in a GL view on top of it.
                preview.setImageBitmap(editView.renderUnlocked());
                ArrayList animatedStickers = new ArrayList<>();
                for (Sticker sticker : (ArrayList<Sticker>) editView.stickers) {
                    if (sticker != null && sticker.isLiveSticker) {
                        animatedStickers.add(sticker);
                    }
                }

                for (Sticker next : (ArrayList<Sticker>) animatedStickers) {
                    List frames = new ArrayList<>();

                    try {
                        frames = DiyPaths.listFrames(next.name);
                    } catch (Exception ignored) {

                    }

                    // If any animated sticker has no frames, including when listing them threw, a
                    // toast is shown and the method returns before the dialog is ever displayed.
                    if (frames.size() == 0x00) {
                        BitmapUtils.makeToast(2132018159, this).show();
                        return;
                    }

                    currentSticker = new StickerLayer(this);

                    // The layer scale is the sticker's share of the canvas width times its own
                    // scale: a 200 px sticker on an 800 px canvas at scale 1.5 gives 0.375.
                    float scale = (float) next.getWidth() / editView.getWidth() * next.scale;

                    // Map the sticker center from view pixels to GL coordinates
                    Point center = next.position;
                    float offsetX = editView.getWidth() / 2.0F;
                    float offsetY = editView.getHeight() / 2.0F;
                    // Maps view pixels to the -1..1 range with y pointing up: on an 800x1400
                    // canvas, center (600, 350) gives x = 2*(600-400)/800 = 0.5 and y =
                    // 2*(700-350)/1400 = 0.5.
                    float x = 2.0F * (center.x - offsetX) / (float) editView.getWidth();
                    float y = 2.0F * (offsetY - (float) center.y) / (float) editView.getHeight();

                    this.currentSticker.scale = scale;
                    this.currentSticker.x = x;
                    // Multiplying y by height/width expresses it in width units, so 0.5 becomes
                    // 0.875 on the 800x1400 canvas; the rotation is negated because the y axis was
                    // flipped.
                    this.currentSticker.y = y * (float) editView.getHeight() / (float) editView.getWidth();
                    this.currentSticker.rotation = -next.rotation;
                    // Frames are decoded in the order listFrames returned them, and that order is
                    // the playback order.
                    this.currentSticker.bitmaps.clear();

                    for (Object o : frames) {
                        String frameFile = (String) o;
                        Bitmap decodedFrame = BitmapFactory.decodeFile(frameFile);
                        this.currentSticker.bitmaps.add(decodedFrame);
                    }

                    StickerRenderer renderer = this.stickerRenderer;
                    StickerLayer stickerFrame = this.currentSticker;
                    // Each animated sticker adds one layer to the shared renderer.
                    renderer.layers.add(stickerFrame);
                }
            }

            // The GL view is attached, filling its container, only when currentSticker is set.
            if (currentSticker != null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                stickerView.setOnClickListener(new DialogDismissClickListener(dialog, 0));
                stickerView.setLayoutParams(layoutParams);
                stickerView.setRenderer(this.stickerRenderer);
                stickerView.onResume();
                glContainer.addView(stickerView);
            }

            dialog.setView(dialogView);
            dialog.show();
            // Background and size are set after show(), since a dialog's window attributes set
            // before showing it are reset when it is laid out.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00));
            dialog.getWindow().setLayout(-1, -1);
            // The dismiss listener gets the activity so it can act on the preview state when the
            // dialog closes.
            dialog.setOnDismissListener(new DismissDispatchListener(0, this));
        } else {
            if (viewId == 2131428132) {
                // Clear empties the selection; the tab group and show animation run only while the
                // picker is visible.
                selectedStickers.clear();
                if (imagePicker.getVisibility() == 0x08) {
                    return;
                }
            } else {
                // Ids other than the delete button are ignored from here on.
                if (viewId != 2131428128) {
                    return;
                }

                // Each selected sticker is removed from the canvas list and a redraw requested.
                for (Sticker sticker : (ArrayList<Sticker>) selectedStickers) {
                    StickerView canvas = this.editView;
                    canvas.stickers.remove(sticker);
                    canvas.invalidate();
                }

                selectedStickers.clear();
                if (imagePicker.getVisibility() == 0x08) {
                    return;
                }
            }

            tabGroup.setVisibility(0x0);
            AnimatorSet animatorSet = createShowAnimator();
            animatorSet.start();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624304);

        sourcePath = getIntent().getStringExtra("extra_path");
        topBar = this.findViewById(2131428227);
        backButton = topBar.findViewById(2131428092);
        titleView = this.findViewById(2131429133);
        saveButton = topBar.findViewById(2131428983);
        canvasContainer = this.findViewById(2131428277);
        stickerButton = this.findViewById(2131427845);
        tabGroup = this.findViewById(2131427805);
        recyclerView = this.findViewById(2131427808);
        bottomBar = this.findViewById(2131428243);
        deleteButton = this.findViewById(2131428128);
        clearButton = this.findViewById(2131428132);
        imagePicker = this.findViewById(2131427849);
        panelContainer = this.findViewById(2131429056);
        panelToggle = this.findViewById(2131427848);
        this.touchListener = new ActivityMessageHandler(this, 0);
        displayMetrics = getResources().getDisplayMetrics();
        // The canvas is the screen width less 116 dp, and its height keeps the screen's aspect: on
        // 1080x2340 at density 2.75, 116 dp is 319 px, so width 761 and height 2340/1080*761 =
        // 1648 after truncation.
        screenWidth = (int) (displayMetrics.widthPixels - LauncherUtils.dpToPixels(this, 116.0F));
        screenHeight = (int) (((float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels) * screenWidth);

        RelativeLayout.LayoutParams canvasLayoutParams =
                (RelativeLayout.LayoutParams) canvasContainer.getLayoutParams();
        canvasLayoutParams.width = screenWidth;
        canvasLayoutParams.height = screenHeight;
        canvasContainer.setLayoutParams(canvasLayoutParams);
        items = new ArrayList();
        stickerNames = getResources().getStringArray(2130903092);
        frameNames = getResources().getStringArray(2130903071);

        String fileName = DiyPaths.renmeRiaCfgPath;
        // A missing config file leaves fis null and s empty, so items stays the empty list made
        // above.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
        } catch (Exception ignored) {
        }

        String s = "";
        if (fis != null) {
            try {
                InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    // Lines are joined without separators; JSON still parses because line breaks
                    // between tokens are only whitespace.
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                s = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileCloser.closeStreamQuietly(fis);
            }
        }

        // "name" is required, while url and preview_url fall back to empty strings when absent. A
        // JSONException stops parsing, but entries parsed before it are kept, because wallpapers
        // is assigned to items after the catch.
        if ((s != null) && (s.length() != 0)) {
            ArrayList wallpapers = new ArrayList();
            try {
                JSONArray array = new JSONObject(s).getJSONArray("diy_wallpapers");
                for (int k = 0; k < array.length(); k++) {
                    PhotoItem image = new PhotoItem();
                    JSONObject object1 = array.getJSONObject(k);
                    image.name = object1.getString("name");
                    image.url = object1.optString("url");
                    image.previewUrl = object1.optString("preview_url");
                    // The cache name comes from the unencoded preview URL, before encoding below
                    // changes it, so the local file name depends only on the value in the config.
                    String cacheName = DiyPaths.toFileName(image.previewUrl);
                    // The allowed characters keep URL punctuation such as ':', '/', '?' and '='
                    // intact, while others are percent-encoded, so a space becomes %20.
                    image.url = Uri.encode(image.url, "-![.:/,%?&=]");
                    image.previewUrl = Uri.encode(image.previewUrl, "-![.:/,%?&=]");
                    image.localPath = DiyPaths.renmeRiaDir + "Net/" + cacheName + ".png";
                    wallpapers.add(image);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            items = wallpapers;
        }

        // showStickerTab refuses to switch tabs when the matching path here is null or empty.
        stickerPath = DiyPaths.readFile(DiyPaths.stickerCfgPath);
        framePath = DiyPaths.readFile(DiyPaths.dynamicPicPath);
        gridSpacing = (int) getResources().getDimension(2131165698);
        tabHeight = LauncherUtils.dpToPixels(this, 68.0F);
        // addSticker reaches the activity through helper.target, so this assignment must come
        // before any sticker is added.
        CallbackAdapter callbackAdapter = new CallbackAdapter(0x0C, false);
        callbackAdapter.target = this;
        helper = callbackAdapter;

        saveButton.setVisibility(0x0);
        saveButton.setText(2132018063);
        titleView.setText(2132018062);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // The grid shares items by reference, so later changes to that list reach the adapter
        // without copying.
        WallpaperGridAdapter gridAdapter = new WallpaperGridAdapter();
        gridAdapter.listener = null;
        gridAdapter.context = this;
        gridAdapter.items = items;
        gridAdapter.cache = new LruCache<>(0x0C);
        gridAdapter.inflater = LayoutInflater.from(this);
        wallpaperAdapter = gridAdapter;

        EditFrameAdapter frameIconAdapter = new EditFrameAdapter();
        frameIconAdapter.resIds = new int[]{2131232796, 2131233277, 2131232787, 2131232786, 2131232789, 2131232785,
                2131232791, 2131232795, 2131232793, 2131232790, 2131232788, 2131232797, 2131232794, 2131232792};
        frameIconAdapter.listener = null;
        frameIconAdapter.inflater = LayoutInflater.from(this);
        getResources().getStringArray(2130903092);
        stickerAdapter = frameIconAdapter;

        EditTemplateAdapter templateAdapter = new EditTemplateAdapter();
        templateAdapter.resIds = new int[]{2131231954, 2131231953, 2131231941, 2131231943, 2131231940, 2131231942};
        templateAdapter.listener = null;
        templateAdapter.inflater = LayoutInflater.from(this);
        getResources().getStringArray(2130903071);
        frameAdapter = templateAdapter;

        // On a fresh create editView is still null; loading from sourcePath is tried first, and
        // any failure is printed and falls back to the default background one pixel smaller than
        // the canvas in each dimension.
        if (editView == null) {
            canvasContainer.removeAllViews();
            if (!TextUtils.isEmpty(sourcePath)) {
                try {
                    String path = sourcePath;
                    editView = StickerView.load(this, screenWidth, screenHeight, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (editView == null) {
                editView = new StickerView(this, DiyPaths.defaultBackground(this), screenWidth - 0x01, screenHeight - 0x01);
            }

            ViewGroup.LayoutParams editLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            editView.setLayoutParams(editLayoutParams);
            // keepStickers is set before the canvas is attached to its container.
            editView.keepStickers = true;
            canvasContainer.addView(editView);
        }

        // Listeners are assigned only after all three adapters exist.
        wallpaperAdapter.listener = new TaggedCallback(this, 0);
        stickerAdapter.listener = new CallbackAdapter(this, 0x03);
        frameAdapter.listener = new AppCallbacks(this, 0x02);
        imagePicker.setVisibility(0x0);
        panelToggle.setImageResource(2131231150);
        panelContainer.setAlpha(1.0F);
        imagePicker.setTabName("wallpaper_tab");
        // The wallpaper grid starts as a single horizontal row, with the picker visible and the
        // toggle icon set to match.
        imagePicker.setLayoutManager(new GridLayoutManager(imagePicker.getContext(), 0x01, 0x00, false));
        imagePicker.setAdapter(wallpaperAdapter);
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        stickerButton.setOnClickListener(this);
        panelContainer.setOnClickListener(this);

        // Registration must happen during onCreate, before the activity is started; picked media
        // is delivered to CallbackDispatcher.
        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                new CallbackDispatcher(this, 0));
    }

}
