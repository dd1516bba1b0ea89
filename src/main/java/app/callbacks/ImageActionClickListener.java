/*
 * Dispatches taps for three screens by mode: mode 0 removes one selected image from the image
 * selector, mode 1 opens the theme apply screen for a theme row, and any other mode either opens
 * the wallpaper grid or previews a tapped wallpaper thumbnail. Target and item are untyped and
 * cast per mode, so each creator must pass the matching pair. Removal deletes the same index from
 * the activity's selected images, the static selected results and the crop items, keeping the
 * three lists aligned, then rebinds the adapter and posts a delayed handler message.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.theme.store.ThemeApplyActivity;

import app.clicks.ThemeAdapterHolder;
import app.theme.data.ThemeData;
import app.color.CardUtils;
import app.color.WallpaperPreview;
import app.ui.actions.ImageLoadCallback;
import app.wallpaper.listener.ThumbnailAdapter;
import app.wallpaper.listener.ThumbnailViewHolder;
import app.imageselector.holder.IconStyleFragment;
import app.imageselector.holder.WallpaperGridFragment;
import app.asset.BitmapPresenter;

import java.io.Serializable;

public final class ImageActionClickListener implements View.OnClickListener {
    /**
     * 0 is removal, 1 is theme apply, anything else is the wallpaper thumbnail branch.
     */
    public final int mode;
    /**
     * ImageSelectAdapter, ThemeAdapterHolder or ThumbnailAdapter, matching the mode.
     */
    public final Object target;
    /**
     * Row index captured when the listener was created; it doesn't follow later shifts in the
     * list.
     */
    public final int position;

    /**
     * Image, ThemeData or ThumbnailViewHolder, matching the mode.
     */
    public final Object item;

    public ImageActionClickListener(Object target, int position, int mode, Object item) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    /**
     * Fixes mode 0, for the check mark on a selected-image row.
     */
    public ImageActionClickListener(ImageSelectAdapter target, int position, Image item) {
        this.mode = 0;
        this.target = target;
        this.position = position;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // remove selected item
                //下面代码可以清空单个选图记录
                try {
                    // Both try blocks swallow every exception, so a failed cast or an out-of-range
                    // index ends the click with no message.
                    final ImageSelectAdapter adapterNew = (ImageSelectAdapter) target;
                    int length1 = adapterNew.activity.selectedImages.size();
                    ImageSelectorActivity activity = adapterNew.activity;
                    try {
                        // The size check means an empty selection skips this removal while the
                        // other lists are still trimmed.
                        if (length1 > 0) {
                            activity.selectedImages.remove(position);
                        }
                        if (activity.imageChangeListener != null)
                            activity.imageChangeListener.onImageRemoved((Image) item);
                        // selectedResults is static on ImageSelectorActivity, so it is shared by
                        // every instance of that activity.
                        if (ImageSelectorActivity.selectedResults.size() > 0)
                            ImageSelectorActivity.selectedResults.remove(position);
                        activity.cropItems.remove(position);
                        // A full rebind matters because each row's listeners hold the position
                        // from bind time; after a removal, rows below would otherwise keep stale
                        // indexes.
                        adapterNew.notifyDataSetChanged();
                        // Posts message 0 to the activity's handler after 100 ms.
                        activity.handler.sendEmptyMessageDelayed(0, 100);
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                ThemeAdapterHolder themeAdapterHolder = (ThemeAdapterHolder) target;
                Intent intent = new Intent(themeAdapterHolder.context, ThemeApplyActivity.class);
                intent.putExtra("theme_data", (ThemeData) item);
                intent.putExtra("position", position);
                // True only when the theme's package name equals one fixed package string.
                intent.putExtra("extra_color_wallpaper", TextUtils.equals(((ThemeData) item).themePackageName, "com.welrovan.theme.wallpaper_adapter"));
                // Icon background color is looked up by the theme's package name.
                intent.putExtra("theme_icon_bg_color", (Serializable) themeAdapterHolder.iconBgColors.get((((ThemeData) item).themePackageName)));
                themeAdapterHolder.context.startActivity(intent);
                break;
            default:
                /**
                 * {@link ThumbnailAdapter}
                 */
                ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) item;
                // The last index of uris is reserved for opening the grid: with 5 uris, position 4
                // shows WallpaperGridFragment and positions 0 to 3 preview a wallpaper.
                int currentPosition = thumbnailViewHolder.getBindingAdapterPosition();
                if (currentPosition == ((ThumbnailAdapter) target).section.uris.size() - 1) {
                    ((IconStyleFragment) ((ThumbnailAdapter) target).section.helper).showFragment(new WallpaperGridFragment());
                } else {
                    // The tapped URI becomes the section's current wallpaper before any preview is
                    // loaded.
                    Uri uri = (Uri) ((ThumbnailAdapter) target).section.uris.get(position);
                    ((ThumbnailAdapter) target).section.currentWallpaper = new NetworkWallpaperInfo(uri);

                    WallpaperInfo wallpaperInfo = ((ThumbnailAdapter) target).section.currentWallpaper;
                    WallpaperPreview fullPreview = ((ThumbnailAdapter)target).section.liveDataHolder;
                    // A preview is loaded only when both the live data holder and its image view
                    // exist; the current wallpaper is updated either way.
                    if (fullPreview != null) {
                        ImageView fullResImageView = fullPreview.imageView;

                        final BitmapPresenter bitmapServices = (BitmapPresenter) wallpaperInfo.j(((ThumbnailAdapter) target).section.appContext);
                        if (fullResImageView != null) {
                            @ColorInt int placeholderColor = CardUtils.getColorAttr(android.R.attr.colorSecondary, ((ThumbnailAdapter) target).section.activity);
                            View root = ((ThumbnailAdapter) target).section.sectionController.rootView;
                            if (root != null) {
                                // The loading indicator is looked up in the section's root view
                                // and shown if present.
                                final ContentLoadingProgressBar progress = root.findViewById(R.id.loading_indicator);
                                if (progress != null) {
                                    progress.show();
                                }
                            }

                            // Loads into the full-size view with the theme's colorSecondary as
                            // placeholder color and an ImageLoadCallback in mode 4 bound to the
                            // section and view.
                            bitmapServices.loadBitmap(((ThumbnailAdapter) target).section.activity, fullResImageView, placeholderColor, new ImageLoadCallback(4, ((ThumbnailAdapter) target).section, fullResImageView));
                        }
                    }
                }
                break;
        }
    }


}
