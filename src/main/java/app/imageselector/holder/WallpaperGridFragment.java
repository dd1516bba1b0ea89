/*
 * Shows the wallpaper sources as a grid in a RecyclerView whose adapter works over the items list.
 * onCreateView gets the data loader and derives the column count and tile size from the available
 * width. It then installs a GridLayoutManager, a span-size lookup and an accessibility delegate,
 * and asks the host activity's PickerController to refresh. onDestroyView removes the controller's
 * three observers. The host must be a CustomizationPickerActivity, reached directly rather than
 * through a parent fragment, or the casts fail.
 */
package app.imageselector.holder;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.WallpaperDataLoader;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import java.util.ArrayList;

import app.accessibility.GridAccessibilityDelegate;
import app.color.CardUtils;

public class WallpaperGridFragment extends AppbarFragment {

    public RecyclerView recyclerView;
    public Point cellSize;
    public boolean hasLayout;
    public final ArrayList items = new ArrayList();
    public final ThemeSettingsFragment adapter = new ThemeSettingsFragment(this, items);
    /** Set in onCreateView, once the fragment has a context. */
    public WallpaperDataLoader wallpaperRepository;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 1 rebinds the whole grid, whatever the resultCode.
        if (requestCode == 1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createView = inflater.inflate(2131624187, container, false);
        wallpaperRepository = FileCloser.getInjector().getDataLoader(requireContext());

        recyclerView = (RecyclerView) createView.findViewById(R.id.wallpaper_grid);
        // The same dimension sets the item decoration spacing and feeds the tile size calculation
        // below.
        recyclerView.addItemDecoration(new WallpaperItemDecoration(this, getResources().getDimensionPixelSize(2131165658)));
        FragmentActivity activity = getActivity();
        Resources resource = activity.getResources();
        int width = CardUtils.getAvailableWidth(activity);
        int columns = CardUtils.getNumColumns(activity, width, 3, 3);
        Point tileSizePx = CardUtils.getTileSize(columns, width, resource.getDimensionPixelSize(2131165658), resource.getDimensionPixelSize(R.dimen.grid_gutter_spacing));
        // cellSize keeps the computed tile size in pixels.
        cellSize = tileSizePx;
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(adapter);
        // The manager has twice as many spans as columns; for example, 3 columns give 6 spans, and
        // the lookup sets how many spans each item takes.
        GridLayoutManager gridlayoutmgr2x = new GridLayoutManager(getActivity(), 2 * getSpanCount());
        WallpaperSpanSizeLookup spanSizeLookup = new WallpaperSpanSizeLookup(this, adapter);
        gridlayoutmgr2x.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridlayoutmgr2x);
        RecyclerView recyclerView2 = this.recyclerView;
        // The accessibility delegate is given the plain column count, not the doubled span count.
        recyclerView2.setAccessibilityDelegateCompat(new GridAccessibilityDelegate(this.recyclerView, getSpanCount()));
        getPickerHost().getClass();
        setUpToolbar(createView, true);
        setTitle(getText(R.string.wallpaper_settings_fragment_title));
        getActivity().getIntent();
        // The cast needs getPickerHost to return the activity itself, which holds only when there
        // is no parent fragment.
        PickerController logHolder = ((CustomizationPickerActivity)getPickerHost()).pickerController;
        logHolder.host.getClass();
        logHolder.setVisible(false);
        // Fills the grid with the wallpaper sources; a loading row shows until all have arrived.
        logHolder.refresh(false);

        recyclerView.setOnApplyWindowInsetsListener(new WindowInsetsApplier(1));
        return createView;
    }


    @Override
    public final void onDestroyView() {
        // Unhooks the controller's observers together with the view, so the observable keeps none
        // of them after the view is destroyed.
        PickerController controller = ((CustomizationPickerActivity) getPickerHost()).pickerController;
        // The observable may not have been set yet, in which case there is nothing to remove.
        if (controller.observable != null) {
            controller.observable.removeObserver(controller.firstObserver);
            controller.observable.removeObserver(controller.secondObserver);
            controller.observable.removeObserver(controller.thirdObserver);
        }
        super.onDestroyView();
    }

    public final ColorOptionItem getPickerHost() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null ? (ColorOptionItem) parentFragment : (ColorOptionItem) getActivity();
    }

    /**
     * Returns 1 when detached from an activity; otherwise it recomputes the columns from the
     * current available width.
     */
    public final int getSpanCount() {
        FragmentActivity activity = getActivity();
        return activity == null ? 1 : CardUtils.getNumColumns(activity, CardUtils.getAvailableWidth(activity), 3, 3);
    }
}
