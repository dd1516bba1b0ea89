package app.ui.actions;

import app.dispatch.TaggedCallback;
import app.threading.CallbackAdapter;
import clock.ClockFacePickerFragment;
import clock.ClockFaceOption;
import com.android.customization.model.grid.GridOption;
import options.CustomizationOption;
import picker.OnColorSelectedListener;

/**
 * Hears a pick in a ClockFaceAdapter list and hands it on. Mode 1 (owner: the TaggedCallback of a
 * ClockFacePickerFragment) makes the face the picker's selection and shows its preview; mode 0
 * (owner: the CallbackAdapter of a GridFragment) applies the grid option on the fragment.
 */
public final class OptionSelectedListener implements OnColorSelectedListener {
    private final Object owner;
    private final int mode;

    public OptionSelectedListener(Object owner) {
        this(owner, 0);
    }

    public OptionSelectedListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onColorSelected(CustomizationOption option) {
        switch (mode) {
            case 1: {
                ClockFacePickerFragment picker = (ClockFacePickerFragment) ((TaggedCallback) owner).target;
                picker.selectedOption = (ClockFaceOption) option;
                ClockFacePickerFragment.refreshPreview(picker);
                return;
            }
            default: {
                GridFragment fragment = (GridFragment) ((CallbackAdapter) owner).target;
                GridFragment.applySelection(fragment, (GridOption) option);
                return;
            }
        }
    }
}
