package com.android.customization.model.color;

import android.content.Context;
import android.text.TextUtils;

import com.android.wallpaper.module.WallpaperApplyCallback;
import com.zenviren.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PaletteStyle;
import app.decorator.DecoratorSaver;
import options.CustomizationOption;

/**
 * One tile of the colour section: a set of colour values by overlay key (for example the system
 * palette and accent colours), the palette style the system derives from them, and its position
 * among the options of its source. Subclasses say where the colours come from and draw the tile.
 */
public abstract class ColorOptionBase implements CustomizationOption {

    public final String title;
    public final Map<String, String> packages;
    public final boolean isDefault;
    public final PaletteStyle style;
    public final int index;

    /** The swatch image views of the tile layout, tinted by bindThumbnailTile. */
    public final int[] mPreviewColorIds = {
            R.id.color_preview_0, R.id.color_preview_1, R.id.color_preview_2, R.id.color_preview_3
    };

    public ColorOptionBase(String title, Map<String, String> packages, boolean isDefault, PaletteStyle style,
                           int index) {
        this.title = title;
        this.packages = packages;
        this.isDefault = isDefault;
        this.style = style;
        this.index = index;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** Where the colours come from: "preset", "home_wallpaper", "custom" and so on. */
    public abstract String getSource();

    public PaletteStyle getStyle() {
        return style;
    }

    public int getIndex() {
        return index;
    }

    /** The colours the preview shows for this option; empty unless a subclass knows them. */
    public ColorPreviewInfo getPreviewInfo() {
        return new ColorPreviewInfo();
    }

    /** What a screen reader says for the tile: the title, or the option's number when untitled. */
    public String getContentDescription(Context context) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return context.getString(R.string.color_option_content_description, index + 1);
    }

    /**
     * The colour values of this option as the colour config stores them; empty values are left
     * out, and a default option has none. With withTimestamp the time of applying is added, so an
     * apply of the same colours still reads as a change.
     */
    public JSONObject getJsonPackages(boolean withTimestamp) {
        JSONObject json = new JSONObject();
        try {
            if (!isDefault) {
                for (Map.Entry<String, String> entry : packages.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (withTimestamp) {
                json.put("_applied_timestamp", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            // Keys and values are plain strings; nothing here can fail.
        }
        return json;
    }

    /**
     * Active when themed colours are on and one of the applied settings has this option's style
     * (none stored counts as TONAL_SPOT), its source (none stored matches any) and all of its
     * colour values. The saver must be the ColorOptionsLoader.
     */
    @Override
    public boolean isActive(DecoratorSaver saver) {
        ColorOptionsLoader loader = (ColorOptionsLoader) saver;
        if (!WallpaperApplyCallback.getInstance(loader.context).isThemedIconEnabled()) {
            return false;
        }
        if (loader.appliedSettings == null || loader.appliedSettings.isEmpty()) {
            loader.parseSettings(loader.getSettingsJson());
        }
        List<AssetLoadTask> settings = loader.appliedSettings;
        for (AssetLoadTask setting : settings) {
            String settingStyle = TextUtils.isEmpty(setting.style) ? PaletteStyle.TONAL_SPOT.toString() : setting.style;
            boolean sourceMatch = TextUtils.isEmpty(setting.source) || getSource().equals(setting.source);
            if (!sourceMatch || !style.toString().equals(settingStyle)) {
                continue;
            }
            boolean colorsMatch = true;
            for (Map.Entry<String, String> entry : packages.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())
                        && !entry.getValue().equals(setting.colors.get(entry.getKey()))) {
                    colorsMatch = false;
                    break;
                }
            }
            if (colorsMatch) {
                return true;
            }
        }
        return false;
    }
}
