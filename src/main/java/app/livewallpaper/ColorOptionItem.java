package app.livewallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell of the live-wallpaper grid: thumbnail, name, the video label with its count, and the
 * optional VIP tag. WallpaperAdapter finds the views and fills the fields.
 */
public final class ColorOptionItem extends RecyclerView.ViewHolder {
    public ImageView thumbView;
    public LinearLayout videoLabel;
    public TextView indexView;
    public TextView nameView;
    public ImageView vipTag;

    public ColorOptionItem(View itemView) {
        super(itemView);
    }
}
