/*
 * Holds one pager page; recyclerView is assigned after inflation and refers to the same root view
 * passed to this constructor.
 */
package app.iconmask;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页 ViewPager 的 ViewHolder，持有一个 RecyclerView 作为页面
 */
public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public PagerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
