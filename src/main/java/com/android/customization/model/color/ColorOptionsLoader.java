package com.android.customization.model.color;

import android.annotation.SuppressLint;
import android.app.WallpaperColors;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.android.billingclient.api.u_2;
import com.android.wallpaper.module.WallpaperApplyCallback;
import com.android.wallpaper.util.WallpaperColorWrap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.PaletteStyle;
import app.decorator.DecoratorSaver;
import options.OptionsCallback;

/**
 * Loads the colour options of the style picker and reads back which colours the launcher has
 * applied. Applied colours live in the launcher's customization provider as a JSON array under
 * "color_cfg" (or "color_cfg_preview" while the picker previews); each element holds the colour
 * values by overlay key plus the colour source, index and palette style.
 */
public final class ColorOptionsLoader implements DecoratorSaver {

    /** The keys of the colour config that describe an option rather than carry its colours. */
    public static final List<String> overlayKeys = Arrays.asList(
            "android.theme.customization.system_palette",
            "android.theme.customization.accent_color",
            "android.theme.customization.color_source",
            "android.theme.customization.theme_style",
            "android.theme.customization.color_index",
            "android.theme.customization.color_both");

    /** Reading and writing the config leaves the main thread on this executor. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The accent colours of the preset tiles, as primary and secondary swatch pairs. */
    private static final int[][] PRESETS = {
            {0xFF1B6EF3, 0xFF8AB4F8},
            {0xFF2E7D32, 0xFF81C995},
            {0xFFC2185B, 0xFFF48FB1},
            {0xFFEF6C00, 0xFFFFB74D},
            {0xFF6A1B9A, 0xFFCE93D8},
            {0xFF00838F, 0xFF80DEEA},
    };

    @SuppressLint("StaticFieldLeak")
    private static ColorOptionsLoader instance;

    public final Context context;
    public final ContentResolver contentResolver;
    /** Whether reads and writes go to the preview config. */
    public boolean previewMode = true;
    /** The options of the last load, reused until the config changes. */
    public final List<ColorOptionBase> optionCache = new ArrayList<>();
    /** The applied settings, parsed from the config; empty until read. */
    public List<AssetLoadTask> appliedSettings = new ArrayList<>();

    private ColorOptionsLoader(Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = this.context.getContentResolver();
    }

    public static synchronized ColorOptionsLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ColorOptionsLoader(context);
        }
        return instance;
    }

    public void setPreview(boolean previewMode) {
        if (this.previewMode != previewMode) {
            this.previewMode = previewMode;
            appliedSettings = new ArrayList<>();
        }
    }

    /**
     * The stored colour config, or null when the provider has none or cannot be reached. Reads
     * the provider: call it off the main thread where possible.
     */
    public String getSettingsJson() {
        u_2 uris = (u_2) WallpaperApplyCallback.getInstance(context).callback;
        Uri uri = uris.j(previewMode ? "color_cfg_preview" : "color_cfg");
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column = cursor.getColumnIndex("string_value");
            return column < 0 ? null : cursor.getString(column);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Replaces appliedSettings with the settings of json; malformed or empty json gives none. */
    public void parseSettings(String json) {
        List<AssetLoadTask> settings = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Map<String, String> colors = new HashMap<>();
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        colors.put(key, object.optString(key));
                    }
                    settings.add(new AssetLoadTask(
                            object.optString("android.theme.customization.theme_style", null),
                            object.optString("android.theme.customization.color_source", null),
                            colors));
                }
            } catch (JSONException e) {
                settings.clear();
            }
        }
        appliedSettings = settings;
    }

    /** The colour source of the first applied setting, or null when none is applied. */
    public String getCurrentSource() {
        if (appliedSettings.isEmpty()) {
            parseSettings(getSettingsJson());
        }
        return appliedSettings.isEmpty() ? null : appliedSettings.get(0).source;
    }

    /**
     * Builds the options on the executor and hands them to callback on the thread of the caller's
     * choice (the callback posts if it needs the main thread): first the default tile that turns
     * themed colours off, then one tile per wallpaper colour (wallpaperColors may be null), then
     * the presets. A cached list is reused unless reload is set.
     */
    public void fetchOptions(final WallpaperColorWrap wallpaperColors, final OptionsCallback callback,
                             final boolean reload) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<ColorOptionBase> options;
                synchronized (optionCache) {
                    if (reload || optionCache.isEmpty()) {
                        optionCache.clear();
                        optionCache.addAll(buildOptions(wallpaperColors));
                    }
                    options = new ArrayList<>(optionCache);
                }
                parseSettings(getSettingsJson());
                callback.onOptionsLoaded(options);
            }
        });
    }

    private List<ColorOptionBase> buildOptions(WallpaperColorWrap wallpaperColors) {
        List<ColorOptionBase> options = new ArrayList<>();
        options.add(new DefaultColorTile(null, new HashMap(), PaletteStyle.TONAL_SPOT, 0,
                new ColorPalette(Color.TRANSPARENT, Color.TRANSPARENT)));
        if (wallpaperColors != null && wallpaperColors.a_5 != null && Build.VERSION.SDK_INT >= 27) {
            WallpaperColors colors = wallpaperColors.a_5;
            List<Color> seeds = new ArrayList<>();
            seeds.add(colors.getPrimaryColor());
            if (colors.getSecondaryColor() != null) {
                seeds.add(colors.getSecondaryColor());
            }
            if (colors.getTertiaryColor() != null) {
                seeds.add(colors.getTertiaryColor());
            }
            for (int i = 0; i < seeds.size(); i++) {
                int seed = seeds.get(i).toArgb();
                options.add(new WallpaperColorTile(seed, i));
            }
        }
        for (int i = 0; i < PRESETS.length; i++) {
            HashMap<String, String> packages = new HashMap<>();
            packages.put("android.theme.customization.system_palette", toHex(PRESETS[i][0]));
            packages.put("android.theme.customization.accent_color", toHex(PRESETS[i][0]));
            options.add(new PresetColorTile(null, packages, PaletteStyle.TONAL_SPOT, i,
                    new ColorPalette(PRESETS[i][0], PRESETS[i][1])));
        }
        return options;
    }

    static String toHex(int color) {
        return String.format("%06X", color & 0xFFFFFF);
    }

    /** A tile for one colour of the current wallpaper; its source is "home_wallpaper". */
    static final class WallpaperColorTile extends ColorOptionBase {
        private final int seed;

        WallpaperColorTile(int seed, int index) {
            super(null, seedPackages(seed), false, PaletteStyle.TONAL_SPOT, index);
            this.seed = seed;
        }

        private static Map<String, String> seedPackages(int seed) {
            Map<String, String> packages = new HashMap<>();
            packages.put("android.theme.customization.system_palette", toHex(seed));
            packages.put("android.theme.customization.accent_color", toHex(seed));
            return packages;
        }

        @Override
        public String getSource() {
            return "home_wallpaper";
        }

        @Override
        public int getLayoutResId() {
            return 2131624106;
        }

        @Override
        public ColorPreviewInfo getPreviewInfo() {
            return new ColorPreviewInfo(new int[]{seed}, new int[]{seed});
        }

        /** Every swatch shows the wallpaper colour. */
        @Override
        public void bindThumbnailTile(android.view.View view) {
            for (int id : mPreviewColorIds) {
                android.widget.ImageView swatch = view.findViewById(id);
                swatch.getDrawable().setColorFilter(seed, android.graphics.PorterDuff.Mode.SRC_IN);
            }
            view.setContentDescription(getContentDescription(view.getContext()));
        }
    }
}
