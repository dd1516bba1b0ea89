package category;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageselector.holder.PreviewIntentFactory;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.WallpaperComponents;

import java.util.ArrayList;

import app.asset.PreviewAsset;
import app.dispatch.TaggedCallback;
import app.wallpaper.listener.PickerOption;
import app.wallpaper.listener.WallpaperListOption;

/**
 * The wallpapers of one picker category as a grid (WallpaperComponents.createCategoryFragment).
 * The category is found by the id in the "category_collection_id" argument; its wallpapers arrive
 * through TaggedCallback.onWallpapersLoaded, which appends them to wallpapers, and a tap opens
 * the wallpaper's preview.
 */
public class ThemeDownloadController extends Fragment {

    private static final String TAG = "CategoryFragment";
    private static final String ARG_COLLECTION_ID = "category_collection_id";
    private static final int SPAN_COUNT = 3;

    /** The category whose wallpapers are shown; null when its id was not found. */
    public WallpaperListOption loader;
    /** WallpaperInfo items in display order. */
    public final ArrayList wallpapers = new ArrayList();
    /** True once a load has delivered its list (which may be empty). */
    public boolean loaded;
    /** Shown while loading; null while the fragment has no view. */
    public ContentLoadingProgressBar progressBar;
    /** The grid's adapter; created by refreshList once the view exists. */
    public RecyclerView.Adapter adapter;

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String collectionId = arguments == null ? null : arguments.getString(ARG_COLLECTION_ID);
        PickerOption option = collectionId == null ? null
                : FileCloser.getInjector().getDataLoader(requireContext()).findWallpaper(collectionId);
        if (option instanceof WallpaperListOption) {
            loader = (WallpaperListOption) option;
        } else {
            // The picker's options are not loaded (for example after the process was restored),
            // so there is nothing to show: the picker closes, as it does for an empty category.
            Log.e(TAG, "Failed to find the category " + collectionId);
            requireActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        root.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ContentLoadingProgressBar(context);
        // ContentLoadingProgressBar takes no default style, so it borrows the theme's spinner.
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(new ProgressBar(context).getIndeterminateDrawable());
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loaded) {
            // Back from the back stack: the list is still here.
            refreshList();
        } else {
            loadWallpapers(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        progressBar = null;
        adapter = null;
    }

    /**
     * Puts the grid's adapter on the list once the view exists; after that the caller's
     * notifyDataSetChanged shows new items.
     */
    public void refreshList() {
        if (recyclerView != null && adapter == null) {
            adapter = new TileAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The wifi-only dialog was confirmed: the category is fetched again, not from its cache.
     */
    public void onDialogConfirmed() {
        loadWallpapers(true);
    }

    /** Empties the grid and asks the category for its wallpapers. */
    private void loadWallpapers(boolean forceReload) {
        Activity activity = getActivity();
        if (loader == null || activity == null) {
            return;
        }
        wallpapers.clear();
        loaded = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (progressBar != null) {
            progressBar.show();
        }
        loader.loadWallpapers(activity.getApplicationContext(), new TaggedCallback(this, 21), forceReload);
    }

    /** The theme's secondary colour, behind a thumbnail until it is drawn. */
    private static int placeholderColor(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorSecondary});
        int color = array.getColor(0, Color.LTGRAY);
        array.recycle();
        return color;
    }

    /** One thumbnail per wallpaper, with the screen's aspect ratio. */
    private final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
            int width = (parent.getWidth() > 0 ? parent.getWidth() : metrics.widthPixels) / SPAN_COUNT;
            int height = width * metrics.heightPixels / Math.max(1, metrics.widthPixels);
            ImageView tile = new ImageView(parent.getContext());
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            int gap = Math.round(2 * metrics.density);
            tile.setPadding(gap, gap, gap, gap);
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WallpaperInfo info = (WallpaperInfo) wallpapers.get(position);
            ImageView tile = (ImageView) holder.itemView;
            Context context = tile.getContext();
            int color = placeholderColor(context);
            PreviewAsset thumb = info.j(context.getApplicationContext());
            if (thumb != null) {
                thumb.loadDrawable(context, tile, color);
            } else {
                tile.setImageDrawable(null);
                tile.setBackgroundColor(color);
            }
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Same as a single-wallpaper tile of the picker grid: remember the choice,
                    // then preview it (request code 4 for live wallpapers, 1 for the others).
                    ((WallpaperComponents) FileCloser.getInjector()).getCacheHelper(activity).selectedWallpaper = info;
                    info.showPreview(activity, new PreviewIntentFactory(), info instanceof LiveWallpaperInfo ? 4 : 1);
                }
            });
        }
    }
}
