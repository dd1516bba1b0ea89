package app.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Per-app usage of one day, read from UsageStatsManager (needs the usage-access permission).
 * loadDay fills records; the usage screens read and sort that list.
 */
public final class UsageRepository {
    private static UsageRepository instance;

    public final Context context;
    /** Apps used on the last loaded day, one record each. */
    public final ArrayList<UsageRecord> records = new ArrayList<>();

    private UsageRepository(Context context) {
        this.context = context;
    }

    public static synchronized UsageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new UsageRepository(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Loads the usage of the day dayOffset days before today (0 is today), from midnight to
     * midnight, into records. Apps with no foreground time are left out.
     */
    public void loadDay(int dayOffset) {
        records.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -dayOffset);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long end = Math.min(calendar.getTimeInMillis(), System.currentTimeMillis());

        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(start, end);
        if (stats == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
            long time = entry.getValue().getTotalTimeInForeground();
            if (time <= 0) {
                continue;
            }
            int uid;
            try {
                uid = pm.getApplicationInfo(entry.getKey(), 0).uid;
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since: its time is still counted.
                uid = -1;
            }
            records.add(new UsageRecord(uid, entry.getKey(), time));
        }
    }
}
