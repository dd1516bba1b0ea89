package app.wallpaper.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LauncherUtils;
import app.dispatch.DefaultRequestListener;
import app.dispatch.ProgressViewBinder;
import app.dispatch.TaggedCallback;
import app.dispatch.WallpaperBitmapTarget;
import app.sticker.StickerView;
import app.theme.util.AppUtils;

import com.bumptech.glide.Glide;
import com.renmeria.RenmeRiaEdit;
import com.renmeria.ui.MaskingProgressView;

import photo.PhotoItem;
import diy.DiyPaths;
import cache.ThumbCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter for the wallpaper choices of the DIY editor.
 *
 * <p>Position 0 opens the image picker and position 1 shows the default wallpaper; the
 * following positions show the PhotoItems of the list.
 */
public final class WallpaperGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    /**
     * Maps a PhotoItem's previewUrl to its decoded Bitmap. It is shared by onBindViewHolder and
     * loadThumbnail.
     */
    public LruCache cache;
    public Context context;
    public List items;
    public LayoutInflater inflater;
    public TaggedCallback listener;

    public int getItemCount() {
        // Two fixed cells come before the list, so an empty list still gives 2 items.
        return 2 + this.items.size();
    }

    /** Sets the placeholder, decoded as RGB_565, as the view's background. */
    public void setDefaultBackground(MaskingProgressView progress) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bmp = null;
        try (InputStream in = this.context.getResources().openRawResource(2131231153)) {
            bmp = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // ignored
        }
        progress.setBackgroundDrawable(
                new BitmapDrawable(this.context.getResources(), bmp));
    }

    /**
     * Shows the item's local thumbnail, taken from the LruCache when present and otherwise decoded
     * from the file and cached. A file that can't be decoded is deleted and the placeholder shown.
     */
    public void loadThumbnail(MaskingProgressView progress, PhotoItem item, int position) {
        // Only OutOfMemoryError is caught here. Any other exception propagates to
        // onBindViewHolder, which shows the default background.
        try {
            String path = item.localPath;
            Bitmap cachedBmp;

            // Check the cache first.
            String key = ((PhotoItem) this.items.get(position)).previewUrl;
            cachedBmp = null;
            // When previewUrl is null, the cache is skipped, and a decoded bitmap is not cached
            // either.
            if (key != null) {
                cachedBmp = (Bitmap) this.cache.get(key);
            }

            if (cachedBmp == null) {
                // Not cached: decode the file.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    // Unreadable file: remove it.
                    try {
                        // A failed delete is ignored, and the placeholder is shown either way.
                        new File(path).delete();
                    } catch (Exception e3) {
                        // ignored
                    }
                } else {
                    if (key != null) this.cache.put(key, bitmap);
                    cachedBmp = bitmap;
                }
            }

            if (cachedBmp == null) {
                progress.setImageResource(2131231153);
            } else {
                progress.setImageBitmap(cachedBmp);
            }
        } catch (OutOfMemoryError e) {
            // Out of memory: request a GC and fall back to the placeholder background.
            System.gc();
            progress.setBackgroundResource(2131231153);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressHolder holder2 = (ProgressHolder) holder;
        Glide.with(context).clear(holder2.progress);
        // Position 0 is the picker cell, and position 1 is the default wallpaper.
        if (position == 0) {
            holder2.progress.setImageResource(2131231152);
        } else if (position == 1) {
            holder2.progress.setImageBitmap(DiyPaths.getDefaultThumb(this.context));
        } else {
            MaskingProgressView pv = holder2.progress;
            Bitmap cachedBmp;
            // For example, adapter position 5 shows items[3].
            int index = position - 2;
            PhotoItem item = (PhotoItem) this.items.get(index);
            try {
                // Check the LruCache first - a hit means the thumbnail was already decoded.
                String key = item.previewUrl;
                cachedBmp = null;
                if (key != null) {
                    cachedBmp = (Bitmap) this.cache.get(key);
                }
                if (cachedBmp == null) {
                    // No in-memory copy - try the on-disk thumbnail next.
                    String thumbPath = item.localPath;
                    if (thumbPath == null || !DiyPaths.isFileAvailable(thumbPath)) {
                        // No local thumbnail - load it from its URL, if there is one.
                        String url = item.previewUrl;
                        // With no URL, the placeholder is decoded and set as the background.
                        if (url == null || TextUtils.isEmpty(url)) {
                            setDefaultBackground(pv);
                        } else {
                            // Resize to 162x288 dp and crop to fill the cell.
                            Glide.with(context)
                                 .load(item.previewUrl)
                                 .override(LauncherUtils.dpToPixels(context, 162.0F), LauncherUtils.dpToPixels(context, 288.0F))
                                 .centerCrop()
                                 .placeholder(2131231153)
                                 .into(pv);
                        }
                    } else {
                        loadThumbnail(pv, item, index);
                    }
                } else {
                    pv.setImageBitmap(cachedBmp);
                }
            } catch (OutOfMemoryError e) {
                // This also catches OutOfMemoryError raised outside loadThumbnail, such as during
                // the Glide setup.
                System.gc();
                setDefaultBackground(pv);
            } catch (Exception e2) {
                setDefaultBackground(pv);
            }
            // Tag the view with the item's URL.
            pv.setTag(2131429219, ((PhotoItem) this.items.get(index)).url);
            // The position tag is set on both branches, because onClick reads it for every cell.
            holder2.itemView.setTag(position);
            return;
        }
        holder2.itemView.setTag(position);
    }

    /**
     * Handle user clicks on grid cells. Position 0 opens the image picker, position 1 resets the
     * editor view to the default background, and later positions load the chosen wallpaper into
     * the editor and register a ProgressViewBinder for the tapped cell in ThumbCache under the
     * wallpaper URL. Positions from 2 on map to items[position-2].
     */
    public void onClick(View v) {
        if (this.listener != null) {
            // This is the Integer stored in onBindViewHolder. listener.target must be a
            // RenmeRiaEdit.
            int position = (int) ((Integer) v.getTag());
            TaggedCallback taggedCallback = this.listener;
            RenmeRiaEdit renmeRiaEdit = (RenmeRiaEdit) taggedCallback.target;
            if (position == 0) {
                // Open the photo picker for images.
                renmeRiaEdit.pickMediaLauncher.launch(
                        new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build());
            } else if (position == 1) {
                // Reset: restore the editor view to its default background.
                StickerView stickerView = renmeRiaEdit.editView;
                if (stickerView != null) {
                    stickerView.background = DiyPaths.getDefaultThumb(renmeRiaEdit);
                    stickerView.invalidate();
                }
            } else {
                // Photo: load the chosen wallpaper and apply it.
                AppUtils.logEvent(renmeRiaEdit, "diy_wallpaper_add_wallpaper");
                // Marks the editor as changed.
                renmeRiaEdit.dirty = true;
                // Load at the original size.
                Glide.with(renmeRiaEdit)
                     .load(((PhotoItem) renmeRiaEdit.items.get(position - 2)).url)
                     .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                     .addListener(new DefaultRequestListener())
                     .into(new WallpaperBitmapTarget(taggedCallback));
                // Register a ProgressViewBinder for the tapped cell under the wallpaper URL.
                String downloadUrl = ((PhotoItem) renmeRiaEdit.items.get(position - 2)).url;
                ProgressViewBinder binder = new ProgressViewBinder(v);
                Map callbacks = ThumbCache.cache;
                // A null or empty URL registers no binder. Map.put replaces any earlier binder
                // under the same URL.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    ThumbCache.cache.put(downloadUrl, binder);
                    binder.setProgress(0);
                }
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(2131624586, parent, false);
        view.setOnClickListener(this);
        ProgressHolder holder = new ProgressHolder(view);
        // This id is also used as the URL tag key in onBindViewHolder.
        MaskingProgressView progress = view.findViewById(2131429219);
        holder.progress = progress;
        // 1 is Paint.ANTI_ALIAS_FLAG.
        progress.paint = new Paint(1);
        progress.paint.setStyle(Paint.Style.FILL);
        progress.paint.setColor(progress.getResources().getColor(2131100785));
        return holder;
    }
}
