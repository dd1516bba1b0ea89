package setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.wallpaper.module.Injector;
import com.android.wallpaper.module.SectionBuilder;
import com.android.wallpaper.module.WallpaperComponents;
import com.android.wallpaper.module.WallpaperDataLoader;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import app.color.ContentUriBuilder;

/**
 * The style picker's injector, installed by the Application at start-up (FileCloser.injector).
 * Each helper is made on first request from the application context and kept for the life of the
 * process.
 */
public class PickerModule extends WallpaperComponents implements Injector {

    private ContentUriBuilder component;
    private WallpaperDataLoader dataLoader;

    /** The link to the launcher's customization provider, which the sections read and write. */
    @Override
    public synchronized Object getComponent(Context context) {
        if (component == null) {
            component = new ContentUriBuilder(context.getApplicationContext());
        }
        return component;
    }

    /** The picker keeps no usage log of its own; its theme helper stands in as the tracker. */
    @Override
    public Object getTracker(Context context) {
        return getThemeHelper(context);
    }

    @Override
    public synchronized WallpaperDataLoader getDataLoader(Context context) {
        if (dataLoader == null) {
            dataLoader = new WallpaperDataLoader(context.getApplicationContext());
        }
        return dataLoader;
    }

    @Override
    public SectionBuilder getSectionFactory() {
        return getInstallHelper();
    }

    /** Opens the picker afresh, in a task of its own, with uri as the intent's data. */
    @Override
    public Intent getDeepLinkIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, CustomizationPickerActivity.class);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
