/*
 * Feeds ListItem rows to a RecyclerView, each with a selection badge and an optional subtitle.
 * Selection runs in one of two modes: with selectedKey set, the row whose value equals it shows
 * the badge; with selectedKey null, rows whose value parses to an integer held in selectedIds do.
 * Taps on a row's click view reach onClick, which asks the SelectionListener before changing the
 * key and refreshing every row.
 */
package app.math;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public SelectionListener listener;
    /**
     * Read only when selectedKey is null; holds Integer ids compared against parsed item values.
     */
    public ArrayList selectedIds;
    public ArrayList items;
    /**
     * Null keeps the adapter in id-list mode, since onClick only replaces the key when it is
     * already non-null.
     */
    public String selectedKey;

    public ItemAdapter(String selectedKey, ArrayList items) {
        this.selectedIds = new ArrayList();
        this.items = items;
        this.selectedKey = selectedKey;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        ListItem listItem = (ListItem) this.items.get(i);
        itemHolder.iconView.setImageResource(listItem.iconRes);
        // Restores the icon size saved at creation, undoing the 50 dp override a recycled holder
        // may still carry from the icon-only row.
        int[] iconSize = (int[]) itemHolder.iconView.getTag();
        ViewGroup.LayoutParams iconParams = itemHolder.iconView.getLayoutParams();
        iconParams.width = iconSize[0];
        iconParams.height = iconSize[1];
        itemHolder.iconView.setLayoutParams(iconParams);
        TextView textView = itemHolder.titleView;
        String title = listItem.title;
        textView.setText(title);
        String key = this.selectedKey;
        View view = itemHolder.clickView;
        ImageView imageView = itemHolder.badgeView;
        String value = listItem.value;
        if (key == null) {
            ArrayList ids = this.selectedIds;
            if (ids != null) {
                // In id mode each value must be a decimal integer; parseInt sits outside the try,
                // which covers only the visibility call.
                int parseInt = Integer.parseInt(value);
                try {
                    imageView.setVisibility(ids.contains(Integer.valueOf(parseInt)) ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    // ignored
                }
            }
        } else {
            if (TextUtils.equals(key, value)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A row whose title matches this string resource becomes icon-only: icon resized to 50
            // dp, title cleared and badge hidden.
            if (TextUtils.equals(title, view.getContext().getResources().getString(2132018078))) {
                ViewGroup.LayoutParams layoutParams = itemHolder.iconView.getLayoutParams();
                // Converts 50 dp with the system density; at density 2.0 this is 100 px.
                layoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().density * ((float) 50));
                layoutParams.height = (int) (((float) 50) * Resources.getSystem().getDisplayMetrics().density);
                itemHolder.titleView.setText("");
                itemHolder.badgeView.setVisibility(View.GONE);
            }
        }
        if (listItem.selected) {
            itemHolder.subtitleView.setVisibility(View.VISIBLE);
            itemHolder.subtitleView.setText(listItem.subtitle);
        } else {
            itemHolder.subtitleView.setVisibility(View.GONE);
        }
        // onClick reads this position tag to find the tapped item.
        view.setTag(Integer.valueOf(i));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131427911) {
            int intValue = ((Integer) view.getTag()).intValue();
            ListItem listItem = (ListItem) this.items.get(intValue);
            String value = listItem.value;
            SelectionListener selectionListener = this.listener;
            // With no listener set, taps do nothing.
            if (selectionListener != null && selectionListener.shouldSelect(value)) {
                // In id mode only a refresh happens; selectedIds is not changed here.
                if (this.selectedKey != null) {
                    this.selectedKey = value;
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131624423, viewGroup, false);
        ItemHolder itemHolder = new ItemHolder(view);
        itemHolder.iconView = (ImageView) view.findViewById(2131428140);
        ViewGroup.LayoutParams iconParams = itemHolder.iconView.getLayoutParams();
        // Saves the icon's layout width and height so every bind can reset them.
        itemHolder.iconView.setTag(new int[] {iconParams.width, iconParams.height});
        itemHolder.badgeView = (ImageView) view.findViewById(2131428148);
        itemHolder.titleView = (TextView) view.findViewById(2131429109);
        itemHolder.clickView = view.findViewById(2131427911);
        itemHolder.subtitleView = (TextView) view.findViewById(2131428978);
        itemHolder.clickView.setOnClickListener(this);
        return itemHolder;
    }

    /**
     * Leaves items, selectedIds and the key null; items must be set before getItemCount is called.
     */
    public ItemAdapter() {
    }
}
