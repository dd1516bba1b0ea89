/*
 * Click handler for one icon slot in multi-select mode. It adds or removes a copy of the option
 * whose index is this slot, capped by LauncherUtils.getRowCount. It then flips the view's selected
 * state, schedules a preview update and refreshes the count text.
 */
package iconpicker;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.customization.model.decorator.IconDecOption;
import com.android.wallpaper.R;

import app.analytics.LauncherUtils;
import app.imageselector.holder.IconStyleFragment;
import app.theme.util.ToastUtils;

public final class OptionToggleListener implements View.OnClickListener {
    public final IconAdapter adapter;
    public final View itemView;
    public final IconDecOption option;
    public final int position;

    @Override
    public final void onClick(View view) {
        boolean isSelected = this.itemView.isSelected();
        // The copy carries the slot index, which is how IconAdapter matches selected entries back
        // to icons.
        IconDecOption copy = new IconDecOption(this.option);
        copy.index = this.position;
        if (!isSelected) {
            // At the cap nothing changes: with a row count of 3 and 3 picked, a fourth tap only
            // shows the limit toast.
            if (this.adapter.section.selectedOptions.size() >= LauncherUtils.getRowCount(this.adapter.section.context)) {
                Context context = this.adapter.section.context;
                ToastUtils.makeText(context, context.getResources().getString(R.string.icon_item_limit, LauncherUtils.getRowCount(this.adapter.section.context)), 0).show();
                return;
            }
            this.adapter.section.selectedOption = copy;
            this.adapter.section.selectedOptions.add(copy);
            IconDecoratorSection iconDecoratorSection = this.adapter.section;
            IconStyleFragment.showIconEditSheet(((AppCompatActivity) iconDecoratorSection.activity).getSupportFragmentManager(), 0, iconDecoratorSection.sectionTitle);
        } else {
            // Removal takes out an entry equal to the fresh copy, so it relies on
            // IconDecOption.equals rather than on identity.
            this.adapter.section.selectedOptions.remove(copy);
        }
        IconDecoratorSection.schedulePreviewUpdate(this.adapter.section);
        // The view state is flipped here directly instead of through a rebind of the page.
        this.itemView.setSelected(!isSelected);
        if (this.adapter.section.countText != null && LauncherUtils.getRowCount(this.adapter.section.context) > 1) {
            this.adapter.section.countText.setText(this.adapter.section.context.getResources().getString(R.string.icon_limit_tips, this.adapter.section.selectedOptions.size(), LauncherUtils.getRowCount(this.adapter.section.context)));
        }
    }

    public OptionToggleListener(IconAdapter iconAdapter, View view, IconDecOption iconDecOption, int i) {
        this.adapter = iconAdapter;
        this.itemView = view;
        this.option = iconDecOption;
        this.position = i;
    }
}
