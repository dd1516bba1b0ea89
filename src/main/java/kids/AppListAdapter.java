/*
 * Feeds the kids' zone grid: one cell per AppItem in items, plus a trailing settings cell at
 * position items.size().
 */
package kids;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviren.launcher.R;

import java.util.ArrayList;

/**
 * The kids' zone app grid: the allowed apps (items, AppItem), then one more cell that opens the
 * settings (AppListView treats position items.size() that way).
 */
public class AppListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // Three apps give a count of 4, with position 3 as the settings cell; a null items is
        // counted as empty.
        return (items == null ? 0 : items.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // The settings cell has no item and yields null.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // inflater must be set before the first view is made. Recycled views are rebound, so both
        // branches set the icon and the label.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_kid_app, parent, false);
        ImageView icon = view.findViewById(R.id.kid_app_icon);
        TextView label = view.findViewById(R.id.kid_app_label);
        if (position < items.size()) {
            AppItem item = (AppItem) items.get(position);
            icon.setImageDrawable(item.icon);
            label.setText(item.label);
        } else {
            // The settings cell uses the platform preferences icon and the settings label.
            icon.setImageResource(android.R.drawable.ic_menu_preferences);
            label.setText(R.string.settings_button_label);
        }
        return view;
    }
}
