/*
 * Keeps a template tile's view; EditTemplateAdapter sets image after inflating and fills it on
 * bind.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** ViewHolder for a template tile. */
public final class TemplateHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public TemplateHolder(View itemView) { super(itemView); }
}
