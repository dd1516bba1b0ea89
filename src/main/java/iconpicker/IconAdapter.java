/*
 * Pages for a ViewPager2 that shows the section's allOptions two at a time: page i binds options
 * 2i and 2i+1 into the first and second item layouts of one binding. Each option's icons fill the
 * child views of its item, sized from the screen width. The boolean resource enable_sections picks
 * the click mode: per-icon toggling through OptionToggleListener when true, or whole-option single
 * selection through OptionClickListener when false.
 */
package iconpicker;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.decorator.IconDecOption;
import com.android.wallpaper.R;
import com.lib.request.Request;

import databinding.IconDecLayoutItemBinding;

public final class IconAdapter extends RecyclerView.Adapter {

    public final IconDecoratorSection section;
    public final DisplayMetrics displayMetrics;

    @Override
    public final int getItemCount() {
        // Ceiling of half the option count: 5 options give 2 + 1 = 3 pages, 4 give 2, and 0 give
        // no pages.
        return (this.section.allOptions.size() % 2) + (this.section.allOptions.size() / 2);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
        // A quarter of the section's usable width. With widthPixels 1080 and 40 px padding on each
        // side this is 1000 / 4 = 250, which gives items 1000 wide and 275 tall and icons of 182
        // px.
        int paddingRight = (this.displayMetrics.widthPixels - this.section.sectionView.getPaddingLeft() - this.section.sectionView.getPaddingRight())/4;
        int f = (int) (1.1f * paddingRight);
        IconDecOption iconDecOption = (IconDecOption) this.section.allOptions.get(i * 2);
        IconDecLayoutItemBinding iconItemBinding = optionViewHolder.binding;
        View view = iconItemBinding.firstItem;
        int i2 = paddingRight * 4;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = i2;
        layoutParams.height = f;
        iconItemBinding.secondItem.getLayoutParams().width = i2;
        iconItemBinding.secondItem.getLayoutParams().height = f;
        int i3 = (int) (paddingRight * 0.73f);
        bindOptionIcons(optionViewHolder.binding.firstItem, iconDecOption, i3,i3,i);
        // An odd count leaves the last page with one option. Its second item is hidden but kept in
        // the layout, and its selection and listener are cleared because a recycled holder may
        // still carry them from an earlier bind.
        if (this.section.allOptions.size() > (i * 2) + 1) {
            IconDecOption iconDecOption2 = (IconDecOption) this.section.allOptions.get((i * 2) + 1);
            optionViewHolder.binding.secondItem.setVisibility(View.VISIBLE);
            bindOptionIcons(optionViewHolder.binding.secondItem, iconDecOption2, i3,i3,  i);
            return;
        }
        View view2 = optionViewHolder.binding.secondItem;
        view2.setVisibility(View.INVISIBLE);
        view2.setSelected(false);
        view2.setOnClickListener(null);
    }

    /**
     * Precondition: constraintLayout has at least data.length children, since icon i goes into
     * child i. position is the page index, not the option index.
     */
    public final void bindOptionIcons(ConstraintLayout constraintLayout, IconDecOption iconDecOption, int width,int height, int position) {
        for (int i = 0; i < iconDecOption.iconMarkBean.data.length; i++) {
            View imageView = constraintLayout.getChildAt(i);
            ViewGroup.LayoutParams layoutParams =  imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            Request.Companion.setPreview(this.section.context, imageView, iconDecOption.iconMarkBean.data[i], iconDecOption.iconMarkBean.previewUrl);
            if (this.section.context.getResources().getBoolean(R.bool.enable_sections)) {
                imageView.setBackgroundResource(2131231821);
                imageView.setSelected(false);
                imageView.setOnClickListener(null);
                for (int i2 = 0; i2 < this.section.selectedOptions.size(); i2++) {
                    IconDecOption iconDecOption2 = (IconDecOption) this.section.selectedOptions.get(i2);
                    // An icon shows as selected when some selected entry has the same slot index
                    // and the same title, so the same slot of two different decorations stays
                    // distinct.
                    if (iconDecOption2.index == i && TextUtils.equals(iconDecOption2.decTitle, iconDecOption.decTitle)) {
                        imageView.setSelected(true);
                    }
                }
                imageView.setOnClickListener(new OptionToggleListener(this, imageView, iconDecOption, i));
            }
        }
        if (!this.section.context.getResources().getBoolean(R.bool.enable_sections)) {
            // In single-select mode the selection state and the click handler go on the whole
            // option layout instead of on each icon.
            constraintLayout.setSelected(iconDecOption.equals(this.section.selectedOption));
            constraintLayout.setOnClickListener(new OptionClickListener(this, iconDecOption, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The binding is kept on the holder so onBindViewHolder can reach both item layouts
        // without further lookups.
        IconDecLayoutItemBinding iconItemBinding = (IconDecLayoutItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.layout_7f0e012d, viewGroup, false,null);
        OptionViewHolder optionViewHolder = new OptionViewHolder(iconItemBinding.getRoot());
        optionViewHolder.binding = iconItemBinding;
        return optionViewHolder;
    }

    public IconAdapter(IconDecoratorSection decorSection) {
        this.section = decorSection;
        this.displayMetrics = decorSection.context.getResources().getDisplayMetrics();
    }
}
