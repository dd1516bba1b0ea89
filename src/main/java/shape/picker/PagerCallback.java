package shape.picker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages of the shape section's pager: each page is a grid of columns × pageRows shape check
 * boxes, the last page padded with blank cells.
 */
public final class PagerCallback extends RecyclerView.Adapter<PagerCallback.PageHolder> {
    public final ShapeSection section;
    public final Context context;

    public PagerCallback(ShapeSection section, Context context) {
        this.section = section;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        int perPage = section.columns * section.pageRows;
        return section.options.size() / perPage + (section.options.size() % perPage > 0 ? 1 : 0);
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setLayoutManager(new GridLayoutManager(context, section.columns));
        return new PageHolder(grid, new ShapeAdapter(section, context));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.adapter.page = position;
        holder.adapter.notifyDataSetChanged();
    }

    /** One page: its grid and the grid's adapter. */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ShapeAdapter adapter;

        public PageHolder(RecyclerView grid, ShapeAdapter adapter) {
            super(grid);
            this.adapter = adapter;
            grid.setAdapter(adapter);
        }
    }
}
