package com.gallery.imageselector;

import android.animation.ObjectAnimator;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.zenviren.launcher.R;

import java.io.File;
import java.util.ArrayList;

import app.analytics.LauncherUtils;
import app.callbacks.ImageSelectAdapter;
import app.callbacks.ImageSelectionListener;
import app.callbacks.ImageSelectorClickListener;
import app.callbacks.ImageSelectorScrollListener;
import app.callbacks.MessageHandler;
import app.callbacks.PanelHideRunnable;
import app.callbacks.SelectorActionListener;
import app.callbacks.SelectorClickListener;
import app.callbacks.ViewAnimatorEndListener;
import gallery.ImageFolder;

/**
 * Picks images from the device: a grid of the images of one folder (all images first), a folder
 * panel that slides up from the bottom, a strip of the selected images (each can be removed or
 * cropped) and a full-size preview. The chosen paths go back to the caller in "select_result".
 */
public class ImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SINGLE = "is_single";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_CROP_ASPECT_X = "crop_aspect_x";
    public static final String EXTRA_CROP_ASPECT_Y = "crop_aspect_y";
    public static final String EXTRA_USE_FOLDER = "use_folder";
    public static final String SELECT_RESULT = "select_result";

    /** Request code of the system crop started by CropClickListener. */
    public static final int REQUEST_CROP = 1000;
    private static final long HINT_HIDE_DELAY = 1500L;

    /** Images selected in this screen, in order; the selected strip lists them. */
    public static ArrayList selectedImages = new ArrayList();
    /** Every image selected since the selector was opened, across folders. */
    public static ArrayList allSelectedImages = new ArrayList();
    /** Paths handed back by the last finished selection. */
    public static ArrayList selectedResults = new ArrayList();

    /** Called back when the user removes an image from the selection. */
    public interface OnImageChangeListener {
        void onImageRemoved(Image image);
    }

    public OnImageChangeListener imageChangeListener;

    public int maxSelectCount;
    /** Same limit as maxSelectCount, used by "select all". */
    public int maxCount;
    public boolean multiSelect;
    public boolean cropEnabled;
    public int cropAspectX;
    public int cropAspectY;
    /** Position in cropItems of the image being cropped. */
    public int cropPosition;
    public boolean folderEnabled;
    public boolean folderOpen;
    public boolean hintVisible;
    /** Set when the user was sent to the app's settings to grant storage access. */
    public boolean fromSettings;

    /** The selected images; the same list as selectedImages. */
    public ArrayList selectedList;
    /** One CropBitmapItem per selected image, at the same index. */
    public final ArrayList cropItems = new ArrayList();
    /** Folders as the loader delivered them; entry 0 holds all images. */
    public ArrayList folders;
    /** The images of the folder shown in the grid. */
    public ArrayList images;

    public Image previewImage;
    public int previewPosition;

    public Handler handler;
    public ImageGridAdapter imageAdapter;
    public ImageSelectAdapter selectedAdapter;
    public ImageSelectionListener selectionListener;

    public RecyclerView imageRecyclerView;
    public RecyclerView selectedRecyclerView;
    public RecyclerView folderPanel;
    public View folderMask;
    public View previewLayout;
    public ImageView previewView;
    public TextView hintView;
    public TextView folderNameView;
    public TextView selectedCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 9);
        maxCount = maxSelectCount;
        multiSelect = !intent.getBooleanExtra(EXTRA_SINGLE, false);
        cropEnabled = intent.getBooleanExtra(EXTRA_CROP, false);
        cropAspectX = intent.getIntExtra(EXTRA_CROP_ASPECT_X, 1);
        cropAspectY = intent.getIntExtra(EXTRA_CROP_ASPECT_Y, 1);
        folderEnabled = intent.getBooleanExtra(EXTRA_USE_FOLDER, true);

        selectedImages.clear();
        allSelectedImages.clear();
        selectedList = selectedImages;
        handler = new MessageHandler(this, 0);
        selectionListener = new ImageSelectionListener(this);

        imageRecyclerView = findViewById(R.id.image_selector_grid);
        selectedRecyclerView = findViewById(R.id.image_selector_selected);
        folderPanel = findViewById(R.id.image_selector_folders);
        folderMask = findViewById(R.id.image_selector_folder_mask);
        previewLayout = findViewById(R.id.image_selector_preview_layout);
        previewView = findViewById(R.id.image_selector_preview);
        hintView = findViewById(R.id.image_selector_time);
        folderNameView = findViewById(R.id.image_selector_folder_name);
        selectedCountText = findViewById(R.id.image_selector_count);

        imageAdapter = new ImageGridAdapter(this);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addOnScrollListener(new ImageSelectorScrollListener(this));

        selectedAdapter = new ImageSelectAdapter(this);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setAdapter(selectedAdapter);

        folderPanel.setLayoutManager(new LinearLayoutManager(this));
        folderNameView.setOnClickListener(new SelectorClickListener(this, 1));
        folderMask.setOnClickListener(new SelectorActionListener(this, 2));
        findViewById(R.id.image_selector_back).setOnClickListener(new SelectorActionListener(this, 1));
        findViewById(R.id.image_selector_confirm).setOnClickListener(new ImageSelectorClickListener(this, 1));
        findViewById(R.id.image_selector_select_all).setOnClickListener(new SelectorClickListener(this, 2));
        findViewById(R.id.image_selector_preview_close).setOnClickListener(new SelectorClickListener(this, 0));
        findViewById(R.id.image_selector_preview_select).setOnClickListener(new SelectorActionListener(this, 0));
        handler.sendEmptyMessage(0);
        loadImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings screen where storage access may have been granted.
        if (fromSettings) {
            fromSettings = false;
            loadImages();
        }
    }

    /**
     * Reads the device's images, newest first, on a worker thread and hands them, grouped by
     * folder, to the selection listener.
     */
    public void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList found = new ArrayList();
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.MIME_TYPE};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            String path = cursor.getString(1);
                            if (path == null || !new File(path).exists()) {
                                continue;
                            }
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            found.add(new Image(path, cursor.getLong(3) * 1000L, cursor.getString(2), cursor.getString(4), uri));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                selectionListener.onItemsLoaded(LauncherUtils.groupImagesByFolder(ImageSelectorActivity.this, found, false));
            }
        }).start();
    }

    /** Fills the folder panel from folders. */
    public static void initFolderList(final ImageSelectorActivity activity) {
        activity.folderPanel.setAdapter(new FolderAdapter(activity, activity.folders));
        // Parked below its place until the first open.
        activity.folderPanel.post(new PanelHideRunnable(activity, 0));
    }

    /** Shows folder's images in the grid. */
    public void selectFolder(ImageFolder folder) {
        images = folder.images != null ? folder.images : new ArrayList();
        folderNameView.setText(folder.name);
        imageRecyclerView.scrollToPosition(0);
        imageAdapter.notifyDataSetChanged();
    }

    /** Slides the folder panel down and hides it and the mask. */
    public void closeFolder() {
        if (!folderOpen) {
            return;
        }
        folderMask.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(folderPanel, "translationY", 0.0f, folderPanel.getHeight()).setDuration(300L);
        animator.addListener(new ViewAnimatorEndListener(this, 0));
        animator.start();
        folderOpen = false;
    }

    /** The selection at position changed: refreshes the count and that grid cell. */
    public void onSelectChanged(int position) {
        selectedCountText.setText(getString(R.string.selected_number_format, selectedList.size(), maxSelectCount));
        if (position >= 0 && position < imageAdapter.getItemCount()) {
            imageAdapter.notifyItemChanged(position);
        }
    }

    /** Opens the full-size preview of the grid's image at position. */
    public void showPreview(Image image, int position) {
        previewImage = image;
        previewPosition = position;
        Glide.with(this).load(image.uri != null ? image.uri : image.path).into(previewView);
        previewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the date of the first visible image while the grid scrolls and hides it after a
     * pause.
     */
    public static void updateScrollState(ImageSelectorActivity activity) {
        RecyclerView.LayoutManager manager = activity.imageRecyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager) || activity.images == null) {
            return;
        }
        int first = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
        if (first < 0 || first >= activity.images.size()) {
            return;
        }
        Image image = (Image) activity.images.get(first);
        activity.hintView.setText(DateFormat.getDateFormat(activity).format(image.time));
        if (!activity.hintVisible) {
            ObjectAnimator.ofFloat(activity.hintView, "alpha", 0.0f, 1.0f).setDuration(300L).start();
            activity.hintVisible = true;
        }
        activity.handler.removeCallbacksAndMessages(activity.hintView);
        activity.handler.postAtTime(new PanelHideRunnable(activity, 1), activity.hintView,
                android.os.SystemClock.uptimeMillis() + HINT_HIDE_DELAY);
    }

    /**
     * Returns the selected images' paths (a cropped image's crop file instead) to the caller and
     * closes the screen.
     */
    public void finishSelection() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            CropBitmapItem item = i < cropItems.size() ? (CropBitmapItem) cropItems.get(i) : null;
            if (item != null && item.isCropped) {
                paths.add(item.cropPath);
            } else {
                paths.add(((Image) selectedImages.get(i)).path);
            }
        }
        selectedResults.clear();
        selectedResults.addAll(paths);
        Intent result = new Intent();
        result.putStringArrayListExtra(SELECT_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The crop of cropPosition's image was written to its cropPath. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && cropPosition < cropItems.size()) {
            ((CropBitmapItem) cropItems.get(cropPosition)).isCropped = true;
            selectedAdapter.notifyItemChanged(cropPosition);
        }
    }

    @Override
    public void onBackPressed() {
        if (folderOpen) {
            closeFolder();
        } else if (previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The grid of the current folder's images. A tap on a cell previews it; a tap on its check
     * box selects or unselects it, up to maxCount.
     */
    public static final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
        public final ImageSelectorActivity activity;
        /** The images checked in the grid. */
        public final ArrayList selectedImages = new ArrayList();

        public ImageGridAdapter(ImageSelectorActivity activity) {
            this.activity = activity;
        }

        /** Checks image if it is not checked yet. */
        public void selectImage(Image image) {
            if (!selectedImages.contains(image)) {
                selectedImages.add(image);
                activity.selectionListener.updateSelection(image, true, activity.images.indexOf(image));
            }
        }

        @Override
        public int getItemCount() {
            return activity.images == null ? 0 : activity.images.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(activity).inflate(R.layout.image_selector_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final Image image = (Image) activity.images.get(position);
            Glide.with(activity).load(image.uri != null ? image.uri : image.path).into(holder.image);
            holder.check.setSelected(selectedImages.contains(image));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showPreview(image, holder.getBindingAdapterPosition());
                }
            });
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapterPosition();
                    if (selectedImages.contains(image)) {
                        selectedImages.remove(image);
                        activity.selectionListener.updateSelection(image, false, pos);
                    } else if (selectedImages.size() < activity.maxCount) {
                        selectedImages.add(image);
                        activity.selectionListener.updateSelection(image, true, pos);
                    }
                }
            });
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final ImageView check;

            public Holder(View view) {
                super(view);
                image = view.findViewById(R.id.image_selector_grid_image);
                check = view.findViewById(R.id.image_selector_grid_check);
            }
        }
    }

    /** The folder panel: name and image count of each folder; a tap shows that folder. */
    public static final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ImageSelectorActivity activity;
        public final ArrayList folders;

        public FolderAdapter(ImageSelectorActivity activity, ArrayList folders) {
            this.activity = activity;
            this.folders = folders;
        }

        @Override
        public int getItemCount() {
            return folders == null ? 0 : folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.image_selector_folder_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageFolder folder = (ImageFolder) folders.get(position);
            int count = folder.images == null ? 0 : folder.images.size();
            ((TextView) holder.itemView.findViewById(R.id.image_selector_folder_title)).setText(folder.name + " (" + count + ")");
            ImageView cover = holder.itemView.findViewById(R.id.image_selector_folder_cover);
            if (count > 0) {
                Image first = (Image) folder.images.get(0);
                Glide.with(activity).load(first.uri != null ? first.uri : first.path).into(cover);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectFolder(folder);
                    activity.closeFolder();
                }
            });
        }
    }
}
