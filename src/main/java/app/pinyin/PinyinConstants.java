/*
 * Holds one shared static list, created empty, for pinyin entries.
 */
package app.pinyin;

import java.util.ArrayList;

public abstract class PinyinConstants {

    public static final ArrayList entries = new ArrayList();
}
