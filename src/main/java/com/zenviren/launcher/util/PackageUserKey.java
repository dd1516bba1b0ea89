package com.zenviren.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.AppInfo;

import java.util.Objects;

/**
 * A package of one user: the key under which notification badges are kept.
 */
public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser;

    public PackageUserKey(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
    }

    /**
     * Makes this the key of info's app (for the current user); returns false, leaving the key as
     * it was, when info names no app.
     */
    public boolean updateFromItemInfo(ItemInfo info) {
        ComponentName cn = info instanceof AppInfo ? ((AppInfo) info).componentName
                : info instanceof ShortcutInfo ? ((ShortcutInfo) info).getTargetComponent() : null;
        if (cn == null) {
            return false;
        }
        mPackageName = cn.getPackageName();
        mUser = android.os.Process.myUserHandle();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageUserKey)) {
            return false;
        }
        PackageUserKey other = (PackageUserKey) o;
        return Objects.equals(mPackageName, other.mPackageName) && Objects.equals(mUser, other.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mUser);
    }
}
