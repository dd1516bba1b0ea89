/*
 * Feeds the 3D wallpaper grid from items, a list of WallpaperBean. Binding loads each preview
 * through Glide and stores the cell's position as its thumbnail's tag. The adapter is the click
 * listener of every thumbnail: it reads that tag back to pick the bean and starts the preview from
 * callbacks.target. context, placeholder and screenWidth must be set before cells are made or
 * bound.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmeria.R;
import com.evmeria.store.Wallpaper3dPreview;

import java.util.List;

import app.misc.AppCallbacks;
import app.wallpaper.model.WallpaperBean;

/**
 * Grid of the 3D wallpaper store. Each cell shows a wallpaper's preview picture (half the screen
 * wide, 16:9 upright) and name; a tap opens Wallpaper3dPreview with the bean. callbacks' target
 * is the store screen that starts it.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> implements View.OnClickListener {
    /**
     * Its target must be an Activity, because onClick casts it and starts the preview from it.
     */
    public AppCallbacks callbacks;
    public Drawable placeholder;
    public Context context;
    public int screenWidth;
    /**
     * getItemCount treats null as an empty grid, but binding and clicks read the list directly, so
     * it must be set once cells exist.
     */
    public List items;

    /** One grid cell. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;
        public final ImageView vipTag;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.thumb);
            name = view.findViewById(R.id.name);
            vipTag = view.findViewById(R.id.vip_tag);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_3d, parent, false);
        Holder holder = new Holder(view);
        // Integer maths: a 1080-pixel screen gives a thumbnail 540 pixels wide and 540 * 16 / 9 =
        // 960 pixels tall.
        int width = screenWidth / 2;
        ViewGroup.LayoutParams params = holder.thumb.getLayoutParams();
        params.width = width;
        params.height = width * 16 / 9;
        holder.thumb.setLayoutParams(params);
        holder.thumb.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WallpaperBean bean = (WallpaperBean) items.get(position);
        Glide.with(context).load(bean.wallpaperPreviewUrl).placeholder(placeholder).into(holder.thumb);
        // Recycled holders get their new position here, so the tag matches the shown bean when
        // onClick reads it.
        holder.thumb.setTag(position);
        holder.name.setText(bean.wallpaperName);
        holder.vipTag.setVisibility(bean.enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        WallpaperBean bean = (WallpaperBean) items.get((Integer) view.getTag());
        Activity host = (Activity) callbacks.target;
        Intent intent = new Intent(host, Wallpaper3dPreview.class);
        intent.putExtra("WallpaperBean", bean);
        host.startActivity(intent);
    }
}
