/*
 * Holds one pager page. binding stays null until onCreateViewHolder assigns it right after
 * construction.
 */
package launcher.iconback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconBackLayoutItemBinding;

public final class IconBackViewHolder extends RecyclerView.ViewHolder {

    public IconBackLayoutItemBinding binding;

    public IconBackViewHolder(View itemView) {
        super(itemView);
    }
}
