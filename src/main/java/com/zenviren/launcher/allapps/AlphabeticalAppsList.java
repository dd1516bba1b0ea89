package com.zenviren.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.util.ComponentKeyMapper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.pinyin.PinyinManager;

/**
 * The app drawer's apps sorted by name, the items the list shows (section letters and icons),
 * the A-Z ruler's sections, the apps picked in select mode and the predicted apps. A title is
 * filed under its first letter; a Chinese title under its pinyin initial; anything else under "#".
 */
public class AlphabeticalAppsList {

    private final Context mContext;
    private final HashMap<ComponentName, AppInfo> mComponentToAppMap = new HashMap<>();
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private final ArrayList<AppInfo> mFilteredApps = new ArrayList<>();
    private final ArrayList<AlphabeticalAppsList$AdapterItem> mAdapterItems = new ArrayList<>();
    private final ArrayList<AlphabeticalAppsList$FastScrollSectionInfo> mFastScrollerSections = new ArrayList<>();
    private final ArrayList<AppInfo> mSelectedInfos = new ArrayList<>();
    private final ArrayList<ComponentName> mPredictedAppComponents = new ArrayList<>();
    private final ArrayList<ComponentName> mNewInstallComponents = new ArrayList<>();
    private final ArrayList<AppInfo> mPredictedApps = new ArrayList<>();
    private final HashMap<String, String> mCachedSectionNames = new HashMap<>();
    private final Collator mCollator = Collator.getInstance();
    private ArrayList<ComponentName> mSearchResults;
    private AllAppsGridAdapter mAdapter;
    private boolean mShowSections;
    private int mNumAppsPerRow;
    private int mNumPredictedAppsPerRow;

    public AlphabeticalAppsList(Context context) {
        mContext = context;
    }

    public void setAdapter(AllAppsGridAdapter adapter) {
        mAdapter = adapter;
    }

    /** Whether the list shows a letter row above each section. */
    public void setShouldShowVerticalWithSection(boolean showSections) {
        mShowSections = showSections;
    }

    public void setNumAppsPerRow(int numAppsPerRow, int numPredictedAppsPerRow) {
        mNumAppsPerRow = numAppsPerRow;
        mNumPredictedAppsPerRow = numPredictedAppsPerRow;
        updatePredictedApps();
        updateAdapterItems();
    }

    public int getNumAppsPerRow() {
        return mNumAppsPerRow;
    }

    /** The section letter of title, upper case: its first letter, its pinyin initial, or "#". */
    public String computeSectionName(CharSequence title) {
        String key = title == null ? "" : title.toString().trim();
        String cached = mCachedSectionNames.get(key);
        if (cached != null) {
            return cached;
        }
        String name = "#";
        if (!key.isEmpty()) {
            char first = key.charAt(0);
            if (Character.isLetter(first) && first < 0x80) {
                name = String.valueOf(first).toUpperCase(Locale.ROOT);
            } else {
                String initial = PinyinManager.getInstance().convert(key);
                if (!TextUtils.isEmpty(initial) && Character.isLetter(initial.charAt(0)) && initial.charAt(0) < 0x80) {
                    name = initial.substring(0, 1).toUpperCase(Locale.ROOT);
                }
            }
        }
        mCachedSectionNames.put(key, name);
        return name;
    }

    /** Every app, sorted. */
    public List<AppInfo> getApps() {
        return mApps;
    }

    /** The apps the list shows: every app, or the search results while searching. */
    public List<AppInfo> getFilteredApps() {
        return mFilteredApps;
    }

    public List<AlphabeticalAppsList$AdapterItem> getAdapterItems() {
        return mAdapterItems;
    }

    public ArrayList<AlphabeticalAppsList$FastScrollSectionInfo> getFastScrollerSections() {
        return mFastScrollerSections;
    }

    /** Whether a search runs and found nothing. */
    public boolean hasNoFilteredResults() {
        return mSearchResults != null && mFilteredApps.isEmpty();
    }

    public boolean hasFilter() {
        return mSearchResults != null;
    }

    /** Shows only the apps of results, in their order; null shows every app again. */
    public boolean setOrderedFilter(ArrayList<ComponentName> results) {
        if (mSearchResults == results) {
            return false;
        }
        mSearchResults = results;
        updateAdapterItems();
        return true;
    }

    /** Sets every app, replacing what was there. */
    public void setApps(List<AppInfo> apps) {
        mComponentToAppMap.clear();
        addOrUpdateApps(apps);
    }

    public void addOrUpdateApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToAppMap.put(app.componentName, app);
        }
        onAppsUpdated();
    }

    public void removeApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToAppMap.remove(app.componentName);
            mSelectedInfos.remove(app);
        }
        onAppsUpdated();
    }

    /** Sorts the apps by section letter, then by title, and rebuilds the list's items. */
    public void onAppsUpdated() {
        mApps.clear();
        mApps.addAll(mComponentToAppMap.values());
        Collections.sort(mApps, (a, b) -> {
            String sa = computeSectionName(a.title);
            String sb = computeSectionName(b.title);
            if (!sa.equals(sb)) {
                // "#" goes after the letters.
                if (sa.equals("#")) {
                    return 1;
                } else if (sb.equals("#")) {
                    return -1;
                }
                return sa.compareTo(sb);
            }
            int c = mCollator.compare(String.valueOf(a.title), String.valueOf(b.title));
            return c != 0 ? c : a.componentName.compareTo(b.componentName);
        });
        updatePredictedApps();
        updateAdapterItems();
    }

    private void updateAdapterItems() {
        mFilteredApps.clear();
        mAdapterItems.clear();
        mFastScrollerSections.clear();
        if (mSearchResults != null) {
            for (ComponentName cn : mSearchResults) {
                AppInfo app = mComponentToAppMap.get(cn);
                if (app != null) {
                    mFilteredApps.add(app);
                }
            }
        } else {
            mFilteredApps.addAll(mApps);
        }
        String lastSection = null;
        AlphabeticalAppsList$FastScrollSectionInfo section = null;
        int appIndex = 0;
        for (AppInfo app : mFilteredApps) {
            String sectionName = computeSectionName(app.title);
            if (!sectionName.equals(lastSection)) {
                lastSection = sectionName;
                section = new AlphabeticalAppsList$FastScrollSectionInfo(sectionName);
                mFastScrollerSections.add(section);
                if (mShowSections && mSearchResults == null) {
                    mAdapterItems.add(new AlphabeticalAppsList$AdapterItem(
                            AlphabeticalAppsList$AdapterItem.VIEW_TYPE_SECTION, mAdapterItems.size(), sectionName, null, -1));
                }
            }
            AlphabeticalAppsList$AdapterItem item = new AlphabeticalAppsList$AdapterItem(
                    AlphabeticalAppsList$AdapterItem.VIEW_TYPE_ICON, mAdapterItems.size(), sectionName, app, appIndex++);
            if (section.fastScrollToItem == null) {
                section.fastScrollToItem = item;
            }
            mAdapterItems.add(item);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The position in the list of the first item of section sectionName, or -1. */
    public int getPositionOfSection(String sectionName) {
        for (AlphabeticalAppsList$FastScrollSectionInfo info : mFastScrollerSections) {
            if (TextUtils.equals(info.sectionName, sectionName)) {
                return info.fastScrollToItem.position;
            }
        }
        return -1;
    }

    public ArrayList<AppInfo> getSelectedInfos() {
        return mSelectedInfos;
    }

    public void addSelected(AppInfo app) {
        if (!mSelectedInfos.contains(app)) {
            mSelectedInfos.add(app);
        }
    }

    public void removeSelectedInfo(AppInfo app) {
        mSelectedInfos.remove(app);
    }

    public void clearSelectedInfos() {
        mSelectedInfos.clear();
    }

    public boolean isSelected(AppInfo app) {
        return mSelectedInfos.contains(app);
    }

    /** Selects the apps of components that the list holds. */
    public void selectComponents(List<ComponentName> components) {
        for (ComponentName cn : components) {
            AppInfo app = mComponentToAppMap.get(cn);
            if (app != null) {
                addSelected(app);
            }
        }
    }

    /**
     * Sets the predicted apps, most likely first. The entries are ComponentNames or
     * ComponentKeyMappers (the keys of the usage records).
     */
    public void setPredictedAppComponents(List<?> components) {
        mPredictedAppComponents.clear();
        for (Object o : components) {
            ComponentName cn = o instanceof ComponentName ? (ComponentName) o
                    : o instanceof ComponentKeyMapper ? ((ComponentKeyMapper) o).getComponentKey().componentName : null;
            if (cn != null) {
                mPredictedAppComponents.add(cn);
            }
        }
        updatePredictedApps();
    }

    /** Sets the newly installed apps, newest first; they follow the predicted apps. */
    public void setNewInstallAppsComponents(List<?> components) {
        mNewInstallComponents.clear();
        for (Object o : components) {
            ComponentName cn = o instanceof ComponentName ? (ComponentName) o
                    : o instanceof ComponentKeyMapper ? ((ComponentKeyMapper) o).getComponentKey().componentName : null;
            if (cn != null) {
                mNewInstallComponents.add(cn);
            }
        }
        updatePredictedApps();
    }

    private void updatePredictedApps() {
        mPredictedApps.clear();
        ArrayList<ComponentName> components = new ArrayList<>(mPredictedAppComponents);
        for (ComponentName cn : mNewInstallComponents) {
            if (!components.contains(cn)) {
                components.add(cn);
            }
        }
        for (ComponentName cn : components) {
            AppInfo app = mComponentToAppMap.get(cn);
            if (app != null) {
                mPredictedApps.add(app);
            }
            if (mNumPredictedAppsPerRow > 0 && mPredictedApps.size() == mNumPredictedAppsPerRow) {
                break;
            }
        }
    }

    /** The predicted apps, then the new apps, that are installed: at most one row. */
    public List<AppInfo> getPredictedApps() {
        return mPredictedApps;
    }
}
