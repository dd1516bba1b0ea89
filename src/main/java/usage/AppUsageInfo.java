package usage;

import android.content.ComponentName;

import tasks.PriorityItem;

/**
 * One usage record of an app: its install (type TYPE_INSTALL, time the install time) or its
 * last start from the launcher (type TYPE_RECENT). priority orders records of the same time.
 */
public class AppUsageInfo extends PriorityItem {
    public static final long TYPE_INSTALL = 0L;
    public static final long TYPE_RECENT = 1L;

    public final ComponentName component;
    public final long type;
    public long lastClickTime;

    public AppUsageInfo(ComponentName component, long type, long time) {
        this.component = component;
        this.type = type;
        this.time = time;
        this.lastClickTime = time;
    }
}
