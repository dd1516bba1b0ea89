/*
 * Binds one wallpaper picker option to a grid cell and routes taps on that cell. The constructor
 * fixes the card height from the fragment's cell size. The wallpaper field must be set before
 * bindThumbnail or onClick runs, because both read it without a null check. A tap goes to one of
 * four targets depending on the option's type and whether it is single: image picking, a preview
 * of one wallpaper, a category fragment, or a wallpaper found by id and launched.
 */
package app.imageselector.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.bumptech.glide.Glide;

import asset.AssetDecoder;
import app.wallpaper.listener.MediaImageOption;
import app.wallpaper.listener.PickerOption;
import app.wallpaper.listener.WallpaperListOption;
import app.color.CardUtils;

/** @noinspection ALL */
public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView colorView;
    public final WallpaperGridFragment fragment;
    public final ImageView thumbnailView;
    public final TextView titleView;
    /**
     * Assigned from outside the holder, and reassigned when the holder is reused for another
     * option.
     */
    public PickerOption wallpaper;

    public ThumbnailViewHolder(WallpaperGridFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        view.setOnClickListener(this);
        this.colorView = (ImageView) view.findViewById(R.id.wallpaper_tile);
        this.thumbnailView = (ImageView) view.findViewById(R.id.wallpaper_thumbnail);
        this.titleView = (TextView) view.findViewById(R.id.wallpaper_title);
        CardView cardView = (CardView) view.findViewById(R.id.content_container);
        // Every card gets the same height, fragment.cellSize.y, so rows line up whatever the
        // thumbnail size.
        cardView.getLayoutParams().height = fragment.cellSize.y;
        cardView.setRadius(fragment.getResources().getDimension(R.dimen.card_corner_radius));
    }

    public final void bindThumbnail() {
        Drawable drawable = this.wallpaper.getIcon(fragment.getActivity().getApplicationContext());

        ImageView imageView = this.thumbnailView;
        imageView.setImageDrawable(drawable);
        AssetDecoder decoder = this.wallpaper.getPreview(fragment.getActivity().getApplicationContext());
        ImageView tileView = this.colorView;
        if (decoder != null) {
            // The icon is resized only when a preview exists: the icon size is multiplied by the
            // density value and truncated, so 48 at 2.75 gives 132 px for both width and height.
            int iconSize = this.wallpaper.getIconSize();
            // The helper is created on first use and then reused for later binds.
            if (com.android.billingclient.api.u_2.d == null) {
                com.android.billingclient.api.u_2.d = new com.android.billingclient.api.u_2(11);
            }
            int size = (int) (iconSize * com.android.billingclient.api.u_2.d.i(this.fragment.getResources(), this.fragment.getActivity().getWindowManager().getDefaultDisplay()).density);
            imageView.getLayoutParams().width = size;
            imageView.getLayoutParams().height = size;
            // The preview is decoded into the tile view, with the theme's colorSecondary passed
            // along with it.
            decoder.loadDrawable(this.fragment.getActivity(), tileView, CardUtils.getColorAttr(android.R.attr.colorSecondary, this.fragment.getActivity()));
            return;
        }
        tileView.setBackgroundColor(this.fragment.getResources().getColor(R.color.wallpaper_picker_preview_placeholder_color));
        // Loading a null model through Glide clears any image the recycled tile still shows from a
        // previous option.
        Glide.with(this.fragment.getActivity()).asDrawable().load((Object) null).into(tileView);
    }

    @Override
    public final void onClick(View view) {
        WallpaperGridFragment wallpaperGridFragment = this.fragment;
        FragmentActivity activity = wallpaperGridFragment.getActivity();
        FileCloser.getInjector().getTracker(activity).getClass();

        if (this.wallpaper instanceof MediaImageOption) {
            ((CustomizationPickerActivity) wallpaperGridFragment.getPickerHost()).pickerController.requestImage(new WallpaperSelectedCallback(this));
        }
        else {
            if (this.wallpaper.isSingle()) {
                WallpaperInfo wallpaperInfo = this.wallpaper.getWallpaperInfo();
                String str = this.wallpaper.id;
                ((WallpaperComponents) FileCloser.getInjector()).getCacheHelper(activity).selectedWallpaper = wallpaperInfo;
                // The chosen wallpaper is stored in the cache helper before the preview opens;
                // live wallpapers pass 4 and all others pass 1.
                wallpaperInfo.showPreview(activity, new PreviewIntentFactory(), wallpaperInfo instanceof LiveWallpaperInfo ? 4 : 1);
            }
            else {
                CustomizationPickerActivity pickerActivity = (CustomizationPickerActivity) wallpaperGridFragment.getPickerHost();
                pickerActivity.getClass();
                if (!(this.wallpaper instanceof WallpaperListOption)) {
                    PickerController controller = pickerActivity.pickerController;
                    String str = this.wallpaper.id;
                    // When no wallpaper matches the id, the tap does nothing.
                    PickerOption c = controller.categoryProvider.findWallpaper(str);
                    if (c != null) {
                        c.launch(controller.activity);
                    }
                }
                else {
                    WallpaperComponents wallpaperComponents = (WallpaperComponents) FileCloser.getInjector();
                    String str = this.wallpaper.id;
                    // A list option opens a category fragment built for its id instead of
                    // launching anything.
                    pickerActivity.switchFragment(wallpaperComponents.createCategoryFragment(str));
                }
            }
        }
    }
}
