package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.mask.IconMaskOption;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

import app.iconmask.IconMaskSectionController;
import app.iconmask.MaskGridAdapter;
import app.theme.data.ThemeData;
import app.theme.data.WallpaperData;
import app.theme.util.BitmapLoader;
import device.DeviceCheck;

/**
 * Click on one item of a grid; kind says which grid, and owner and item must be of the types that
 * kind casts to: 0 a theme card (ThemeGridAdapter, ThemeData), 1 a wallpaper thumbnail
 * (ThumbnailAdapter, WallpaperData), any other value an icon mask (MaskGridAdapter,
 * IconMaskOption).
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ThemeClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                openTheme(view.getContext(), (ThemeData) item);
                break;
            case 1:
                openWallpaper((ThumbnailAdapter) owner, (WallpaperData) item);
                break;
            default:
                selectMask((MaskGridAdapter) owner, (IconMaskOption) item);
                break;
        }
    }

    /**
     * As in the theme list: a new-style theme opens the download screen while it is not on storage
     * and has a download, otherwise the apply screen; an older theme is a separate package and
     * opens its store page.
     */
    private static void openTheme(Context context, ThemeData theme) {
        if (!theme.isNewStyle) {
            DeviceCheck.openStore(context, theme.themePackageName);
            return;
        }
        // Downloaded themes live in a folder named after the theme under themeDir.
        File themeFolder = new File(BitmapLoader.DEFAULT_THEME_DIR + theme.themeName);
        Intent intent;
        if (!themeFolder.exists() && !TextUtils.isEmpty(theme.imgZipUrl)) {
            intent = new Intent(context, ThemeDownloadActivity.class);
        } else {
            intent = new Intent(context, ThemeApplyActivity.class);
        }
        intent.putExtra("theme_data", theme);
        context.startActivity(intent);
    }

    /**
     * Opens the wallpaper's set screen with request code 1, as the other wallpaper grids of the
     * store do. The adapter's context must be the hosting Activity.
     */
    private static void openWallpaper(ThumbnailAdapter adapter, WallpaperData wallpaper) {
        Activity activity = (Activity) adapter.context;
        Intent intent = new Intent(activity, WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", wallpaper);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Makes the tapped mask the only selected one and schedules its save. Tapping the mask already
     * in use does nothing; "Default Shape" is the choice for no mask.
     */
    private static void selectMask(MaskGridAdapter adapter, IconMaskOption option) {
        IconMaskSectionController controller = adapter.controller;
        if (controller.selected.contains(option)) {
            return;
        }
        controller.selected.clear();
        controller.selected.add(option);
        IconMaskSectionController.postSelectionUpdate(controller);
        // Every page is rebound, since the previous choice may sit on another page.
        RecyclerView.Adapter pages = controller.pager.getAdapter();
        if (pages != null) {
            pages.notifyDataSetChanged();
        }
    }
}
