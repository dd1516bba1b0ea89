package com.android.customization.model.color;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.picker.color.ColorSectionView;
import com.android.wallpaper.module.PackageChangeCallback;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.zenviren.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.color.ContentUriBuilder;
import app.wallpaper.listener.WallpaperSection;
import options.CustomizationOption;
import options.OptionsCallback;
import picker.ClockFaceAdapter;
import theme.ColorPickListener;

/**
 * The colour section of the style picker: tiles for the current wallpaper's colours, the presets
 * and a default tile that turns themed colours off. The user may pick several tiles (up to
 * LauncherUtils.getDefaultCellCount); each pick is applied to the launcher's preview colour config
 * (ThemeTask kind 2 through ColorPickListener). The tiles are rebuilt when the wallpaper's colours
 * arrive or change, and when a live wallpaper app is installed, changed or removed.
 */
public final class PictureEffectSetting implements WallpaperSection, OptionsCallback {

    /** The last tile the user picked in any colour section; a second tap on it does nothing. */
    public static CustomizationOption lastSelectedOption;

    public final Context context;
    public final ColorOptionsLoader colorOptionsLoader;
    /** The tiles the user picked, in pick order; never empty once options are loaded. */
    public final ArrayList<ColorOptionBase> selectedOptions = new ArrayList<>();
    /** The options last loaded, in list order. */
    public final ArrayList<ColorOptionBase> colorOptions = new ArrayList<>();
    /** The default tile of the last load. */
    public ColorOptionBase defaultOption;
    /** The list controller the last pick was made in. */
    public ClockFaceAdapter currentAdapter;
    /** When a pick was last applied (SystemClock.elapsedRealtime), for ThemeTask's rate limit. */
    public long lastApplyTime;

    public WallpaperColorWrap wallpaperColors;
    /** Whether the wallpaper's colours have arrived at least once. */
    public boolean colorsReady;
    /** Whether the colours changed since the tiles were last built. */
    public boolean colorsChanged;

    private ColorSectionView sectionView;
    /** The colours the shown tiles were built from. */
    private WallpaperColorWrap loadedColors;
    private final LauncherApps launcherApps;
    private final PackageChangeCallback packageCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param wallpaperColors the colours of the wallpaper the picker shows, observed for the
     *                        lifetime of owner
     */
    public PictureEffectSetting(FragmentActivity activity, LifecycleOwner owner, LiveData wallpaperColors) {
        this.context = activity.getApplicationContext();
        this.colorOptionsLoader = ColorOptionsLoader.getInstance(context);
        wallpaperColors.observe(owner, new StateChangeObserver(this, 0));
        launcherApps = context.getSystemService(LauncherApps.class);
        packageCallback = new PackageChangeCallback(context, WallpaperService.SERVICE_INTERFACE, this);
        launcherApps.registerCallback(packageCallback, mainHandler);
    }

    /** Shown when the launcher's customization provider is there to take the colours. */
    @Override
    public boolean isAvailable(Context context) {
        return context != null && new ContentUriBuilder(context).isAvailable();
    }

    @Override
    public SectionView createView(Context context) {
        sectionView = (ColorSectionView) LayoutInflater.from(context).inflate(R.layout.color_section_view, null);
        refresh();
        return sectionView;
    }

    /**
     * Reloads the tiles while the section is shown. They are rebuilt from scratch when the
     * wallpaper's colours arrived or changed since the last load; until the colours are ready only
     * the default and preset tiles are offered.
     */
    public void refresh() {
        if (sectionView == null) {
            return;
        }
        WallpaperColorWrap colors = colorsReady ? wallpaperColors : null;
        boolean reload = colorsChanged || colors != loadedColors;
        colorsChanged = false;
        loadedColors = colors;
        colorOptionsLoader.fetchOptions(colors, this, reload);
    }

    /** A live wallpaper app came (1), changed (2) or went (3): the wallpaper colours may differ. */
    public void onPackageEvent(int event, String packageName) {
        colorsChanged = true;
        refresh();
    }

    /** Arrives on the loader's thread; the tiles are shown on the main thread. */
    @Override
    public void onOptionsLoaded(final List options) {
        mainHandler.post(() -> showOptions(options));
    }

    @Override
    public void onError(Throwable throwable) {
    }

    private void showOptions(List options) {
        if (sectionView == null) {
            return;
        }
        colorOptions.clear();
        colorOptions.addAll(options);
        defaultOption = null;
        for (ColorOptionBase option : colorOptions) {
            if (option instanceof DefaultColorTile) {
                defaultOption = option;
            }
        }
        RecyclerView list = sectionView.findViewById(R.id.color_options);
        ClockFaceAdapter adapter = new ClockFaceAdapter(list, colorOptions, true, 0);
        adapter.initOptions(colorOptionsLoader);
        // The tiles in use become the selection, or the default tile when none is.
        selectedOptions.clear();
        for (ColorOptionBase option : colorOptions) {
            if (option.isActive(colorOptionsLoader) && !(option instanceof DefaultColorTile)) {
                selectedOptions.add(option);
            }
        }
        if (selectedOptions.isEmpty() && defaultOption != null) {
            selectedOptions.add(defaultOption);
        }
        adapter.listeners.add(new ColorPickListener(this, adapter, 1));
        currentAdapter = adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /** The picks are dropped; the tiles go back to what the launcher has applied. */
    @Override
    public void reset() {
        selectedOptions.clear();
        lastSelectedOption = null;
        refresh();
    }

    @Override
    public void release() {
        launcherApps.unregisterCallback(packageCallback);
        sectionView = null;
    }
}
