/*
 * Holds one app-list row view; the adapter sets its binding right after creating it.
 */
package launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AppListItemBinding;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public AppListItemBinding binding;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
