package launcher.iconback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IconBackRowBinding;

public final class IconBackViewHolder extends RecyclerView.ViewHolder {

    public IconBackRowBinding binding;

    public IconBackViewHolder(View itemView) {
        super(itemView);
    }
}
