/*
 * Holds one item row's views, namely the container whose width is set on bind and two
 * icon-and-label slots, all assigned by the adapter after construction.
 */
package app.iconshape.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconShapeHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;

    public ImageView icon1;
    public TextView label1;
    public ImageView icon2;
    public TextView label2;

    public IconShapeHolder(final View itemView) {
        super(itemView);
    }
}
