package picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.decorator.DecoratorSaver;
import options.CustomizationOption;

/**
 * Shows a list of customization options (colour tiles, clock faces, grids) in a RecyclerView as a
 * grid or a horizontal row, marks the one in use and the one the user picked, and tells the
 * listeners about each pick.
 */
public class ClockFaceAdapter {

    /** Columns of the grid form. */
    private static final int GRID_COLUMNS = 4;

    public RecyclerView container;
    public final List options;
    public final boolean useGrid;
    /** How the picked tile is marked; the tiles' own layouts draw the mark for the activated state. */
    public final int checkmarkStyle;
    /** The OnColorSelectedListeners to tell about picks. */
    public final List listeners = new ArrayList();
    public RecyclerView.Adapter adapter;
    public CustomizationOption selectedOption;
    /** The option in use, as the manager reports it. */
    public CustomizationOption appliedOption;
    private DecoratorSaver manager;

    public ClockFaceAdapter(RecyclerView container, List options, boolean useGrid, int checkmarkStyle) {
        this.container = container;
        this.options = options;
        this.useGrid = useGrid;
        this.checkmarkStyle = checkmarkStyle;
    }

    /** For a list shown later with attachTo; manager tells which option is in use. */
    public ClockFaceAdapter(DecoratorSaver manager, List options, boolean useGrid, int checkmarkStyle) {
        this((RecyclerView) null, options, useGrid, checkmarkStyle);
        this.manager = manager;
    }

    /** Shows the options in container, marking the one the constructor's manager reports. */
    public void attachTo(RecyclerView container) {
        this.container = container;
        initOptions(manager);
    }

    /** Shows the options in the container, marking the one manager reports as in use. */
    public void initOptions(DecoratorSaver manager) {
        this.manager = manager;
        adapter = new OptionsAdapter();
        if (useGrid) {
            container.setLayoutManager(new GridLayoutManager(container.getContext(), GRID_COLUMNS));
        } else {
            container.setLayoutManager(new LinearLayoutManager(container.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }
        container.setAdapter(adapter);
        updateActive(manager);
    }

    /**
     * Asks manager which option is in use and marks it; with nothing picked yet, it becomes the
     * picked one too.
     */
    public void updateActive(DecoratorSaver manager) {
        this.manager = manager;
        for (Object option : options) {
            if (manager != null && ((CustomizationOption) option).isActive(manager)) {
                appliedOption = (CustomizationOption) option;
            }
        }
        if (selectedOption == null) {
            selectedOption = appliedOption;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Marks option as picked and tells the listeners; an option not in the list is ignored. */
    public void setSelectedOption(CustomizationOption option) {
        if (!options.contains(option)) {
            return;
        }
        CustomizationOption previous = selectedOption;
        selectedOption = option;
        if (adapter != null) {
            if (previous != null && options.contains(previous)) {
                adapter.notifyItemChanged(options.indexOf(previous));
            }
            adapter.notifyItemChanged(options.indexOf(option));
        }
        for (Object listener : new ArrayList(listeners)) {
            ((OnColorSelectedListener) listener).onColorSelected(option);
        }
    }

    public void setAppliedOption(CustomizationOption option) {
        appliedOption = option;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeListeners() {
        listeners.clear();
    }

    /** One tile per option, inflated from the option's own layout. */
    private final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return ((CustomizationOption) options.get(position)).getLayoutResId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
            View tile = layoutResId == 0 ? new View(parent.getContext())
                    : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CustomizationOption option = (CustomizationOption) options.get(position);
            holder.itemView.setActivated(option == selectedOption);
            option.bindThumbnailTile(holder.itemView);
            holder.itemView.setOnClickListener(view -> setSelectedOption(option));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
