/*
 * Shows a colour dialog with a main palette, a row of recent colours and an optional opacity bar;
 * the recent colours are stored as a comma-separated string in default shared preferences. Chosen
 * colours reach onColorSelected, which notifies listeners, repaints the palette, saves the colour
 * to the recent list and dismisses. onCreate loads arguments, saved state and recents before
 * onCreateDialog builds the views from them.
 */
package colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midelor.colorpicker.ColorPickerLayout;
import com.midelor.colorpicker.ColorPickerListener;
import com.midelor.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.listeners.ValueSeekListener;
import app.theme.util.BitmapLoader;
import palette.ColorPalette;
import palette.ColorSelectedListener;

public final class ColorPickerDialogFragment extends DialogFragment implements ColorSelectedListener, ColorPalette {
    public ProgressBar loadingBar;
    public ColorSelectedListener listener;
    public ColorPickerPalette recentPalette;
    /**
     * Stays null until onCreate fills it, and onColorSelected loops over it, so onCreate must have
     * run before any pick.
     */
    public int[] recentColors = null;
    public int titleId = 2132017426;
    /**
     * Set from saved state in onCreate; while it is null, onCreateDialog leaves both palettes
     * unpopulated.
     */
    public int[] colors = null;
    public ColorPickerPalette primaryPalette;
    public int columns;
    public TextView headerText;
    public int size;
    public int selectedColor;
    /**
     * Read once in onCreateDialog to show or hide the opacity row, so it has to be set before the
     * dialog is built.
     */
    public boolean showOpacity;
    public SeekBar opacitySeekBar;
    public TextView opacityLabel;
    public View opacityRow;
    public static final int[] PALETTE_COLORS = new int[]{-1, -10453621, -4144960, -14273992, -16119286, -769226, -1499549, -6543440, -5236961, -10011977, -15132304, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -5317, -9728477, -16121, -26624, -43230};

    @Override
    public final void onColorSelected(int color) {
        if (this.listener != null) {
            this.listener.onColorSelected(color);
        }

        if (this.getTargetFragment() instanceof ColorSelectedListener) {
            ((ColorSelectedListener) this.getTargetFragment()).onColorSelected(color);
        }

        // The palette is repopulated only when the pick differs from selectedColor, so it is
        // redrawn against the new colour.
        if (color != this.selectedColor) {
            this.selectedColor = color;
            this.primaryPalette.populate(this.selectedColor, this.colors);
        }

        // Rebuilding from alpha, red, green and blue gives back the same packed int, so argb
        // always equals color.
        int argb = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));

        boolean hasRecentColor = false;

        for (int i = 0; i < this.recentColors.length; i++) {
            if (this.recentColors[i] == argb) {
                hasRecentColor = true;
                break;
            }
        }

        // A color not yet among the recent ones is stored in front of them
        if (!hasRecentColor) {
            // The saved string is the new colour, then each recent colour after a comma, stopping
            // after index 4: with recent {1, 2, 3}, picking 9 saves "9,1,2,3".
            StringBuilder builder = new StringBuilder();
            builder.append(argb);

            for (int i = 0; i < this.recentColors.length; ++i) {
                int recentColor = this.recentColors[i];
                builder.append(",");
                builder.append(recentColor);
                if (i > 3) {
                    break;
                }
            }

            Activity activity = this.getActivity();
            if (activity != null) {
                // commit writes synchronously, so the list is stored before dismiss runs.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("colorpicker.selected.recent_colors", builder.toString()).commit();
            }
        }
        this.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.titleId = this.getArguments().getInt("title_id");
            this.columns = this.getArguments().getInt("columns");
            this.size = this.getArguments().getInt("size");
        }

        if (savedInstanceState != null) {
            this.colors = savedInstanceState.getIntArray("colors");
            this.selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
        }

        String savedRecent = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("colorpicker.selected.recent_colors", null);
        if (TextUtils.isEmpty(savedRecent)) {
            this.recentColors = new int[0];
        } else {
            String[] recentList = savedRecent.split(",");
            // The count is the number of distinct entries, at most 4, yet entries are read from
            // the start in stored order: for "9,1,9" the count is 2 and the list becomes {9, 1}.
            int count = Math.min(4, (new ArrayList(new HashSet(Arrays.asList(recentList)))).size());
            this.recentColors = new int[count];

            for (int i = 0; i < count; i++) {
                String recentString = recentList[i];
                try {
                    this.recentColors[i] = Integer.parseInt(recentString);
                } catch (Exception e) {
                    // An entry that is not an integer becomes Color.RED rather than failing the
                    // dialog.
                    this.recentColors[i] = Color.RED;
                }
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        // Views are found by resource id in this layout; a view missing from it leads to a
        // NullPointerException at its first use below.
        View inflate = LayoutInflater.from(this.getActivity()).inflate(2131624285, null);
        this.loadingBar = (ProgressBar) inflate.findViewById(2131428549);
        this.primaryPalette = (ColorPickerPalette) inflate.findViewById(2131427655);
        this.recentPalette = (ColorPickerPalette) inflate.findViewById(2131427657);
        this.headerText = (TextView) inflate.findViewById(2131427658);

        this.primaryPalette.colorPickerDialog(this.size, this.columns, this);
        this.recentPalette.colorPickerDialog(this.size, this.columns, this);
        // Only the primary palette offers the swatch that opens the free colour picker.
        this.primaryPalette.showCustomSwatch = true;
        this.recentPalette.showCustomSwatch = false;
        this.primaryPalette.callback = this;

        this.opacityRow = inflate.findViewById(2131429087);
        this.opacitySeekBar = (SeekBar) inflate.findViewById(2131429085);
        this.opacityLabel = (TextView) inflate.findViewById(2131429086);
        this.opacityRow.setVisibility(this.showOpacity ? View.VISIBLE : View.GONE);
        if (this.showOpacity) {
            this.opacityLabel.setText("0%");
            this.opacitySeekBar.setMax(255);
            this.opacitySeekBar.setProgress(0);
            this.opacitySeekBar.setOnSeekBarChangeListener(new ValueSeekListener(this, 2));
        }

        // Palettes are filled only when colors exist; otherwise the loading bar stays as inflated
        // and the recent row is left as it is.
        if (this.colors != null) {
            if (this.loadingBar != null && this.primaryPalette != null) {
                this.loadingBar.setVisibility(View.GONE);
                if (this.primaryPalette != null && this.colors != null) {
                    this.primaryPalette.populate(this.selectedColor, this.colors);
                }

                this.primaryPalette.setVisibility(View.VISIBLE);
            }

            if (this.recentPalette != null) {
                this.recentPalette.setVisibility(View.VISIBLE);
                this.headerText.setVisibility(View.VISIBLE);
                this.recentPalette.populate(this.selectedColor, this.recentColors);
            }
        }

        // The builder adds no buttons, so the dialog closes through the dismiss in onColorSelected
        // or by being cancelled.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, BitmapLoader.getDialogTheme(activity));
        builder.setTitle(this.titleId).setView(inflate);
        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the keys onCreate reads back, so a recreated dialog keeps its colours and
        // selection.
        outState.putIntArray("colors", this.colors);
        outState.putSerializable("selected_color", this.selectedColor);
    }

    /**
     * The palette's custom swatch was tapped: the free colour picker opens on the selected colour
     * and its confirmed colour comes back to onColorSelected.
     */
    @Override
    public final void showCustomColorPicker() {
        // Every onColorChanged call from the picker runs the whole onColorSelected path, including
        // saving to recents and dismissing this dialog.
        final DialogColorForwarder forwarder = new DialogColorForwarder(this);
        ColorPickerLayout.showDialog(getActivity(), this.selectedColor, true, new ColorPickerListener() {
            @Override
            public void onColorChanged(int color) {
                forwarder.onColorSelected(color);
            }
        });
    }
}
