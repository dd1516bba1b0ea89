package app.imageselector.holder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenviren.launcher.R;

/**
 * Bottom sheet with one slider that edits an icon effect value from -20 to 20 around the middle;
 * every move goes to callback as a fraction from -1 to 1 (SliderChangeListener mode 0).
 */
public class IconEditBottomSheet extends BottomSheetDialogFragment {

    /** The sheet's views. */
    public static final class Views {
        public final SeekBar seekBar;
        public final TextView valueText;

        Views(View root) {
            seekBar = root.findViewById(R.id.icon_edit_seek_bar);
            valueText = root.findViewById(R.id.icon_edit_value);
        }
    }

    /** The value the slider starts at, from -20 to 20. */
    public int position;
    public EffectCallback callback;
    public Views binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.icon_edit_bottom_sheet, container, false);
        binding = new Views(root);
        int middle = binding.seekBar.getMax() / 2;
        binding.seekBar.setProgress(middle + position);
        binding.valueText.setText(String.valueOf(position));
        binding.seekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 0));
        return root;
    }
}
