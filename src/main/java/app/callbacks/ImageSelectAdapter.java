/*
 * Feeds the image selector's strip of chosen images: one row per entry of the activity's
 * selectedImages, each with a thumbnail, a check mark that removes the image and a second button
 * that starts cropping. Rows read selectedImages and cropItems at the same index, so both lists
 * must keep the same length and order. Listeners are created at bind time and capture that row's
 * position.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

public final class ImageSelectAdapter  extends RecyclerView.Adapter {

    /**
     * All list state lives on this activity; the adapter keeps no copy.
     */
    public final ImageSelectorActivity activity;

    public ImageSelectAdapter(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.activity.selectedImages.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Object imageSource;
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        final Image image;

        try {
            if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
                // The counter text is refreshed on every bind from the selected count and
                // maxSelectCount.
                activity.selectedCountText.setText(activity.getResources().getString(R.string.selected_number_format,
                        activity.selectedImages.size(), activity.maxSelectCount));
                // A cropped row shows its cropPath file; otherwise the image's URI is preferred
                // over its path.
                image = (Image) activity.selectedImages.get(position);

                // a cropped item shows the cropped file instead of the original image
                if (((CropBitmapItem) activity.cropItems.get(position)).isCropped)
                    imageSource = ((CropBitmapItem) activity.cropItems.get(position)).cropPath;
                else
                    imageSource = image.uri != null ? image.uri : image.path;

                // Disk caching is off, so each bind decodes from the source, with a 10% scale
                // thumbnail shown first.
                Glide.with(activity)
                        .load(imageSource)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .into(viewHolder.thumbnail);

                // The check mark removes this image through ImageActionClickListener mode 0.
                viewHolder.checkMark.setOnClickListener(new ImageActionClickListener(this, position, image));
                // Despite its name, removeButton starts cropping when cropEnabled is set and is
                // hidden otherwise.
                if (activity.cropEnabled)
                    viewHolder.removeButton.setOnClickListener(new CropClickListener(this, position, 0, image));
                else
                    viewHolder.removeButton.setVisibility(View.GONE);
            }
        }  catch (Exception ignored) {

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.image_selector_item, parent, false);

        ImageViewHolder viewHolder = new ImageViewHolder(view);
        viewHolder.frame = view.findViewById(R.id.frame);
        viewHolder.thumbnail = view.findViewById(R.id.thumbnail);
        viewHolder.checkMark = view.findViewById(R.id.check_mark);
        viewHolder.removeButton = view.findViewById(R.id.img_cancel);
        return viewHolder;
    }
}
