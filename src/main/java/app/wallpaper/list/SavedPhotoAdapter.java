/*
 * Shows saved wallpaper files, given as path strings, as cards sized from the screen, and opens
 * the save screen on tap. onCreateViewHolder sizes each card once, onBindViewHolder loads the file
 * with Glide and tags the view with its position, and onClick reads that tag back to send as the
 * position extra. context, paths, inflater and listener are public fields that must be set before
 * the RecyclerView asks for items.
 */
package app.wallpaper.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LauncherUtils;
import app.threading.CallbackAdapter;

import com.bumptech.glide.Glide;
import com.renmeria.RenmeRiaActivity;
import com.renmeria.RenmeRiaSaveActivity;
import com.renmeria.ui.RoundRectImageView;

import java.io.File;
import java.util.List;

/** Grid adapter showing previously saved wallpapers. */
public final class SavedPhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    public Context context;
    /**
     * File paths as Strings; each is wrapped in a file Uri on bind, and the list size is the item
     * count.
     */
    public List paths;
    public LayoutInflater inflater;
    public CallbackAdapter listener;

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoCardHolder cardHolder = (PhotoCardHolder) holder;
        // Loads from a file Uri built from the path; the placeholder shows until the image is
        // decoded.
        Glide.with(context)
             .load(Uri.fromFile(new File((String) paths.get(position))))
             .placeholder(2131231153)
             .into(cardHolder.image);
        // The boxed Integer stored here is what onClick unboxes; a recycled view is retagged on
        // every bind.
        cardHolder.itemView.setTag(position);
    }

    /** Opens the save screen for the tapped wallpaper. */
    @Override
    public void onClick(View view) {
        // With no listener, taps are ignored. Otherwise listener.target must be a
        // RenmeRiaActivity.
        if (listener != null) {
            int position = (Integer) view.getTag();
            RenmeRiaActivity activity = (RenmeRiaActivity) listener.target;
            Intent intent = new Intent(activity, RenmeRiaSaveActivity.class);
            // Only the index is passed, not the path.
            intent.putExtra("position", position);
            activity.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card gets the same size, so the height is set once per created view rather than on
        // each bind.
        View child = inflater.inflate(2131624306, parent, false);
        child.setOnClickListener(this);
        PhotoCardHolder holder = new PhotoCardHolder(child);
        Context ctx = context;
        holder.container = (FrameLayout) child.findViewById(2131427912);
        holder.image = (RoundRectImageView)child.findViewById(2131428093);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Half the screen width less 18 dp; for example, on a 1080x2340 screen where 18 dp gives
        // 54 px, the width is 540 - 54 = 486 and the height 486 * 2340 / 1080 = 1053.
        int itemWidth = (metrics.widthPixels / 2)
                - LauncherUtils.dpToPixels(ctx, 18.0F);
        // The cell keeps the screen's aspect ratio.
        int itemHeight = (int) (itemWidth * metrics.heightPixels * 1.0F / metrics.widthPixels);
        // The cast needs the card's params to come from a GridLayoutManager; only the height is
        // overridden.
        GridLayoutManager.LayoutParams params =
                (GridLayoutManager.LayoutParams) holder.container.getLayoutParams();
        params.height = itemHeight;
        holder.container.setLayoutParams(params);
        return holder;
    }
}
