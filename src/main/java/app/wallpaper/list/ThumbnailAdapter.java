/*
 * Binds a list of PhotoItems to image tiles and reports taps to an optional OnItemClickListener.
 * Each bind starts a Glide load whose ImageLoadListener in mode 0 writes the outcome into the
 * item's loaded flag, and tags the tile with its position so onClick can pass that position on.
 * The list is held by reference, so later changes by the caller show once the adapter is notified.
 */
package app.wallpaper.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import photo.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/** Grid adapter showing PhotoItem thumbnails loaded with Glide. */
public final class ThumbnailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    public final Context context;
    public final List items;
    public final LayoutInflater inflater;
    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener listener;

    public int getItemCount() {
        return items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailHolder h = (ThumbnailHolder) holder;
        PhotoItem item = (PhotoItem) items.get(position);
        // A live sticker's url is the zip of its frames; its list shows the preview image.
        Glide.with(context)
             .load(android.text.TextUtils.isEmpty(item.previewUrl) ? item.url : item.previewUrl)
             .placeholder(2131231153)
             .listener(new ImageLoadListener(item, 0))
             .into(h.image);
        h.itemView.setTag(position);
    }

    public void onClick(View v) {
        OnItemClickListener l = this.listener;
        if (l != null) {
            // The tag is the Integer set in onBindViewHolder, so this is the position at the
            // tile's last bind.
            l.onItemClick((int) (Integer) v.getTag(), v);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(2131624256, parent, false);
        v.setOnClickListener(this);
        ThumbnailHolder holder = new ThumbnailHolder(v);
        holder.image = v.findViewById(2131428078);
        return holder;
    }

    /**
     * The inflater comes from the given context; no listener is set until the caller assigns one.
     */
    public ThumbnailAdapter(Context context, ArrayList items) {
        listener = null;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }
}
