/*
 * Lists the activity's apps in a RecyclerView, one titled row each, and lets the user toggle rows
 * in and out of the activity's selectedApps set. The adapter keeps no copy: count and rows are
 * read from the activity on every call, so changes to apps appear once the adapter is notified.
 */
package launcher;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.zenviren.launcher.AppInfo;

import java.util.ArrayList;

import databinding.AppListItemBinding;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final ChoseAppsActivity activity;

    public AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        ArrayList apps = this.activity.apps;
        // A null list counts as empty, so no rows are drawn until the activity fills it.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        android.support.v4.media.FloatAndStringSteps.v(this.activity.apps.get(position));
        AppInfo app = this.activity.apps.get(position);
        TextView title = viewHolder.binding.title;
        title.setText(app.title);
        // A chosen app shows its row activated; a tap adds it to or drops it from selectedApps.
        viewHolder.itemView.setActivated(this.activity.selectedApps.contains(app.componentName));
        viewHolder.itemView.setOnClickListener(v -> {
            // remove returns true when the app was already chosen, making chosen false; otherwise
            // the app is added and chosen is true.
            boolean chosen = !this.activity.selectedApps.remove(app.componentName);
            if (chosen) {
                this.activity.selectedApps.add(app.componentName);
            }
            v.setActivated(chosen);
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        AppListItemBinding binding = AppListItemBinding.inflate(LayoutInflater.from(this.activity), parent, false);
        AppViewHolder viewHolder = new AppViewHolder(binding.getRoot());
        viewHolder.binding = binding;
        return viewHolder;
    }
}
