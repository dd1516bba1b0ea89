/*
 * Holds the title TextView of a header row, found once from R.id.title so that binding can set its
 * text directly.
 */
package app.iconshape.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.extra.iconshape.R;

public final class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public HeaderHolder(final View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
    }
}
