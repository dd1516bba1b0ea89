package app.pinyin;

import android.os.Build;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * Splits a name into pinyin tokens, like AOSP's HanziToPinyin: runs of Latin-1 characters become
 * one type 1 entry each, every Han character becomes its own type 2 entry, and runs of anything
 * else become type 3 entries; spaces only separate tokens. The tree holds no syllable table, so a
 * Han character's alternatePinyin is only its pinyin initial (upper case), found by comparing it
 * with the boundary characters in charTable under the Chinese (pinyin) collator.
 */
public final class ChineseSorter {

    private static final int TYPE_LATIN = 1;
    private static final int TYPE_PINYIN = 2;
    private static final int TYPE_UNKNOWN = 3;

    /**
     * The first character of each initial in pinyin collation order (Android's ICU zh data); the
     * letter at the same index in INITIALS is that initial. No syllable starts with I, U or V.
     */
    public static final char[] charTable = {
            '\u963F', '\u4E37', '\u5693', '\u5491', '\u59B8', '\u53D1', '\u65EE', '\u54C8', '\u4E0C',
            '\u5494', '\u5783', '\u5463', '\u55EF', '\u5594', '\u5991', '\u4E03', '\u5465', '\u4EE8',
            '\u4ED6', '\u5C72', '\u5915', '\u4E2B', '\u5E00'};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * The last character with a pinyin reading in the collation; Han characters sorting after it
     * have no reading there and are not converted.
     */
    private static final String LAST_PINYIN_CHAR = "\u5497";

    public static ChineseSorter instance;

    /**
     * Whether the platform has a Chinese collator; without one no entries are produced.
     */
    public final boolean hasChineseCollator;
    /**
     * charTable holds ICU's pinyin order: on API 24+ ICU's collator is asked directly, since
     * java.text's Chinese collator is ICU's only on Android (a JVM's own orders Han differently).
     */
    public final Comparator<Object> collator = Build.VERSION.SDK_INT >= 24
            ? android.icu.text.Collator.getInstance(Locale.CHINA) : Collator.getInstance(Locale.CHINA);

    public ChineseSorter(boolean hasChineseCollator) {
        this.hasChineseCollator = hasChineseCollator;
    }

    /**
     * Returns the tokens of text in order; empty when text is empty or there is no Chinese
     * collator.
     */
    public ArrayList getPinyinEntries(String text) {
        ArrayList entries = new ArrayList();
        if (!this.hasChineseCollator || text == null || text.length() == 0) {
            return entries;
        }
        StringBuilder run = new StringBuilder();
        int runType = TYPE_LATIN;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSpaceChar(c)) {
                addRun(entries, run, runType);
                continue;
            }
            String initial = c < 256 ? null : getInitial(c);
            if (initial != null) {
                addRun(entries, run, runType);
                PinyinEntry entry = new PinyinEntry();
                entry.type = TYPE_PINYIN;
                entry.pinyin = String.valueOf(c);
                entry.alternatePinyin = initial;
                entries.add(entry);
                continue;
            }
            int type = c < 256 ? TYPE_LATIN : TYPE_UNKNOWN;
            if (type != runType) {
                addRun(entries, run, runType);
            }
            run.append(c);
            runType = type;
        }
        addRun(entries, run, runType);
        return entries;
    }

    /**
     * Adds the pending run, if any, as one entry whose spelling is the run itself, and empties it.
     */
    private static void addRun(ArrayList entries, StringBuilder run, int type) {
        if (run.length() == 0) {
            return;
        }
        PinyinEntry entry = new PinyinEntry();
        entry.type = type;
        entry.pinyin = run.toString();
        entry.alternatePinyin = entry.pinyin;
        entries.add(entry);
        run.setLength(0);
    }

    /**
     * The pinyin initial of a Han character, or null when c is not Han or has no reading.
     */
    private String getInitial(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return null;
        }
        String s = String.valueOf(c);
        if (this.collator.compare(s, LAST_PINYIN_CHAR) > 0) {
            return null;
        }
        // Last boundary not after c.
        int low = 0;
        int high = charTable.length - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (this.collator.compare(s, String.valueOf(charTable[mid])) >= 0) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found < 0 ? null : String.valueOf(INITIALS.charAt(found));
    }
}
