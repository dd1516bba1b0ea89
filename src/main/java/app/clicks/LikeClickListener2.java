/*
 * Toggles the like state of one theme row when its like area is tapped, updating the count label,
 * the heart icon, the ThemeData object and the values stored through ThemePrefs, then plays a
 * rotate animation on the icon.
 */
package app.clicks;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.data.ThemeData;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemePrefs;

public final class LikeClickListener2 implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final ThemeData theme;
    public final TextView likeCountView;
    public final ImageView likeIconView;

    public LikeClickListener2(ThemeListAdapter adapter, ThemeData theme, TextView likeCountView, ImageView likeIconView) {
        this.adapter = adapter;
        this.theme = theme;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    @Override
    public void onClick(View v) {
        ThemeListAdapter adapter = this.adapter;
        // Count and flag are read again from ThemePrefs at click time because getView overwrites
        // adapter.likeNum and adapter.liked for every row it binds, so they may belong to another
        // theme.
        adapter.likeNum = ThemePrefs.getThemeLikeNum(adapter.activity, this.theme.themeName, this.theme.likeCount);
        boolean isLiked = ThemePrefs.getThemeIsLike(adapter.activity, this.theme.themeName);
        adapter.liked = isLiked;
        // Not yet liked: a stored 5 becomes 6 on screen, in ThemePrefs and in theme.likeCount; the
        // else branch lowers it by one the same way and clears the flag.
        if (!isLiked) {
            ThemePrefs.setLikeNumAdd(theme);
            likeCountView.setText("" + (adapter.likeNum + 1));
            ThemePrefs.setThemeLikeNum(adapter.activity, this.theme.themeName, adapter.likeNum + 1);
            this.theme.likeCount = adapter.likeNum + 1;
            likeIconView.setImageResource(R.drawable.ic_theme_list_like_selected);
            ThemePrefs.setThemeIsLike(adapter.activity, this.theme.themeName, true);
            this.theme.isLiked = true;
        } else {
            ThemePrefs.setLikeNumMin(theme);
            likeCountView.setText("" + (adapter.likeNum - 1));
            ThemePrefs.setThemeLikeNum(adapter.activity, this.theme.themeName, adapter.likeNum - 1);
            this.theme.likeCount = adapter.likeNum - 1;
            likeIconView.setImageResource(R.drawable.ic_theme_list_like_normal);
            ThemePrefs.setThemeIsLike(adapter.activity, this.theme.themeName, false);
            this.theme.isLiked = false;
        }
        likeIconView.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.favourite_rotate));
    }
}
