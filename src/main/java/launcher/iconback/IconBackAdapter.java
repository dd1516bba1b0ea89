/*
 * Fills the icon-back pager: each adapter position is a page showing up to host.columns options
 * from host.allOptions, stacked in three full-width slots. onBindViewHolder sizes the slots from
 * the screen width and passes each option to bindOptionPreviews, which sizes and loads its preview
 * icons and wires the clicks. The resource flag icon_back_option_icon_only chooses between two
 * ways of selecting. One toggles single icons through IconBackOptionClickListener, the other
 * selects whole options through IconBackClickListener, and both change the selection lists held by
 * host.
 */
package launcher.iconback;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.Request;
import com.zenviren.launcher.R;

import databinding.IconBackLayoutItemBinding;

public final class IconBackAdapter extends RecyclerView.Adapter {
    public final DisplayMetrics metrics;

    public final IconBackSection host;

    public IconBackAdapter(IconBackSection host) {
        this.host = host;
        metrics = host.context.getResources().getDisplayMetrics();
    }

    /**
     * Child i of constraintLayout shows preview i, so the layout needs at least as many children
     * as option.iconMarkBean.data has entries. position is the page index, which is handed to
     * IconBackClickListener for its refresh.
     */
    public void bindOptionPreviews(ConstraintLayout constraintLayout, IconBackOption option, int iconWidth, int iconHeight, int position) {
        int previewSize = option.iconMarkBean.data.length;
        for (int i = 0; i < previewSize; i++) {
            View previewIcon = constraintLayout.getChildAt(i);
            ViewGroup.LayoutParams params = previewIcon.getLayoutParams();
            params.width = iconWidth;
            params.height = iconHeight;

            Request.Companion companion = Request.Companion;
            companion.setPreview(host.context, previewIcon, option.iconMarkBean.data[i], option.iconMarkBean.previewUrl);

            // In per-icon mode the icon's state and listener are reset before they are rebuilt,
            // because a recycled view still carries those of its previous bind.
            if (host.context.getResources().getBoolean(R.bool.icon_back_option_icon_only)) {
                previewIcon.setBackgroundResource(R.drawable.bg_icon_back_color_anim);
                previewIcon.setSelected(false);
                previewIcon.setOnClickListener(null);

                for (int j = 0; j < host.selectedOptions.size(); j++) {
                    IconBackOption selectedOption = (IconBackOption) host.selectedOptions.get(j);
                    // The icon is lit when a selected entry has this option's backTitle and an
                    // index equal to slot i. For example, an entry "A" with index 2 lights only
                    // the third icon of option "A".
                    if (selectedOption.index == i && TextUtils.equals(selectedOption.backTitle, option.backTitle)) {
                        previewIcon.setSelected(true);
                    }
                }

                previewIcon.setOnClickListener(new IconBackOptionClickListener(this, previewIcon, option, i));
            }
        }

        // In whole-option mode the container carries the selection and the click, and it is lit
        // when the option equals host.selectedOption.
        if (!host.context.getResources().getBoolean(R.bool.icon_back_option_icon_only)) {
            constraintLayout.setSelected(option.equals(host.selectedOption));
            constraintLayout.setOnClickListener(new IconBackClickListener(this, option, position));
        } else {
            constraintLayout.setSelected(false);
            constraintLayout.setOnClickListener(null);
        }
    }

    /**
     * The page count is the ceiling of options over columns: 7 options with 3 columns give 2 + 1 =
     * 3 pages, 6 options give 2, and an empty list gives 0.
     */
    public int getItemCount() {
        return host.allOptions.size() / host.columns + (host.allOptions.size() % host.columns > 0 ? 1 : 0);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconBackViewHolder iconHolder = (IconBackViewHolder) holder;

        // A quarter of the usable width is the unit. A 1080 px width with 40 px padding per side
        // gives (1080 - 80) / 4 = 250, so each slot is 1000 × 275 px and each icon is 182 px (250
        // × 0.73, truncated).
        int rowWidth = (metrics.widthPixels
                - host.sectionView.getPaddingLeft()
                - host.sectionView.getPaddingRight()) / 4;
        int rowHeight = (int) (rowWidth *1.1f);

        IconBackOption firstOption = (IconBackOption)
                host.allOptions.get(position * host.columns);

        // 改变行的高度
        ViewGroup.LayoutParams params1 = iconHolder.binding.firstItem.getLayoutParams();
        params1.width = rowWidth * 4;
        params1.height = rowHeight;
        ViewGroup.LayoutParams levParams = iconHolder.binding.secondItem.getLayoutParams();
        levParams.width = rowWidth * 4;
        levParams.height = rowHeight;
        ViewGroup.LayoutParams rightLayout = iconHolder.binding.thirdItem.getLayoutParams();
        rightLayout.width = rowWidth * 4;
        rightLayout.height = rowHeight;

        int iconSize = (int) (rowWidth * 0.73f);
        bindOptionPreviews(iconHolder.binding.firstItem, firstOption, iconSize, iconSize, position);

        // Page p's second and third slots exist only if the list reaches index p × columns + 1 or
        // + 2. A missing slot is INVISIBLE, so it keeps its space, and its selection and listener
        // are cleared because the view may be recycled.
        if (host.allOptions.size() > position * host.columns + 1) {
            IconBackOption secondOption = (IconBackOption)
                    host.allOptions.get(position * host.columns + 1);
            iconHolder.binding.secondItem.setVisibility(View.VISIBLE);
            bindOptionPreviews(iconHolder.binding.secondItem, secondOption, iconSize, iconSize, position);
        } else {
            iconHolder.binding.secondItem.setVisibility(View.INVISIBLE);
            iconHolder.binding.secondItem.setSelected(false);
            iconHolder.binding.secondItem.setOnClickListener(null);
        }

        // With any column count other than 3, the third slot is GONE and takes no space.
        if (host.columns == 3) {
            if (host.allOptions.size() > position * host.columns + 2) {
                IconBackOption thirdOption = (IconBackOption)
                        host.allOptions.get(position * host.columns + 2);
                iconHolder.binding.thirdItem.setVisibility(View.VISIBLE);
                bindOptionPreviews(iconHolder.binding.thirdItem, thirdOption, iconSize, iconSize, position);
            } else {
                iconHolder.binding.thirdItem.setVisibility(View.INVISIBLE);
                iconHolder.binding.thirdItem.setSelected(false);
                iconHolder.binding.thirdItem.setOnClickListener(null);
            }
        } else {
            iconHolder.binding.thirdItem.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        IconBackLayoutItemBinding binding = (IconBackLayoutItemBinding) DataBindingUtil.inflate(
                inflater, R.layout.layout_7f0e012a, parent, false, null);
        IconBackViewHolder holder = new IconBackViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }
}
