/*
 * Lazily created singleton that hands out pinyin converters per language code and converts text to
 * an initial letter for the system language read when the manager is built.
 */
package app.pinyin;

import java.util.HashMap;
import java.util.Locale;

public final class PinyinManager {

    public static PinyinManager instance;
    public final static String CHINESE_LANGUAGE = Locale.CHINESE.getLanguage().toLowerCase();

    public final HashMap converters = new HashMap();
    public final PinyinBaseConverter defaultConverter = new PinyinBaseConverter();
    public final String systemLanguage = Locale.getDefault().getLanguage().toLowerCase();


    public static synchronized PinyinManager getInstance() {
        if (instance == null) {
            instance = new PinyinManager();
        }

        return instance;
    }

    /**
     * Chinese, English and Japanese codes (zh, en, ja, in any case) get a PinyinInitialConverter
     * stored under the exact key passed, so "zh" and "ZH" each get their own. Other codes receive
     * the shared default converter, which is never stored in the map.
     */
    public final synchronized PinyinBaseConverter getConverter(String language) {
        PinyinBaseConverter converter = (PinyinBaseConverter) this.converters.get(language);
        if (converter == null) {
            if (CHINESE_LANGUAGE.equals(language) || Locale.CHINA.getLanguage().equalsIgnoreCase(language) || Locale.TRADITIONAL_CHINESE.getLanguage().equalsIgnoreCase(language) || Locale.ENGLISH.getLanguage().equalsIgnoreCase(language) || Locale.JAPAN.getLanguage().equalsIgnoreCase(language) || Locale.JAPANESE.getLanguage().equalsIgnoreCase(language) || Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(language)) {
                converter = new PinyinInitialConverter();
                this.converters.put(language, converter);
            }
        }

        return converter == null ? this.defaultConverter : converter;
    }

    public final String convert(String text) {
        return this.getConverter(this.systemLanguage).getInitialLetter(text);
    }
}
