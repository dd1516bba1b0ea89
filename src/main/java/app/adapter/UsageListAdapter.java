/*
 * Each bind reads one UsageRecord from data by position and resolves its label and icon from
 * PackageManager afresh, so nothing is cached between binds. formatDuration is static and can be
 * used without an adapter.
 */
package app.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.usage.UsageRecord;

import java.util.ArrayList;

/** Rows of the usage detail screen: each app's icon, name and foreground time ("1h 5m"). */
public final class UsageListAdapter extends RecyclerView.Adapter<UsageListAdapter.Holder> {
    /**
     * Rows come straight from this list, so after replacing or changing it the caller must notify
     * the adapter before the RecyclerView shows the change.
     */
    public ArrayList<UsageRecord> data = new ArrayList<>();

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView time;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.usage_icon);
            name = view.findViewById(R.id.usage_name);
            time = view.findViewById(R.id.usage_time);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UsageRecord record = data.get(position);
        PackageManager pm = holder.itemView.getContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(record.packageName, 0);
            holder.name.setText(pm.getApplicationLabel(info));
            holder.icon.setImageDrawable(pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            holder.name.setText(record.packageName);
            holder.icon.setImageDrawable(null);
        }
        holder.time.setText(formatDuration(record.usageTime));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** 3,900,000 ms gives "1h 5m"; under an hour only minutes: "12m". */
    public static String formatDuration(long millis) {
        // Integer division drops leftover seconds. For example 59,999 ms gives 0 minutes and shows
        // "0m", and 3,659,000 ms still gives "1h 0m".
        long minutes = millis / 60000L;
        return minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
    }
}
