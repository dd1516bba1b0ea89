/*
 * Splits the controller's options into pages of rows*columns items for the ViewPager2. Each page
 * is a RecyclerView inflated from a layout. Binding gives that page a new MaskGridAdapter for its
 * index, a single spacing decoration and a vertical grid with rows spans.
 */
package app.iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页适配器：为每个页面创建一个 MaskGridAdapter 并绑定
 */
public final class MaskPagerAdapter extends RecyclerView.Adapter<PagerViewHolder> {
    public final IconMaskSectionController controller;
    public final Context context;

    public MaskPagerAdapter(IconMaskSectionController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int total = controller.options.size();
        // The count rounds up so a partial last page still counts; for example, 4 options give 1
        // page.
        int pages = total / (controller.rows * controller.columns);
        if (total % (controller.rows * controller.columns) > 0) {
            pages++;
        }
        return pages;
    }

    @NonNull
    @Override
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mask_grid_page, parent, false);
        PagerViewHolder holder = new PagerViewHolder(view);
        holder.recyclerView = (RecyclerView) view;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PagerViewHolder holder, int position) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        MaskGridAdapter gridAdapter = new MaskGridAdapter(controller, context, displayMetrics);
        // The page index is set before setAdapter so the grid's first item count already uses the
        // right slice.
        gridAdapter.pageIndex = position;

        RecyclerView.ItemDecoration spacing = new PageSpacingDecoration(this, displayMetrics);
        // Recycled pages keep their earlier decorations, so clearing them first stops spacing from
        // stacking on every rebind.
        while (holder.recyclerView.getItemDecorationCount() > 0) {
            holder.recyclerView.removeItemDecorationAt(0);
        }
        holder.recyclerView.addItemDecoration(spacing);

        holder.recyclerView.setAdapter(gridAdapter);
        // Orientation 1 is RecyclerView's vertical, and the span count is rows (4), so each grid
        // row holds four cells.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, controller.rows, 1, false));
    }
}
