package app.ui.actions;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.android.customization.model.grid.GridOption;

/**
 * What the grid picker keeps across configuration changes: the picked grid, and in
 * savedStateHandle whether the apply bar shows ("bottom_action_bar_visible").
 */
public class GridViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    private GridOption selectedOption;

    public GridViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public GridOption getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(GridOption option) {
        this.selectedOption = option;
    }
}
