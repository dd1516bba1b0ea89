package com.zenviren.launcher.allapps;

/**
 * A letter of the A-Z ruler and the first item of the app list under that letter.
 */
public final class AlphabeticalAppsList$FastScrollSectionInfo {
    public final String sectionName;
    public AlphabeticalAppsList$AdapterItem fastScrollToItem;

    public AlphabeticalAppsList$FastScrollSectionInfo(String sectionName) {
        this.sectionName = sectionName;
    }
}
