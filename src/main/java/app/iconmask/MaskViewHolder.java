/*
 * Holds one grid cell; iconView is not set here and is filled in by the grid adapter after
 * inflation.
 */
package app.iconmask;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class MaskViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;

    public MaskViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
