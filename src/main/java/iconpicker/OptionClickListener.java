/*
 * Click handler for single-select mode. Tapping an unselected option makes it the only selection,
 * opens the icon edit sheet and schedules a preview update. Tapping the selected option clears the
 * selection and saves the empty list. Either way, the page of the earlier selection and this page
 * are redrawn.
 */
package iconpicker;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.customization.model.decorator.IconDecOption;

import app.dispatch.TaggedCallback;
import app.imageselector.holder.IconStyleFragment;

public final class OptionClickListener implements View.OnClickListener {

    public final IconAdapter adapter;
    public final IconDecOption option;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Captured before the selection changes, so the old page can be refreshed below.
        int indexOf = this.adapter.section.selectedOption != null ? this.adapter.section.allOptions.indexOf(this.adapter.section.selectedOption) : -1;
        // Compares by reference, so only the exact instance stored as selectedOption counts as a
        // repeat tap.
        if (this.adapter.section.selectedOption != this.option) {
            this.adapter.section.selectedOption = this.option;
            this.adapter.section.selectedOptions.clear();
            this.adapter.section.selectedOptions.add(this.option);
            IconDecoratorSection iconDecoratorSection = this.adapter.section;
            IconStyleFragment.showIconEditSheet(((AppCompatActivity) iconDecoratorSection.activity).getSupportFragmentManager(), 0, iconDecoratorSection.sectionTitle);
            IconDecoratorSection.schedulePreviewUpdate(this.adapter.section);
        } else {
            this.adapter.section.selectedOption = null;
            this.adapter.section.selectedOptions.clear();
            IconDecoratorSection iconDecoratorSection2 = this.adapter.section;
            iconDecoratorSection2.optionsWriter.saveDecorators(iconDecoratorSection2.selectedOptions, new TaggedCallback(iconDecoratorSection2, 18));
        }
        IconAdapter iconAdapter = this.adapter;
        // Option index 5 maps to page 2. With no earlier selection, -1 / 2 is 0 in Java, so page 0
        // is refreshed.
        iconAdapter.notifyItemChanged(indexOf / 2);
        iconAdapter.notifyItemChanged(this.position);
    }

    public OptionClickListener(IconAdapter iconAdapter, IconDecOption iconDecOption, int i) {
        this.adapter = iconAdapter;
        this.option = iconDecOption;
        this.position = i;
    }
}
