/*
 * Holder for one two-option page; IconAdapter.onCreateViewHolder sets binding right after
 * construction.
 */
package iconpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconDecLayoutItemBinding;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public IconDecLayoutItemBinding binding;

    public OptionViewHolder(View view) {
        super(view);
    }
}
