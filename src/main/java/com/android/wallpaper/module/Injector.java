package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The process-wide wallpaper-picker injector, set once by the Application and read through
 * {@link FileCloser#getInjector()}. Implementations create each helper on first request and keep
 * it for the life of the process.
 */
public interface Injector extends ComponentProvider, WallpaperInjector {

    /** The picker component of this process; callers cast it to the component type they use. */
    Object getComponent(Context context);

    /** The picker's usage tracker. */
    Object getTracker(Context context);

    /** The loader of the picker's wallpaper options. */
    WallpaperDataLoader getDataLoader(Context context);

    /** The factory that builds the customization sections of a picker screen. */
    SectionBuilder getSectionFactory();

    /** The intent that opens the picker for a deep link to uri. */
    Intent getDeepLinkIntent(Context context, Uri uri);
}
