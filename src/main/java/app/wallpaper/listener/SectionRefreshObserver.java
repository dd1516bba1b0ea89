/*
 * An observer that, on each change, detaches the section's view d from its parent and reattaches
 * it at the same index. In between, it resets the preview callback e. If that callback is enabled,
 * it gets the colors held in the PickerViewModel's color live data and is asked for a new preview.
 */
package app.wallpaper.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.util.WallpaperColorWrap;

import app.imageselector.holder.PreviewSurfaceCallback2;

public final class SectionRefreshObserver implements Observer {
    public final WallpaperSectionController section;

    public SectionRefreshObserver(WallpaperSectionController section) {
        this.section = section;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        WallpaperSectionController section = this.section;
        View view = section.d;
        PreviewSurfaceCallback2 callback = section.e;
        // The colors are read when the change arrives, so the preview uses whatever value the
        // color live data holds at that moment.
        Object v = section.s.getColorLiveData().getValue();
        WallpaperColorWrap wrap = (WallpaperColorWrap) v;

        ViewGroup parent = (ViewGroup) view.getParent();
        // The index is saved before removal, so the view returns to the same place among its
        // siblings.
        int index = parent.indexOfChild(view);
        parent.removeView(view);

        if (callback != null) {
            // The surface is cleared even when the callback is disabled; only enabled callbacks
            // request a new preview.
            callback.surface = null;
            if (callback.enabled) {
                callback.wallpaperColors = wrap.a_5;

                callback.visible = true;
                callback.requestPreview();
            }
        }
        // The view is added back only after the preview request, at the index it had before.
        parent.addView(view, index);
    }
}
