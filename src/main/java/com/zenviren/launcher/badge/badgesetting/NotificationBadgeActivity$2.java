/*
 * Orders AppInfo entries for the badge settings screens. Apps whose package is in the host
 * activity's selected-package list come first, then the rest. Each group is sorted by trimmed
 * title with a default-locale Collator, and ties are broken by component name. The constructor
 * used fixes mode, which chooses which activity's selection is read. compare fetches that list
 * from the host on every call, so the list must be filled before sorting starts.
 */
package com.zenviren.launcher.badge.badgesetting;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviren.launcher.AppInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

final class NotificationBadgeActivity$2 implements Comparator {
    /**
     * 0 reads the selection of NotificationBadgeActivity, 1 that of SetMoreAppsShowBadgeActivity;
     * any other value makes compare return 0, treating all apps as equal.
     */
    public final int mode;
    /**
     * One Collator for the default locale per comparator, so titles compare by locale rules rather
     * than raw char codes.
     */
    private final Collator collator;
    /**
     * Stored as the common base type and cast back in compare according to mode; the cast matches
     * the type passed to the constructor that set that mode.
     */
    final AppCompatActivity hostActivity;

    public NotificationBadgeActivity$2(NotificationBadgeActivity hostActivity) {
        mode = 0;
        this.hostActivity = hostActivity;
        collator = Collator.getInstance();
    }

    public NotificationBadgeActivity$2(SetMoreAppsShowBadgeActivity hostActivity) {
        mode = 1;
        this.hostActivity = hostActivity;
        collator = Collator.getInstance();
    }

    @Override
    public int compare(Object firstApp, Object secondApp) {
        switch (mode) {

            case 0:

                boolean aChecked = false;
                boolean bChecked = false;
                ArrayList selectPkgs = NotificationBadgeActivity.getSelectedPkgs((NotificationBadgeActivity) hostActivity);
                // A null or empty selection leaves both flags false, so the order falls through to
                // titles alone.
                if (selectPkgs != null && !(NotificationBadgeActivity.getSelectedPkgs
                        (((NotificationBadgeActivity) hostActivity)).isEmpty())) {
                    // An app without a component name never counts as selected here; indexOf scans
                    // the whole list, so each comparison costs time linear in the number of
                    // selected packages.
                    aChecked = ((AppInfo) firstApp).componentName != null && NotificationBadgeActivity.getSelectedPkgs
                            ((NotificationBadgeActivity) hostActivity).indexOf(((AppInfo) firstApp).componentName.getPackageName()) > -1;
                    bChecked = ((AppInfo) secondApp).componentName != null && NotificationBadgeActivity.getSelectedPkgs
                            ((NotificationBadgeActivity) hostActivity).indexOf(((AppInfo) secondApp).componentName.getPackageName()) > -1;
                }
                // Example: selection ["com.a"], app com.a titled "Zed" and app com.b titled
                // "Alpha"; only the first is checked, so -1 puts Zed ahead despite its title.
                if (aChecked && !bChecked) {
                    return -1;
                } else if (bChecked && !aChecked) {
                    return 1;
                } else {
                    String keyA = ((AppInfo) firstApp).title != null ? ((AppInfo) firstApp).title.toString().trim() : "";
                    keyA = keyA.length() == 0 ? "" : keyA;
                    String keyB = ((AppInfo) secondApp).title != null ? ((AppInfo) secondApp).title.toString().trim() : "";
                    keyB = keyB.length() == 0 ? "" : keyB;
                    int nameResult = collator.compare(keyA, keyB);
                    // Titles equal after trimming, such as " Mail" and "Mail", give 0 here and are
                    // separated by ComponentName order, keeping the order total.
                    if (nameResult == 0) {
                        return ((AppInfo) firstApp).componentName.compareTo(((AppInfo) secondApp).componentName);
                    }
                    return nameResult;
                }

            case 1:

                // Same ordering as mode 0, but reading the selection held by
                // SetMoreAppsShowBadgeActivity.
                boolean isChecked = false;
                boolean isChecked1 = false;
                ArrayList selectedPkgs = SetMoreAppsShowBadgeActivity.getSelectedPkgs((SetMoreAppsShowBadgeActivity) hostActivity);
                if (selectedPkgs != null && !(SetMoreAppsShowBadgeActivity.getSelectedPkgs
                        (((SetMoreAppsShowBadgeActivity) hostActivity)).isEmpty())) {
                    isChecked = SetMoreAppsShowBadgeActivity.getSelectedPkgs
                            ((SetMoreAppsShowBadgeActivity) hostActivity).indexOf(((AppInfo) firstApp).componentName.getPackageName()) > -1;
                    isChecked1 = SetMoreAppsShowBadgeActivity.getSelectedPkgs
                            ((SetMoreAppsShowBadgeActivity) hostActivity).indexOf(((AppInfo) secondApp).componentName.getPackageName()) > -1;
                }
                if (isChecked && !isChecked1) {
                    return -1;
                } else if (isChecked1 && !isChecked) {
                    return 1;
                } else {
                    String keyA = ((AppInfo) firstApp).title != null ? ((AppInfo) firstApp).title.toString().trim() : "";
                    keyA = keyA.length() == 0 ? "" : keyA;
                    String keyB = ((AppInfo) secondApp).title != null ? ((AppInfo) secondApp).title.toString().trim() : "";
                    keyB = keyB.length() == 0 ? "" : keyB;
                    int nameResult = collator.compare(keyA, keyB);
                    if (nameResult == 0) {
                        return ((AppInfo) firstApp).componentName.compareTo(((AppInfo) secondApp).componentName);
                    }
                    return nameResult;
                }


        }

        // Reached only when mode is neither 0 nor 1.
        return 0;
    }
}
