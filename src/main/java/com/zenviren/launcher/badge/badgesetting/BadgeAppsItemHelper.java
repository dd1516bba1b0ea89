package com.zenviren.launcher.badge.badgesetting;

import com.zenviren.launcher.AppInfo;

import java.util.ArrayList;

/**
 * The rows of the notification-badge list, in order: master switch (1000), badge settings entry
 * (1001), recommended header (1002) and apps (1004), common header (1003) and apps (1005). An app
 * row keeps its index in its section's list.
 */
final class BadgeAppsItemHelper {
    static final int TYPE_MASTER_SWITCH = 1000;
    static final int TYPE_SETTING = 1001;
    static final int TYPE_RECOMMENDED_HEADER = 1002;
    static final int TYPE_COMMON_HEADER = 1003;
    static final int TYPE_RECOMMENDED_APP = 1004;
    static final int TYPE_COMMON_APP = 1005;

    private final ArrayList<BadgeAppsItemInfo> itemInfo = new ArrayList<>();

    BadgeAppsItemHelper(ArrayList<AppInfo> recommendedApps, ArrayList<AppInfo> commonApps) {
        itemInfo.add(new BadgeAppsItemInfo(TYPE_MASTER_SWITCH, -1));
        itemInfo.add(new BadgeAppsItemInfo(TYPE_SETTING, -1));
        itemInfo.add(new BadgeAppsItemInfo(TYPE_RECOMMENDED_HEADER, -1));
        for (int i = 0; i < recommendedApps.size(); i++) {
            itemInfo.add(new BadgeAppsItemInfo(TYPE_RECOMMENDED_APP, i));
        }
        itemInfo.add(new BadgeAppsItemInfo(TYPE_COMMON_HEADER, -1));
        for (int i = 0; i < commonApps.size(); i++) {
            itemInfo.add(new BadgeAppsItemInfo(TYPE_COMMON_APP, i));
        }
    }

    ArrayList<BadgeAppsItemInfo> getItemInfo() {
        return itemInfo;
    }

    /**
     * One row: its type and, for an app row, its index in its section.
     */
    static final class BadgeAppsItemInfo {
        private final int type;
        private final int sectionPosition;

        BadgeAppsItemInfo(int type, int sectionPosition) {
            this.type = type;
            this.sectionPosition = sectionPosition;
        }

        int getType() {
            return type;
        }

        int getSectionPosition() {
            return sectionPosition;
        }
    }
}
