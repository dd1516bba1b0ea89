/*
 * Fetches the store config JSON and turns its sections into app objects. loadConfigJson asks the
 * server, saves a non-empty answer to a cache file and otherwise falls back to that file. Each
 * parse method takes that text and pulls out one section: themes, tag groups, the wallpaper list
 * or live wallpapers. Every parser returns an empty list or null for empty input and logs JSON
 * errors instead of throwing, so callers can pass the result of loadConfigJson straight in.
 */
package com.welrovan.theme.store.config;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.livewallpaper.WallpaperItem;
import app.net.StoreServer;
import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads the store config JSON ("themes" and "layer_themes" arrays). A fresh copy from the server
 * is kept in the theme cache folder, and that copy is returned when the server cannot be reached.
 */
public final class ThemeConfigService {

    public static final String CONFIG_FILE_NAME = "theme_config.txt";

    private ThemeConfigService() {
    }

    /** The server's config, else the cached copy, else null. Must run off the main thread. */
    public static String loadConfigJson() {
        String config = null;
        try {
            // An IOException from the request is logged and leaves config null, so a network
            // failure takes the same cache path as an empty answer.
            config = StoreServer.requestConfig(new Bundle());
        } catch (IOException e) {
            e.printStackTrace();
        }
        File cacheFile = getCacheFile();
        // Only a non-empty answer overwrites the cache, so an empty reply does not replace a
        // cached copy.
        if (!TextUtils.isEmpty(config)) {
            if (cacheFile != null) {
                writeText(cacheFile, config);
            }
            return config;
        }
        // Without a cache folder or an existing file this gives null, which every parser here
        // treats as an empty config.
        return cacheFile != null && cacheFile.exists() ? readText(cacheFile) : null;
    }

    private static File getCacheFile() {
        // While BitmapLoader.cacheDir is null there is no cache file, and loadConfigJson neither
        // writes nor reads one.
        if (BitmapLoader.cacheDir == null) {
            return null;
        }
        return new File(BitmapLoader.cacheDir, CONFIG_FILE_NAME);
    }

    private static void writeText(File file, String text) {
        File parent = file.getParentFile();
        // Creates the folder on first write so FileOutputStream can open the file inside it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at open time. read may return fewer bytes
            // per call, so the loop runs until the buffer is full or the stream ends, and only the
            // bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The online themes of the config's "themes" array, in config order. Each is new-style, named
     * "com.welrovan.theme." + its name, with its first preview as thumbnail. A malformed config
     * gives the themes parsed before the fault.
     */
    public static ArrayList<ThemeData> parseThemes(String config) {
        ArrayList<ThemeData> themes = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return themes;
        }
        try {
            JSONArray array = new JSONObject(config).optJSONArray("themes");
            if (array == null) {
                return themes;
            }
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for an entry that is not an object, which ends the loop
                // through the catch below.
                JSONObject object = array.getJSONObject(i);
                ThemeData data = new ThemeData();
                data.themeName = object.optString("theme_name");
                // optInt and optDouble give 0 for a missing key, so such a theme sorts after
                // themes with a positive id or like count.
                data.themeId = object.optInt("theme_id");
                data.likeCount = object.optInt("theme_like");
                data.zipSize = object.optDouble("zip_size", 0.0);
                // A prime_tag above 0 sets isFavorite; a missing tag counts as 0.
                data.isFavorite = object.optInt("prime_tag", 0) > 0;
                JSONArray previews = object.optJSONArray("theme_preview");
                if (previews != null) {
                    for (int j = 0; j < previews.length(); j++) {
                        // Uri.encode escapes everything except letters, digits, its unreserved
                        // marks and the characters listed here. So a preview "a b.png" becomes
                        // "a%20b.png", while slashes, colons and query characters stay as they
                        // are.
                        data.themePreviews.add(Uri.encode(previews.getString(j), "-![.:/,%?&=]"));
                    }
                }
                if (data.themePreviews.size() > 0) {
                    // Only the first preview becomes the thumbnail; a theme without previews
                    // leaves imgUrl unset.
                    data.imgUrl = (String) data.themePreviews.get(0);
                }
                JSONArray categories = object.optJSONArray("category_name");
                if (categories != null) {
                    for (int j = 0; j < categories.length(); j++) {
                        data.categoryNames.add(categories.getString(j));
                    }
                }
                if (data.categoryNames.size() > 0) {
                    // ThemeEachCategoryActivity matches against the whole categoryNames list, not
                    // this first entry.
                    data.categoryName = (String) data.categoryNames.get(0);
                }
                JSONArray tags = object.optJSONArray("tags");
                if (tags != null) {
                    for (int j = 0; j < tags.length(); j++) {
                        data.tags.add(tags.getString(j));
                    }
                }
                data.imgZipUrl = object.optString("zip_url");
                data.isNewStyle = true;
                // The package name comes from the theme name alone, so two config entries with the
                // same name get the same package name.
                data.themePackageName = "com.welrovan.theme." + data.themeName;
                data.imgFilePath = BitmapLoader.DEFAULT_THEME_DIR;
                themes.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themes;
    }

    /** The tag names of one filter group (config "theme_tags" → group), or an empty list. */
    public static ArrayList<String> parseTagGroup(String config, String group) {
        ArrayList<String> tags = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return tags;
        }
        try {
            JSONObject groups = new JSONObject(config).optJSONObject("theme_tags");
            // A missing theme_tags object or group yields the empty list rather than an error.
            JSONArray array = groups != null ? groups.optJSONArray(group) : null;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    tags.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tags;
    }

    /** The config's "wallpapers" array as JSON text, or null when the config has none. */
    public static String parseWallpaperList(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(config).optJSONArray("wallpapers");
            // toString re-serializes the array, so the text is compact JSON rather than the
            // server's exact bytes; WallpaperTabActivity caches it only when it is non-null.
            return array != null ? array.toString() : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The config's "live_wallpapers" as entries of the live-wallpaper grid (type, name, thumbnail,
     * zip, video and its count), or an empty list.
     */
    public static ArrayList<WallpaperItem> parseLiveWallpapers(String config) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return items;
        }
        try {
            JSONArray array = new JSONObject(config).optJSONArray("live_wallpapers");
            // The null check sits in the loop condition, so a config without live_wallpapers
            // returns the empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // type and name use getString, which throws when either is missing; that ends
                // parsing and returns the entries read before it.
                WallpaperItem item = new WallpaperItem(object.getString("type"), object.getString("name"));
                item.imageUrl = object.optString("image_url");
                item.downloadUrl = object.optString("download_url");
                item.videoUrl = object.optString("video_url");
                // The optString and optInt calls give defaults for missing keys instead of
                // throwing, so only type and name are required.
                item.count = object.optInt("count");
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
