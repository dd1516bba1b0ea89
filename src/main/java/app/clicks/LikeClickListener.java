/*
 * Toggles the like state of one theme when its like button is tapped, keeping ThemePrefs, the
 * ThemeData item, the adapter's fields and both views in step. Each tap first reloads the count
 * and liked flag from ThemePrefs into the adapter, so the toggle starts from the stored values
 * rather than from what the views show.
 */
package app.clicks;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.data.ThemeData;

import com.welrovan.theme.R;
import com.welrovan.theme.ThemePrefs;

public final class LikeClickListener implements View.OnClickListener {
    /**
     * The adapter's likeTimes and isLiked are overwritten on every tap, so they hold whichever
     * theme was tapped last.
     */
    public final ThemeGridAdapter holder;
    public final ThemeData item;
    public final TextView likeCountView;
    public final ImageView likeIcon;

    @Override
    public final void onClick(View view) {
        holder.likeTimes = ThemePrefs.getThemeLikeNum(holder.context, item.themeName, item.likeCount);
        holder.isLiked = ThemePrefs.getThemeIsLike(holder.context, item.themeName);
        if (!holder.isLiked) {
            ThemePrefs.setLikeNumAdd(item);
            // For example, a stored count of 5 and no like shows 6, saves 6 and sets
            // item.likeCount to 6; the else branch would go from 5 to 4.
            likeCountView.setText("" + (holder.likeTimes + 1));
            ThemePrefs.setThemeLikeNum(holder.context, item.themeName, holder.likeTimes + 1);
            item.likeCount = holder.likeTimes + 1;
            likeIcon.setImageResource(R.drawable.like_press);
            ThemePrefs.setThemeIsLike(holder.context, item.themeName, true);
            item.isLiked = true;
        } else {
            ThemePrefs.setLikeNumMin(item);
            likeCountView.setText("" + (holder.likeTimes - 1));
            ThemePrefs.setThemeLikeNum(holder.context, item.themeName, holder.likeTimes - 1);
            item.likeCount = holder.likeTimes - 1;
            likeIcon.setImageResource(R.drawable.like_normal);
            ThemePrefs.setThemeIsLike(holder.context, item.themeName, false);
            item.isLiked = false;
        }
        // The scale animation plays on both branches, after the icon has been swapped.
        likeIcon.startAnimation(AnimationUtils.loadAnimation(holder.context, R.anim.scale_like));
    }

    public LikeClickListener(ThemeGridAdapter themeGridAdapter, ThemeData itemData, TextView view, ImageView view2) {
        super();
        this.holder = themeGridAdapter;
        this.item = itemData;
        this.likeCountView = view;
        this.likeIcon = view2;
    }
}
