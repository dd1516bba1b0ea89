/*
 * Gathers the gradient picker's views into one object: a subclass passes each view, already found
 * in the layout, to the constructor, which stores it in a final field, so code holding the binding
 * reaches every control without looking it up again. Nothing here reads or changes the views.
 */
package app.colorgradient;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the gradient picker (layout gradient_picker) that its listeners update: the colour
 * swatch, the value labels next to each seek bar, and the panels for the linear (primary, angle
 * controls) and radial (secondary, radial controls) settings.
 */
public abstract class ColorGradientBinding extends ViewDataBinding {
    public final ImageView colorPreview;
    public final View firstColorButton;
    public final View secondColorButton;
    public final View radialButton;
    public final View sweepButton;
    public final View primaryPanel;
    public final View secondaryPanel;
    public final View angleControls;
    public final View radialControls;
    /**
     * Each seek bar has a TextView field of matching name; the constructor takes all views by
     * position, so adding a control means changing its parameter list and every caller in step.
     */
    public final SeekBar angleSeekBar;
    public final SeekBar ratioSeekBar;
    public final SeekBar centerXSeekBar;
    public final SeekBar centerYSeekBar;
    public final SeekBar ratioXSeekBar;
    public final SeekBar ratioYSeekBar;
    public final TextView angleText;
    public final TextView ratioText;
    public final TextView centerXText;
    public final TextView centerYText;
    public final TextView ratioXText;
    public final TextView ratioYText;

    /**
     * Parameters are positional and many share a type, so swapping two View or SeekBar arguments
     * still compiles and binds the wrong control.
     */
    protected ColorGradientBinding(Object bindingComponent, View root, ImageView colorPreview,
            View firstColorButton, View secondColorButton, View radialButton, View sweepButton,
            View primaryPanel, View secondaryPanel, View angleControls, View radialControls,
            SeekBar angleSeekBar, SeekBar ratioSeekBar, SeekBar centerXSeekBar, SeekBar centerYSeekBar,
            SeekBar ratioXSeekBar, SeekBar ratioYSeekBar, TextView angleText, TextView ratioText,
            TextView centerXText, TextView centerYText, TextView ratioXText, TextView ratioYText) {
        // The 0 tells ViewDataBinding there are no observable data fields to track, so this
        // binding only holds views and never rebinds on data changes.
        super(bindingComponent, root, 0);
        this.colorPreview = colorPreview;
        this.firstColorButton = firstColorButton;
        this.secondColorButton = secondColorButton;
        this.radialButton = radialButton;
        this.sweepButton = sweepButton;
        this.primaryPanel = primaryPanel;
        this.secondaryPanel = secondaryPanel;
        this.angleControls = angleControls;
        this.radialControls = radialControls;
        this.angleSeekBar = angleSeekBar;
        this.ratioSeekBar = ratioSeekBar;
        this.centerXSeekBar = centerXSeekBar;
        this.centerYSeekBar = centerYSeekBar;
        this.ratioXSeekBar = ratioXSeekBar;
        this.ratioYSeekBar = ratioYSeekBar;
        this.angleText = angleText;
        this.ratioText = ratioText;
        this.centerXText = centerXText;
        this.centerYText = centerYText;
        this.ratioXText = ratioXText;
        this.ratioYText = ratioYText;
    }
}
