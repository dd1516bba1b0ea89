/*
 * A picker section showing a horizontal row of recommended wallpaper thumbnails. createView
 * inflates the section and attaches a ThumbnailAdapter. It then fills the uris and iconIds lists
 * the adapter reads, either from the static recommended lists or from three built-in resources,
 * and appends one null entry as the last item. SpacingDecoration and the adapter both read back
 * through this section for context, sizes and lists.
 */
package app.wallpaper.listener;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;

import java.util.ArrayList;

import app.color.WallpaperPreview;

public final class RecommendSection implements WallpaperSection {
    public final WallpaperInteractor helper;
    public final Context appContext;
    public final PickerViewModel pickerViewModel;
    public final Activity activity;
    public final WallpaperSectionController sectionController;
    public final LifecycleOwner lifecycleOwner;
    public final DataViewModel colorViewModel;

    /**
     * Icon resource IDs by position, read by ThumbnailAdapter; positions past the end of this list
     * show no image.
     */
    public final ArrayList iconIds = new ArrayList();
    /**
     * Thumbnail URIs; the size of this list, trailing null included, is the adapter's item count.
     */
    public final ArrayList uris = new ArrayList();
    public WallpaperInfo currentWallpaper;
    public WallpaperRecommendSectionView sectionView;
    public RecyclerView recyclerView;
    public ThumbnailAdapter adapter;
    public WallpaperPreview liveDataHolder;

    /**
     * Static, so every section instance shares these lists; createView copies them into the
     * per-instance lists.
     */
    public static final ArrayList recommendedUris = new ArrayList(); // String Uris.
    public static final ArrayList recommendedIcons = new ArrayList(); // iconIds.

    public RecommendSection(FragmentActivity activity, LifecycleOwner lifecycleOwner,
                            PickerViewModel pickerViewModel, DataViewModel colorViewModel, WallpaperInteractor helper,
                            WallpaperSectionController sectionController) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.pickerViewModel = pickerViewModel;
        this.colorViewModel = colorViewModel;
        // SpacingDecoration and ThumbnailAdapter read dimensions through this application context.
        this.appContext = activity.getApplicationContext();
        this.helper = helper;
        this.sectionController = sectionController;
    }

    @Override
    public final boolean isAvailable(Context context) {
        // The section is offered in every context.
        return true;
    }

    @Override
    public final SectionView createView(Context context) {
        sectionView =
                (WallpaperRecommendSectionView)
                        LayoutInflater.from(context).inflate(2131624589, null);
        recyclerView = sectionView.findViewById(2131428111);
        // The adapter is attached before the lists are filled, which is why notifyDataSetChanged
        // runs at the end.
        adapter = new ThumbnailAdapter(this);
        recyclerView.setAdapter(adapter);

        ArrayList uris = this.recommendedUris;
        ArrayList iconIds = this.iconIds;
        ArrayList thumbUris = this.uris;
        // With stored recommendations, each string is parsed to a Uri and all stored icon IDs are
        // copied. Otherwise, three android.resource URIs and three icon IDs from this app are
        // used.
        if (uris.size() > 0) {
            for (int i = 0; i < uris.size(); i++) {
                thumbUris.add(Uri.parse((String) uris.get(i)));
            }
            iconIds.addAll(this.recommendedIcons);
        } else {
            String defaultUri = "android.resource://" + this.appContext.getPackageName();
            thumbUris.add(Uri.parse(defaultUri + "/" + 2131233062));
            thumbUris.add(Uri.parse(defaultUri + "/" + 2131233063));
            thumbUris.add(Uri.parse(defaultUri + "/" + 2131233064));
            iconIds.add(Integer.valueOf(2131233065));
            iconIds.add(Integer.valueOf(2131233066));
            iconIds.add(Integer.valueOf(2131233067));
        }

        // The null adds one item after the thumbnails. It becomes the last position, where
        // ThumbnailAdapter shows the label; with the defaults there are four items and only
        // positions 0 to 2 get icons.
        thumbUris.add(null);

        // Orientation 0 is horizontal, and false keeps the order unreversed, giving a single
        // scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        recyclerView.addItemDecoration(new SpacingDecoration(this));

        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return sectionView;
    }

    /**
     * Nothing is kept between views, so reset, state saving and release do nothing.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void release() {
    }
}
