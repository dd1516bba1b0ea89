package com.lib.liveeffect.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.clicklisteners.ClickHandler;
import app.colorgradient.listeners.ColorGradientCallback;
import app.colorgradient.listeners.CornerRadiusSeekListener;
import app.colorgradient.listeners.GradientOffsetSeekListener;
import app.colorgradient.listeners.GradientPickerClickListener;
import app.colorgradient.listeners.GradientScaleSeekListener;
import app.colorpicker.ColorSelectedCallback;
import app.math.GradientSpec;
import binding.ColorGradientPickerBinding;
import colorpicker.ColorPickerDialogFragment;

/**
 * Content of the gradient picker dialog of the photo effects: a round preview of the gradient
 * with its two colours, its kind (linear at an angle, radial, sweep) and the settings of that kind
 * (angle and meeting point; centre and radii). The dialog's select button hands gradient on. The
 * binding is set right after inflating; the controls are wired when the dialog shows.
 */
public class ColorGradientPickerLayout extends LinearLayout {
    public final GradientSpec gradient = new GradientSpec(0, new int[]{0xFFFF6565, 0xFF40C4FF});
    public ColorGradientPickerBinding binding;
    private boolean wired;

    public ColorGradientPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (binding == null || wired) {
            return;
        }
        wired = true;
        binding.firstColorButton.setOnClickListener(new GradientPickerClickListener(this, 0));
        binding.secondColorButton.setOnClickListener(view -> requestColor(new ColorGradientCallback(this, 0), 1));
        binding.radialButton.setOnClickListener(new ClickHandler(this, 5));
        binding.sweepButton.setOnClickListener(new GradientPickerClickListener(this, 1));
        // Angle -180..180, meeting point and radii 0..100 %, centre offsets -50..50 %.
        binding.angleSeekBar.setMax(360);
        binding.angleSeekBar.setProgress(gradient.angle + 180);
        binding.angleSeekBar.setOnSeekBarChangeListener(new CornerRadiusSeekListener(this, binding, 0));
        binding.ratioSeekBar.setMax(100);
        binding.ratioSeekBar.setProgress((int) (gradient.ratio * 100));
        binding.ratioSeekBar.setOnSeekBarChangeListener(new CornerRadiusSeekListener(this, binding, 1));
        binding.centerXSeekBar.setMax(100);
        binding.centerXSeekBar.setProgress((int) (gradient.center[0] * 100) + 50);
        binding.centerXSeekBar.setOnSeekBarChangeListener(new GradientOffsetSeekListener(this, binding, 0));
        binding.ratioXSeekBar.setMax(100);
        binding.ratioXSeekBar.setProgress((int) (gradient.ratioX * 100));
        binding.ratioXSeekBar.setOnSeekBarChangeListener(new GradientOffsetSeekListener(this, binding, 1));
        binding.centerYSeekBar.setMax(100);
        binding.centerYSeekBar.setProgress((int) (gradient.center[1] * 100) + 50);
        binding.centerYSeekBar.setOnSeekBarChangeListener(new GradientScaleSeekListener(this, binding, 0));
        binding.ratioYSeekBar.setMax(100);
        binding.ratioYSeekBar.setProgress((int) (gradient.ratioY * 100));
        binding.ratioYSeekBar.setOnSeekBarChangeListener(new GradientScaleSeekListener(this, binding, 1));
        updateGradient();
    }

    /** Shows the controls of the gradient's kind, then redraws the preview. */
    public void updateGradient() {
        if (binding != null) {
            boolean linear = gradient.type == 0;
            binding.primaryPanel.setVisibility(linear ? View.VISIBLE : View.GONE);
            binding.angleControls.setVisibility(linear ? View.VISIBLE : View.GONE);
            binding.secondaryPanel.setVisibility(linear ? View.GONE : View.VISIBLE);
            binding.radialControls.setVisibility(gradient.type == 1 ? View.VISIBLE : View.GONE);
        }
        refresh();
    }

    /** Redraws the preview with the current gradient. */
    public void refresh() {
        if (binding == null) {
            return;
        }
        ShapeDrawable preview = new ShapeDrawable(new OvalShape());
        preview.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return gradient.createShader(width, height);
            }
        });
        binding.colorPreview.setImageDrawable(preview);
    }

    /**
     * Lets the user pick a colour and its opacity in the colour picker dialog, which keeps the
     * recent colours; callback receives it.
     */
    public void requestColor(ColorSelectedCallback callback) {
        requestColor(callback, 0);
    }

    private void requestColor(ColorSelectedCallback callback, int index) {
        ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title_id", dialog.titleId);
        args.putInt("columns", 5);
        // Size 1 is the palette's large swatches.
        args.putInt("size", 1);
        dialog.setArguments(args);
        dialog.colors = ColorPickerDialogFragment.PALETTE_COLORS;
        dialog.selectedColor = gradient.colors[index];
        dialog.showOpacity = true;
        dialog.listener = color -> callback.invoke(color);
        dialog.show(((Activity) getContext()).getFragmentManager(), "color_picker");
    }
}
