/*
 * Turns text into pinyin using entries from the Chinese sorter, adding a cache of initial letters
 * keyed by first character. getInitialLetter looks only at the first character and falls back to
 * the base converter when no usable pinyin is found, while getPinyin converts the whole text
 * without caching.
 */
package app.pinyin;

import android.text.TextUtils;

import app.analytics.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PinyinInitialConverter extends PinyinBaseConverter {

    /**
     * Maps a first character to the lowercase initial found for it, so repeated lookups for text
     * starting with that character skip the sorter.
     */
    public final HashMap cache = new HashMap();

    @Override
    public final String getInitialLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            String firstChar = text.substring(0, 1);
            if (firstChar.length() > 0) {
                // A leading digit is returned as its own initial and is never cached.
                if (Character.isDigit(Character.codePointAt(firstChar, 0))) {
                    return firstChar;
                }
            }

            // "爱" is mapped to "a" directly
            if (TextUtils.equals(firstChar, "爱")) {
                return "a";
            } else {
                if (!TextUtils.isEmpty(firstChar)) {
                    String cached = (String) this.cache.get(firstChar);
                    if (!TextUtils.isEmpty(cached)) {
                        return cached;
                    }
                }

                // Each entry contributes its alternate reading when type is 2, otherwise its main
                // reading, joined by single spaces; the for loop's update clause appends value
                // after each body runs.
                ArrayList entries = LauncherUtils.getChineseSorter().getPinyinEntries(firstChar);
                if (entries.size() > 0) {
                    StringBuilder builder = new StringBuilder();

                    PinyinEntry entry;
                    String value;
                    for (Iterator iterator = entries.iterator(); iterator.hasNext(); builder.append(value)) {
                        entry = (PinyinEntry) iterator.next();
                        if (2 == entry.type) {
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }
                            value = entry.alternatePinyin;
                        } else {
                            if (builder.length() > 0) {
                                builder.append(' ');
                            }
                            value = entry.pinyin;
                        }
                    }

                    // For example, entries "chang" (type 1) and "zhang" (type 2) build "chang
                    // zhang", giving "c". An empty result falls back to the base converter, and
                    // either way a non-empty answer is cached.
                    if (builder.toString().length() == 0) {
                        value = super.getInitialLetter(text);
                        if (!TextUtils.isEmpty(value)) {
                            this.cache.put(firstChar, value);
                        }

                        return value;
                    } else {
                        value = builder.toString().substring(0, 1).toLowerCase();
                        if (!TextUtils.isEmpty(value)) {
                            this.cache.put(firstChar, value);
                        }

                        return value;
                    }
                } else {
                    // When the sorter finds no entries, the base result is returned without
                    // caching.
                    return super.getInitialLetter(text);
                }
            }
        }
    }

    @Override
    public final String getPinyin(String text) {
        // Uses the same joining rule as getInitialLetter, applied to every entry for the whole
        // text.
        ArrayList entries = LauncherUtils.getChineseSorter().getPinyinEntries(text);
        PinyinEntry entry;
        if (entries.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                entry = (PinyinEntry) iterator.next();
                if (2 == entry.type) {
                    if (builder.length() > 0) {
                        builder.append(' ');
                    }

                    builder.append(entry.alternatePinyin);
                } else {
                    if (builder.length() > 0) {
                        builder.append(' ');
                    }

                    builder.append(entry.pinyin);
                }
            }

            return builder.toString();
        } else {
            return super.getPinyin(text);
        }
    }
}
