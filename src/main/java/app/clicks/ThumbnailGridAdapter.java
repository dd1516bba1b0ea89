/*
 * Grid adapter over parallel arrays: each cell loads imageResIds[position] into its thumbnail with
 * Glide, and shows and tags labels[position]. labels must therefore be at least as long as
 * imageResIds.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Simple grid adapter of image resources
 */

public final class ThumbnailGridAdapter extends BaseAdapter {

    public int itemHeight;
    public Context context;
    public String[] labels;
    public int[] imageResIds;
    public LayoutInflater inflater;

    public int getCount() {
        return imageResIds != null ? imageResIds.length : 0;
    }

    /**
     * Returns the resource id itself, boxed as an Integer.
     */
    public Object getItem(int position) {
        return imageResIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // itemHeight is applied only when a cell is inflated, so recycled cells keep the height
        // they were created with.
        if (convertView == null) {
            convertView = inflater.inflate(2131624577, parent, false);
            // 设置图标高度
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            lp.height = itemHeight;
        }

        // 引用照片和标签
        ImageView thumbnail = (ImageView) convertView.findViewById(2131429193);
        TextView label = (TextView) convertView.findViewById(2131429192);

        // Glide is bound to the adapter's context rather than to the view.
        Glide.with(context).load(imageResIds[position]).into(thumbnail);
        label.setText(labels[position]);

        // 设置每个视图的tag为其标签
        convertView.setTag(labels[position]);

        // 返回视图
        return convertView;
    }
}
