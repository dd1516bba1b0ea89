package app.ui.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.grid.GridOption;
import com.zenviren.launcher.R;

import app.threading.CallbackAdapter;
import picker.ClockFaceAdapter;

/**
 * The home screen grid picker: lists the grids the launcher offers (CallbackAdapter kind 1 gets
 * them), marks the one in use, and shows the apply bar while the picked grid is another one.
 */
public class GridFragment extends Fragment {

    private static final String KEY_BAR_VISIBLE = "bottom_action_bar_visible";

    public ContentLoadingProgressBar loadingIndicator;
    /** The list and the apply bar; hidden when the grids could not be read. */
    public View optionsSection;
    public View errorView;
    public View bottomActionBar;
    public RecyclerView optionsContainer;
    public ClockFaceAdapter optionsAdapter;
    public GridOptionsManager optionsManager;
    public GridViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        loadingIndicator = view.findViewById(R.id.loading_indicator);
        optionsSection = view.findViewById(R.id.grid_options_section);
        optionsContainer = view.findViewById(R.id.grid_options);
        errorView = view.findViewById(R.id.grid_error);
        bottomActionBar = view.findViewById(R.id.grid_apply);
        bottomActionBar.setOnClickListener(v -> applyGrid());
        optionsManager = new GridOptionsManager(requireContext());
        viewModel = new ViewModelProvider(this).get(GridViewModel.class);
        loadingIndicator.show();
        optionsManager.fetchOptions(new CallbackAdapter(this, 1), false);
        return view;
    }

    /**
     * Makes option the picked grid; the apply bar shows only when it is not the grid in use.
     */
    public static void applySelection(GridFragment fragment, GridOption option) {
        fragment.viewModel.setSelectedOption(option);
        boolean changed = option != null && !option.isActive(fragment.optionsManager);
        fragment.viewModel.savedStateHandle.set(KEY_BAR_VISIBLE, changed);
        fragment.bottomActionBar.setVisibility(changed ? View.VISIBLE : View.GONE);
    }

    /** Tells the launcher to use the picked grid; the bar goes once the provider took it. */
    private void applyGrid() {
        GridOption option = viewModel.getSelectedOption();
        if (option != null && optionsManager.apply(option)) {
            viewModel.savedStateHandle.set(KEY_BAR_VISIBLE, false);
            bottomActionBar.setVisibility(View.GONE);
        }
    }
}
