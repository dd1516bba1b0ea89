package app.usage;

import scoring.ScoredItem;

/** One app's foreground time on one day; its score is that time, so the longest used ranks first. */
public class UsageRecord extends ScoredItem {
    public final int uid;
    public final String packageName;
    /** Milliseconds in the foreground. */
    public final Long usageTime;

    public UsageRecord(int uid, String packageName, long usageTime) {
        this.uid = uid;
        this.packageName = packageName;
        this.usageTime = usageTime;
        this.score = usageTime;
    }
}
