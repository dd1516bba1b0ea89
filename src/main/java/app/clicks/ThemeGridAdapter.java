/*
 * Backs a grid of theme cards. It sizes each card from the screen width and binds a theme's title,
 * preview image, favorite star and like count into a recycled item view. It also attaches click
 * listeners to the image and to the like area. Preview images load through Glide with a
 * placeholder fallback. The like count comes from ThemePrefs and is reconciled against the item's
 * own count on every bind. recycle() releases the context, inflater, list and cache, after which
 * getCount() reports zero.
 */
package app.clicks;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import app.theme.data.ThemeData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.ThemeTabActivity;

import app.drawable.PlaceholderDrawable;

import java.util.ArrayList;
import java.util.List;

public final class ThemeGridAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List items;
    public final int itemWidth;
    public final int itemHeight;
    public final LruCache cache;
    public final PlaceholderDrawable placeholder;

    /**
     * Overwritten on every getView call, so these hold the like state of the most recently bound
     * row, not of any particular item.
     */
    public boolean isLiked;
    public int likeTimes;

    public ThemeGridAdapter(Context context, ArrayList items) {
        this.context = context;
        placeholder = new PlaceholderDrawable(context, 0);

        if (ThemeTabActivity.showThemeBackground) {
            this.context.getResources();
        }
        cache = new LruCache(20);

        this.items = items;

        int columns = this.context.getResources().getInteger(R.integer.default_page_width);
        int screenWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int padding = (int) (12 * metrics.density);
        // Fits `columns` cards plus `columns + 1` gaps of 12dp into the shorter screen side, so
        // the width is the same in either orientation. For example, 3 columns on a 1080px side at
        // density 3 gives padding 36 and (1080 - 36*4) / 3 = 312px.
        itemWidth = (screenWidth - padding * (columns + 1)) / columns;

        // Cards keep a fixed 1.78 height-to-width ratio: a 312px width gives (int) 555.36 = 555px.
        itemHeight = (int) (((float) itemWidth) * 1.78f);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public final void recycle() {
        this.context = null;
        this.inflater = null;
        for (ThemeData item : (List<ThemeData>) items) {
            item.reset();
        }
        items.clear();
        items = null;
        if (cache != null) {
            cache.evictAll();
        }
    }

    @Override
    public final int getCount() {
        // Guards against the null list left by recycle(), so the grid asks for no rows once
        // recycled.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_new_item_view, parent, false);
        }

        ThemeData data = (ThemeData) items.get(position);

        // Title
        TextView title = (TextView) convertView.findViewById(R.id.theme_title);
        // Image
        ImageView image = (ImageView) convertView.findViewById(R.id.theme_image);
        // Favorites
        ImageView starView = (ImageView) convertView.findViewById(R.id.like_star);

        if (starView != null) {
            starView.setVisibility(data.isFavorite ? View.VISIBLE : View.GONE);
        }

        // Item size
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The image is set to the computed card size on every bind, because a recycled view may
        // carry whatever parameters it had before.
        params.width = itemWidth;
        params.height = itemHeight;
        image.setLayoutParams(params);

        image.setOnClickListener(
                new ThemeClickListener(0, this, data)
        );
        // thumb
        ImageView thumbView = (ImageView) convertView.findViewById(R.id.like_thumb);
        // like count text
        TextView likeView = (TextView) convertView.findViewById(R.id.like_times);
        // like part
        LinearLayout likeContainer = (LinearLayout) convertView.findViewById(R.id.like_part);

        if (!TextUtils.isEmpty(data.imgUrl)) {
            Glide.with(context)
                    .load(data.imgUrl)
                    .placeholder(placeholder)
                    .priority(Priority.HIGH)
                    .into(image);
        } else {
            // Clearing first cancels any Glide request still aimed at this recycled view, so a
            // late load cannot replace the placeholder.
            Glide.with(context).clear(image);
            image.setImageDrawable(placeholder);
        }

        title.setText(data.themeName);

        // Handles like part
        likeTimes = ThemePrefs.getThemeLikeNum(context, data.themeName, data.likeCount);
        isLiked = ThemePrefs.getThemeIsLike(context, data.themeName);
        // The stored count is kept only if it equals the item's count or exceeds it by exactly
        // one; otherwise it is reset and saved back. For example, with likeCount 10, a stored 11
        // stays, while a stored 12 or 9 becomes 10.
        if (likeTimes - data.likeCount > 1 || likeTimes - data.likeCount < 0) {
            likeTimes = data.likeCount;
            ThemePrefs.setThemeLikeNum(context, data.themeName, likeTimes);
        }
        likeView.setText(likeTimes + "");
        int thumbResId = isLiked ? R.mipmap.ic_like_pressed_new2
                : R.mipmap.ic_like_normal_new2;
        // Copies the stored like flag onto the item, the same object handed to the like listener
        // below.
        data.isLiked = isLiked;
        thumbView.setImageResource(thumbResId);
        likeContainer.setOnClickListener(
                new LikeClickListener(this, data, likeView, thumbView)
        );
        convertView.setTag(data);
        return convertView;
    }



}
