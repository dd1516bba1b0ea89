/*
 * A RecyclerView adapter that draws RecommendSection's thumbnail row, with one CardView per entry
 * in the section's uris list. Cards are sized so that four or five fill the row's measured width,
 * and their height comes from the t value of e.s(). Positions within iconIds show that icon, only
 * the last position shows its label, and each card gets an ImageActionClickListener with its
 * position.
 */
package app.wallpaper.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ImageActionClickListener;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    public final RecommendSection section;

    public ThumbnailAdapter(RecommendSection section) {
        this.section = section;
    }

    public final int getItemCount() {
        // The count includes the trailing null entry that RecommendSection appends.
        return section.uris.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
        CardView item = (CardView) viewHolder.itemView;

        float ratio = com.android.billingclient.api.e.s().t(this.section.appContext);
        float cardWidth = this.section.recyclerView.getMeasuredWidth();
        float width = (float) this.section.appContext.getResources()
                .getDimension(2131166656);
        // Four cards across with three gaps: a 1000-pixel row with 16-pixel gaps gives (1000 − 48)
        // / 4 = 238.
        int itemWidth = (int) (cardWidth - width * 3) / 4;

        ArrayList uris = this.section.uris;

        // More than four entries, counting the trailing null, switches to five across with four
        // gaps: (1000 − 64) / 5 = 187.
        if (uris.size() > 4) {
            itemWidth = (int) (this.section.recyclerView.getMeasuredWidth() - width * 4) / 5;
        }

        // The height is the item width times the t value, for example 238 × 2 = 476 for a value of
        // 2.
        item.setLayoutParams(new ViewGroup.LayoutParams(
                itemWidth,
                (int) (itemWidth * ratio)
        ));

        Context context = this.section.appContext;
        float radius = (float) context.getResources()
                .getDimension(2131166655);
        item.setRadius(radius);

        // Only the final item, the trailing null entry, shows its label.
        int visibility = position == uris.size() - 1 ? View.VISIBLE : View.GONE;
        (viewHolder.label).setVisibility(visibility);

        ImageView thumbnail = viewHolder.thumbnail;
        // Clearing first stops a recycled view from keeping the previous position's icon when this
        // position has none.
        thumbnail.setImageDrawable(null);

        ArrayList iconIds = this.section.iconIds;
        // Positions past the icon list keep the empty image; with the defaults, that is the last
        // item.
        if (position < iconIds.size()) {
            thumbnail.setImageResource((Integer) iconIds.get(position));
        }
        viewHolder.itemView.setOnClickListener(
                new ImageActionClickListener(this, position, 2, viewHolder));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.section.activity);
        // The item is inflated against the parent but not attached to it, since RecyclerView
        // attaches items itself.
        View inflate = inflater.inflate(2131624580, parent, false);

        ThumbnailViewHolder holder = new ThumbnailViewHolder(inflate);
        // Both views are looked up once here and cached in the holder, so binding does not search
        // for them again.
        holder.thumbnail = inflate.findViewById(2131429224);
        holder.label = inflate.findViewById(2131427600);

        return holder;
    }
}
