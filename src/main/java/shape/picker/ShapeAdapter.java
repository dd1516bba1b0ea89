/*
 * Fills one page of the icon shape grid, with each cell a checkbox showing an option's title and
 * drawable. The page field offsets cell positions into the section's options list, and cells past
 * the end of that list are left blank. Checked state comes from the section's selected options,
 * and toggles go to a ShapeCheckListener that edits that same list.
 */
package shape.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.shape.IconShapeOption;

import java.util.ArrayList;

import databinding.IconShapeEditItemBinding;

public final class ShapeAdapter extends RecyclerView.Adapter<ShapeViewHolder> {
    public final Context context;
    public final DisplayMetrics metrics;
    public int page = 0;
    public final ShapeSection section;

    public ShapeAdapter(ShapeSection shapeSection, Context context) {
        this.section = shapeSection;
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ShapeSection shapeSection = this.section;
        // Always reports a full page of columns × pageRows cells, so a partly filled last page is
        // padded with blank cells.
        return shapeSection.columns * shapeSection.pageRows;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(ShapeViewHolder shapeViewHolder, int i) {
        ShapeViewHolder shapeViewHolder2 = shapeViewHolder;
        ViewGroup.LayoutParams layoutParams = shapeViewHolder2.itemView.getLayoutParams();
        // Width is 90% of the screen width split four ways, and height is 10% more. A
        // 1080-pixel-wide screen gives 1080 × 0.9 / 4 = 243 wide and 243 × 1.1 = 267 high.
        layoutParams.width = (int) ((this.metrics.widthPixels * 0.9d) / 4.0d);
        layoutParams.height = (int) (((float) layoutParams.width) * 1.1f);
        // With 4 columns and 2 rows, position 3 on page 1 maps to option 8 + 3 = 11.
        int i2 = (this.page * this.section.columns * this.section.pageRows) + i;
        ArrayList<IconShapeOption> arrayList = this.section.options;
        AppCompatCheckBox appCompatCheckBox = shapeViewHolder2.checkBox;
        // Clears any icon left from a recycled cell.
        appCompatCheckBox.setCompoundDrawables(null, null, null, null);
        if (i2 < arrayList.size()) {
            IconShapeOption iconShapeOption = arrayList.get(i2);
            appCompatCheckBox.setText(iconShapeOption.title);
            // Detached first so that restoring the saved checked state fires no selection change.
            appCompatCheckBox.setOnCheckedChangeListener(null);
            if (this.section.selectedOptions.contains(iconShapeOption)) {
                appCompatCheckBox.setChecked(true);
            } else {
                appCompatCheckBox.setChecked(false);
            }
            if (arrayList.get(i2).drawableId > 0) {
                int i3 = arrayList.get(i2).drawableId;
                Drawable drawable = AppCompatResources.getDrawable(this.context, i3);
                // The icon side is 62% of the cell width, for example 150 pixels in a 243-pixel
                // cell.
                int i4 = (int) (((float) layoutParams.width) * 0.62f);
                drawable.setBounds(0, 0, i4, i4);
                appCompatCheckBox.setCompoundDrawables(null, drawable, null, null);
            }
            // ShapeCheckListener reads the option back from this tag.
            appCompatCheckBox.setTag(arrayList.get(i2));
            appCompatCheckBox.setOnCheckedChangeListener(new ShapeCheckListener(this));
            return;
        }
        // Past the end of options, the cell gets no title, no listener and no check.
        appCompatCheckBox.setText("");
        appCompatCheckBox.setOnCheckedChangeListener(null);
        appCompatCheckBox.setChecked(false);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IconShapeEditItemBinding shapeItemBinding = (IconShapeEditItemBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), 2131624247, viewGroup, false, null);
        ShapeViewHolder shapeViewHolder = new ShapeViewHolder(shapeItemBinding.getRoot());
        shapeViewHolder.checkBox = shapeItemBinding.checkBox;
        return shapeViewHolder;
    }
}
