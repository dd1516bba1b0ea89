/*
 * Describes a colour option backed by a two-colour ColorPalette, with source "preset".
 * bindThumbnailTile tints every preview swatch, pads it by a dimension chosen from the view's
 * activated state, sets the content description and hides one optional image view.
 * DefaultColorTile overrides this binding.
 */
package com.android.customization.model.color;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import app.core.PaletteStyle;

import java.util.HashMap;

public class PresetColorTile extends ColorOptionBase {
    public final ColorPalette colors;

    @Override
    public final int getLayoutResId() {
        return 2131624106;
    }

    @Override
    public final String getSource() {
        return "preset";
    }

    public PresetColorTile(String str, HashMap hashMap, PaletteStyle optionStore, int i, ColorPalette colorPalette) {
        super(str, hashMap, false, optionStore, i);
        this.colors = colorPalette;
    }

    @Override
    public void bindThumbnailTile(View view) {
        Resources resources = view.getContext().getResources();
        ColorPalette colorPalette = this.colors;
        resources.getConfiguration();
        resources.getConfiguration();
        int[] iArr = this.mPreviewColorIds;
        // Activated and non-activated tiles read different dimension resources, so a tile has to
        // be rebound after selection changes for the inset to follow.
        int dimensionPixelSize = resources.getDimensionPixelSize(view.isActivated() ? 2131165423 : 2131165422);
        for (int i3 = 0; i3 < iArr.length; i3++) {
            ImageView imageView = (ImageView) view.findViewById(iArr[i3]);
            // Swatches alternate between the palette's two colors
            imageView.getDrawable().setColorFilter(i3 % 2 == 0 ? colorPalette.primaryColor : colorPalette.secondaryColor, PorterDuff.Mode.SRC_IN);
            imageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
        view.setContentDescription(getContentDescription(view.getContext()));
        ImageView imageView2 = (ImageView) view.findViewById(2131427666);
        if (imageView2 != null) {
            // 8 is View.GONE, so the view takes no layout space; DefaultColorTile makes this same
            // view visible.
            imageView2.setVisibility(8);
        }
    }
}
