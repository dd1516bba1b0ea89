/*
 * Shows saved DIY wallpapers one at a time: a static preview image with animated sticker layers
 * drawn over it in an OpenGL view. onCreate sizes the sticker container to a canvas with the
 * screen's aspect ratio. onResume reloads the file list, picks the starting entry and calls
 * showImage, which builds a fresh GL view for currentIndex. onPause tears that view down again.
 * onClick moves currentIndex, opens the editor, confirms deletion or sets the wallpaper, and then
 * redraws through showImage.
 */
package com.renmeria;

import app.dispatch.CallbackAdapter;
import app.dispatch.DialogClickListener;
import app.dispatch.DispatchRunnable;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.analytics.LauncherUtils;

import app.sticker.Sticker;
import sticker.StickerLayer;

import com.bumptech.glide.Glide;
import com.renmeria.ui.StickerGLView;
import com.umeng.analytics.MobclickAgent;

import render.StickerRenderer;

import app.sticker.StickerView;

import diy.DiyPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.threading.BitmapUtils;

import app.theme.util.AppUtils;
import app.theme.util.ToastUtils;

public class RenmeRiaSaveActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Default for the second read of the "position" extra, which only happens once that extra is
     * known to be present.
     */
    public static final int baseIndex = 0;

    public ImageView previewImage;
    public LinearLayout toolbar;
    public ImageView backButton;
    public TextView titleView;
    public ImageView deleteButton;
    public ImageView editButton;

    public ImageView prevButton;
    public ImageView nextButton;
    public FrameLayout stickerContainer;
    public StickerGLView glView;
    public Button setWallpaperButton;

    /**
     * Pixel size of the sticker container, computed once in onCreate; the reference frame for
     * loading stickers and for the GL coordinate conversion.
     */
    public int canvasWidth;
    public int canvasHeight;

    /**
     * Reloaded on every onResume; currentIndex always indexes this list.
     */
    public List<String> filePaths;
    public int currentIndex;

    public ArrayList<Sticker> stickers;
    public String currentPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);

        toolbar = findViewById(R.id.root_head);

        backButton = toolbar.findViewById(R.id.back);
        titleView = toolbar.findViewById(R.id.title);
        deleteButton = findViewById(R.id.delete_btn);
        editButton = toolbar.findViewById(R.id.right_btn);
        setWallpaperButton = findViewById(R.id.btn_apply);
        previewImage = findViewById(R.id.gif_preview);

        stickerContainer = findViewById(R.id.sticker_container);

        nextButton = findViewById(R.id.next_btn);
        prevButton = findViewById(R.id.pre_btn);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The canvas is the screen width minus 116dp, and its height keeps the screen's aspect
        // ratio. For example, a 1080x2340 screen at density 3 loses 348px, giving width 732 and
        // height 2340/1080*732, truncated to 1586.
        canvasWidth = (int) (dm.widthPixels - LauncherUtils.dpToPixels(this, 70 + 23 * 2));
        canvasHeight = (int) ((float) dm.heightPixels / dm.widthPixels * canvasWidth);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)stickerContainer.getLayoutParams();
        param.width = canvasWidth;
        param.height = canvasHeight;

        stickerContainer.setLayoutParams(param);

    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Intent intent = getIntent();
        titleView.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setImageResource(R.drawable.ic_delete);
        editButton.setImageResource(R.drawable.ic_mine_setting);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        filePaths = DiyPaths.listSavedFiles(true);
        // "position" counts from the end of the list: with 5 files, position 1 gives index 3.
        // Without the extra, the last entry is shown.
        if(intent.getIntExtra("position", -1) > -1) {
            currentIndex = filePaths.size() - 1 - intent.getIntExtra("position", baseIndex);
        } else {
            currentIndex = filePaths.size() - 1;
        }

        // A position beyond the list would give a negative index, so it is clamped to the first
        // entry.
        if(currentIndex < 0) {
            currentIndex = 0;
        }

        // The empty-list check comes after clamping, so with no files the activity finishes before
        // get(0) could fail.
        if(filePaths.size() <= 0) {
            finish();
            return;
        }

        showImage(filePaths.get(currentIndex));
    }

    /**
     * Only the preview uses filePath; the sticker config comes from currentIndex, so callers must
     * set currentIndex first. Every caller passes filePaths.get(currentIndex).
     */
    public final void showImage(String filePath) {
       // The previous GL view is paused and detached so the container holds at most one sticker
       // view.
       if(glView != null) {
           glView.onPause();
           stickerContainer.removeView(glView);
       }
        currentPath = DiyPaths.renmeRiaDir + File.separator + DiyPaths.toConfigName(filePaths.get(currentIndex));
        // If loading fails, stickers becomes null, and the preview is then shown without any
        // sticker layer.
        try {
            stickers = StickerView.loadStickers(this, canvasWidth, canvasHeight, currentPath);
        } catch (final Exception e) {
            e.printStackTrace();
            stickers = null;
        }

        // A single file disables both buttons; otherwise each end of the list disables only the
        // button that would leave it.
        if (currentIndex == filePaths.size() - 1 && currentIndex == 0) {
            nextButton.setEnabled(false);
            prevButton.setEnabled(false);
        } else if (currentIndex == filePaths.size() - 1) {
            nextButton.setEnabled(false);
            prevButton.setEnabled(true);
        } else if (currentIndex == 0) {
            nextButton.setEnabled(true);
            prevButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
            prevButton.setEnabled(true);
        }
        Glide.with(this).load(Uri.fromFile(new File(filePath))).placeholder(R.drawable.placeholder_square).into(previewImage);

       if (stickers != null) {
           glView = new StickerGLView(this);
           StickerRenderer renderer = new StickerRenderer();
           for (Sticker sticker: stickers) {
               ArrayList<String> paths = DiyPaths.listFrames(sticker.name);
               StickerLayer layer = new StickerLayer(this);
               // Convert sticker geometry from canvas pixels to normalized GL coordinates
               layer.scale = (float) sticker.getWidth() / canvasWidth * sticker.scale;
               // x maps 0..canvasWidth to -1..1. For example, with width 732, x=549 gives
               // (549-366)/732*2 = 0.5. y is flipped so that up is positive and is multiplied by
               // height/width so it uses x's units: with height 1586, y=396.5 gives 0.5*1586/732 ≈
               // 1.083. The rotation is negated because the y axis is flipped.
               layer.x = (sticker.position.x - canvasWidth / 2f) / canvasWidth * 2.0f;
               layer.y = ((canvasHeight / 2f - sticker.position.y) / canvasHeight) * 2.0f * canvasHeight / canvasWidth;
               layer.rotation = -sticker.rotation;
               layer.flip = sticker.flipX;
               layer.bitmaps.clear();
               // Each frame path of the sticker becomes one decoded bitmap, in list order.
               for(final String path: paths) {
                   layer.bitmaps.add(BitmapFactory.decodeFile(path));
               }
               renderer.layers.add(layer);
           }
           // -1 is MATCH_PARENT, so the GL view fills the canvas-sized container.
           ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(-1, -1);
           glView.setLayoutParams(param);
           glView.setRenderer(renderer);
           glView.onResume();
           stickerContainer.addView(glView);
       }
        // The navigation listeners are attached only after a first entry has been shown.
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing glView stops showImage from pausing a view that is already detached; onResume
        // builds a new one.
        if (glView != null) {
            glView.onPause();
            stickerContainer.removeView(glView);
            glView = null;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.delete_btn) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.delete_wallpaper_confirm);
            builder.setPositiveButton(R.string.dialog_ok, new DialogClickListener(this, 0));
            builder.setNegativeButton(R.string.dialog_cancel, null);
            builder.show();
        } else if (id == R.id.right_btn) {
            // This is the same config path that showImage loads stickers from.
            String path = DiyPaths.renmeRiaDir + File.separator + DiyPaths.toConfigName(filePaths.get(currentIndex));
            Intent intent = new Intent(this, RenmeRiaEdit.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_path", path);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.btn_apply) {
            // Reads from the other file list at the mirrored index. With 5 files, currentIndex 4
            // maps to index 0, so both lists are taken to have the same length. If decoding fails,
            // nothing is set and no toast appears.
            final Bitmap bitmap = BitmapFactory.decodeFile((String) DiyPaths.listSavedFiles(false).get(filePaths.size() - 1 - currentIndex));
            AppUtils.logEvent(this, "diy_wallpaper_click_set_wallpaper");

            if (bitmap != null) {
                final WallpaperManager manager = WallpaperManager.getInstance(this);
                // The wallpaper is set off the UI thread, while the wait toast appears at once.
                ToastUtils.runAsync(new DispatchRunnable(0, manager, bitmap), new CallbackAdapter(this, 0));
                BitmapUtils.makeToast(R.string.setting_wallpaper_please_wait, this).show();
            }
        } else if (id == R.id.next_btn) {
            // Next is guarded only against a negative index; the button disabled at the last entry
            // keeps the increment in range.
            if (currentIndex < 0) {
                return;
            }
            currentIndex++;
        } else if (id == R.id.pre_btn) {
            // Previous steps back one entry and reaches showImage only while the new index is
            // still zero or more.
            if (currentIndex < filePaths.size()) {
                currentIndex--;
                if (currentIndex <= -1) {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        // Every branch except the early returns ends here, so back, delete, edit and apply also
        // redraw the current entry.
        showImage(filePaths.get(currentIndex));
    }
}
