/*
 * Reacts to a shape checkbox being toggled by editing the section's selected options, then sends
 * the whole selection to the section's host and refreshes the count in the title. In three cases a
 * check replaces the selection: a "Default" choice, single-selection mode, or a selection that
 * holds only "Default". Otherwise checks add up to maxSelection.
 */
package shape.picker;

import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.shape.IconShapeOption;

import java.util.ArrayList;

public final class ShapeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ShapeAdapter adapter;

    public ShapeCheckListener(ShapeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        IconShapeOption iconShapeOption = (IconShapeOption) compoundButton.getTag();
        ShapeAdapter shapeAdapter = this.adapter;
        // Unchecking only removes the option, and the apply below still runs even when the
        // selection is left empty.
        if (!z) {
            shapeAdapter.section.selectedOptions.remove(iconShapeOption);
        } else if (!"Default".equals(iconShapeOption.title) && (shapeAdapter.section.selectedOptions.size() != 1 || !"Default".equals(((IconShapeOption) shapeAdapter.section.selectedOptions.get(0)).title)) && shapeAdapter.section.maxSelection != 1) {
            // At the limit the box is turned back off and nothing is applied. With maxSelection 4
            // and four shapes already picked, a fifth check is refused.
            if (shapeAdapter.section.selectedOptions.size() >= shapeAdapter.section.maxSelection) {
                // Undo the check without re-entering this listener
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(false);
                compoundButton.setOnCheckedChangeListener(this);
                Toast.makeText(shapeAdapter.context, "You can select 4 shapes at most", 0).show();
                return;
            }
            shapeAdapter.section.selectedOptions.add(iconShapeOption);
        } else {
            // Replacing the selection changes other cells' checked state, so both this page and
            // the pager adapter are refreshed.
            shapeAdapter.section.selectedOptions.clear();
            shapeAdapter.section.selectedOptions.add(iconShapeOption);
            shapeAdapter.notifyDataSetChanged();
            RecyclerView.Adapter adapter = shapeAdapter.section.pageCallback;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ShapeSection shapeSection = shapeAdapter.section;
        ArrayList selectedOptions = shapeSection.selectedOptions;
        // Every accepted change, including removal, sends the full current list rather than the
        // single toggled option.
        shapeSection.host.apply(selectedOptions, new SuccessCallback(shapeSection, 0));
        if (shapeSection.titleText != null && shapeSection.maxSelection != 1) {
            int size = selectedOptions.size();
            // A selection holding only the first option, the "Default" entry, counts as 0 chosen
            // shapes. The identity test works because selected entries are the same objects as
            // those in options.
            if (size == 1 && selectedOptions.get(0) == shapeSection.options.get(0)) {
                size = 0;
            }
            TextView textView = shapeSection.titleText;
            textView.setText(textView.getContext().getString(R.string.icon_shape_title_multiple, Integer.valueOf(size), Integer.valueOf(shapeSection.maxSelection)));
        }
    }
}
