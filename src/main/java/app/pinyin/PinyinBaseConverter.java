package app.pinyin;

import android.text.TextUtils;

/**
 * Converter for languages without a pinyin index: the text is its own spelling and its initial
 * is its first character, lowercased. PinyinInitialConverter overrides both for Chinese.
 */
public class PinyinBaseConverter {

    public String getInitialLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return new String(Character.toChars(text.codePointAt(0))).toLowerCase();
    }

    public String getPinyin(String text) {
        return text == null ? "" : text;
    }
}
