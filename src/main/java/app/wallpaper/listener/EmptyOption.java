/*
 * A picker option that carries only a name, value and order. It has no preview, launching it does
 * nothing, and its icon, icon size and package match keep the PickerOption defaults.
 */
package app.wallpaper.listener;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.asset.PreviewAsset;

public final class EmptyOption extends PickerOption {
    public EmptyOption(String name, String value, int order) {
        super(name, value, order);
    }

    @Override
    public final PreviewAsset getPreview(Context context) {
        return null;
    }

    @Override
    public final void launch(FragmentActivity activity) {
    }
}
