/*
 * Renders one pager page's slice of the controller's options as square grid cells. pageIndex
 * chooses the slice, and each cell's size comes from the screen width minus the section view's
 * horizontal padding. Selection state is read from the controller's selected list. Clicks go to a
 * listener that carries this adapter and the bound option.
 */
package app.iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.mask.IconMaskOption;

import app.clicks.ThemeClickListener;

import databinding.IconMaskLayoutItemBinding;

/**
 * 单页网格适配器：负责渲染 rows*columns 的项
 */
public final class MaskGridAdapter extends RecyclerView.Adapter<MaskViewHolder> {
    public final IconMaskSectionController controller;
    public final Context context;
    public final DisplayMetrics displayMetrics;
    /**
     * Set by the pager adapter before the grid is attached; 0 means the first page.
     */
    public int pageIndex = 0;

    public MaskGridAdapter(IconMaskSectionController controller, Context context, DisplayMetrics displayMetrics) {
        this.controller = controller;
        this.context = context;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public int getItemCount() {
        // For example, 4 options on page 0 give min(8, 4) = 4 cells, and 9 options on page 1 give
        // min(8, 1) = 1.
        return Math.min(controller.rows * controller.columns,
                (controller.options.size() - pageIndex * controller.rows * controller.columns));
    }

    @NonNull
    @Override
    public MaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IconMaskLayoutItemBinding binding = (IconMaskLayoutItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_7f0e0132, parent, false, null);
        MaskViewHolder holder = new MaskViewHolder(binding.getRoot());
        holder.iconView = binding.iconMaskIcon;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaskViewHolder holder, int position) {
        int screenWidth = displayMetrics.widthPixels;
        int horizontalPadding = controller.sectionView.getPaddingLeft() + controller.sectionView.getPaddingRight();
        // The division by 4 is integer division done before scaling. For example, width 1080 and
        // padding 40 give 1040/4 = 260, then 260*0.73 = 189.8, truncated to 189.
        int itemSize = (int) ((screenWidth - horizontalPadding) / 4 * 0.73F);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;

        // Converts the page-local position into an index in the full options list, e.g. position 2
        // on page 1 gives 10.
        int index = position + controller.rows * controller.columns * pageIndex;
        IconMaskOption option = controller.options.get(index);

        ImageView iconView = holder.iconView;
        boolean selected = controller.selected.contains(option);
        iconView.setSelected(selected);

        int iconResId = option.drawableId;
        if (iconResId > 0) {
            iconView.setImageDrawable(AppCompatResources.getDrawable(context, iconResId));
            // The grey tint is applied only on the dark-background layout and never to the "none"
            // default option.
            if (!context.getResources().getBoolean(R.bool.icon_mask_preview_white_bg) && !"none".equals(option.iconMaskName)) {
                // 给蒙版加上颜色
                iconView.setColorFilter(0xFFE1E1E1);
            }
        }
        // Position is page-local, so the first cell of every page has its background drawable
        // cleared.
        if (position == 0) {
            iconView.setBackgroundDrawable(null);
        }
        iconView.setTag(option);
        iconView.setOnClickListener(new ThemeClickListener(2, this, option));
    }
}
