package iconpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import l0.IconItemBinding;

/**
 * binding is null until onCreateViewHolder assigns it right after construction.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public IconItemBinding binding;

    public OptionViewHolder(View view) {
        super(view);
    }
}
