/*
 * A click handler that opens a view-only preview of one wallpaper. It takes the PreviewLauncher
 * from the section's activity and sets that launcher's intent factory to use the home view,
 * viewing as home according to asHome. It then asks the wallpaper to show its preview through the
 * launcher's activity, with 2 as the last argument.
 */
package app.wallpaper.listener;

import android.view.View;

import com.android.billingclient.api.n0_2;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import app.imageselector.holder.PreviewLauncher;
import app.imageselector.holder.ViewOnlyPreviewIntentFactory;

public final class WallpaperSetClickListener implements View.OnClickListener {
    public final WallpaperSectionController section;
    public final WallpaperInfo wallpaperInfo;
    public final boolean asHome;
    public final n0_2 client;

    public WallpaperSetClickListener(
            WallpaperSectionController section,
            WallpaperInfo wallpaperInfo,
            boolean asHome,
            n0_2 client) {
        this.section = section;
        this.wallpaperInfo = wallpaperInfo;
        this.asHome = asHome;
        this.client = client;
    }

    @Override
    public final void onClick(View view) {
        WallpaperSectionController section = this.section;
        n0_2 client = this.client;
        // section.v must be a CustomizationPickerActivity, or the cast throws.
        PreviewLauncher listener = ((CustomizationPickerActivity) section.v).b;
        ViewOnlyPreviewIntentFactory factory = listener.intentFactory;
        // The factory is changed in place, so these flags stay set for later users of the same
        // launcher.
        factory.useHomeView = true;
        factory.viewAsHome = this.asHome;
        this.wallpaperInfo.showPreview(listener.activity, factory, 2);
        // getClass throws if client is null, so a null client fails only after the preview has
        // been requested.
        client.getClass();
    }
}
