/*
 * Mutable record of a pinyin reading, an alternate reading and a type code.
 */
package app.pinyin;

public final class PinyinEntry {
    public String pinyin;
    public String alternatePinyin;
    public int type;
}
