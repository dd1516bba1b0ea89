/*
 * Holds the root, icon, label and check-mark views of one preset row; ThemeAdapter assigns them
 * after inflating the item layout.
 */
package app.rgblight.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 主题视图持有者类
 **/
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public ImageView icon;
    public TextView label;
    public ImageView checkMark;

    public ThemeViewHolder(View view) {
        super(view);
    }
}
