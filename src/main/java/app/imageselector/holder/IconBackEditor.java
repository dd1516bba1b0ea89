/*
 * Builds the sheet's views, sets both bars to their neutral positions with matching labels, then
 * attaches the two seek listeners, each given this fragment and kind 1.
 */
package app.imageselector.holder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenviren.launcher.R;

import app.listeners.ClockSeekListener;
import app.listeners.ValueSeekListener;

/**
 * Bottom sheet that edits the selected icon back: its scale around the middle (-20 to 20,
 * ValueSeekListener kind 1) and the size of the icon inside it from 80% to 100%
 * (ClockSeekListener kind 1). Moves go to effectCallback.
 */
public class IconBackEditor extends BottomSheetDialogFragment {

    /** The sheet's views. */
    public static final class Views {
        public final SeekBar offsetSeekBar;
        public final TextView offsetXValue;
        public final SeekBar maskScaleSeekBar;
        public final TextView maskScaleValue;

        Views(View root) {
            offsetSeekBar = root.findViewById(R.id.icon_back_offset_seek_bar);
            offsetXValue = root.findViewById(R.id.icon_back_offset_value);
            maskScaleSeekBar = root.findViewById(R.id.icon_back_mask_scale_seek_bar);
            maskScaleValue = root.findViewById(R.id.icon_back_mask_scale_value);
        }
    }

    public EffectCallback effectCallback;
    /**
     * Holds the views found in the inflated sheet; null until onCreateView runs.
     */
    public Views binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, so the fragment returns the view for the sheet
        // to add itself.
        View root = inflater.inflate(R.layout.icon_back_edit_sheet, container, false);
        binding = new Views(root);
        // The middle of the bar is the neutral scale, labelled 0.
        binding.offsetSeekBar.setProgress(binding.offsetSeekBar.getMax() / 2);
        binding.offsetXValue.setText("0");
        // A full bar is the untouched mask size, labelled 100%.
        binding.maskScaleSeekBar.setProgress(binding.maskScaleSeekBar.getMax());
        binding.maskScaleValue.setText("100%");
        // Listeners are attached only after the starting progress is set, so those setProgress
        // calls reach no listener and report nothing as a move.
        binding.offsetSeekBar.setOnSeekBarChangeListener(new ValueSeekListener(this, 1));
        binding.maskScaleSeekBar.setOnSeekBarChangeListener(new ClockSeekListener(this, 1));
        return root;
    }
}
