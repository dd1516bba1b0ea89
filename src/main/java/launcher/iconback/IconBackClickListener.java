/*
 * Handles a click on a whole option in the pager. A new option becomes the sole selection, is
 * saved and opens the icon edit sheet. Clicking the option that is already selected clears the
 * selection and saves a single IconBackOption("") in its place.
 */
package launcher.iconback;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.customization.model.iconback.IconBackOption;

import java.util.ArrayList;

import app.dispatch.TaggedCallback;

import app.imageselector.holder.IconStyleFragment;

public final class IconBackClickListener implements View.OnClickListener {
    public final IconBackOption option;
    public final IconBackAdapter adapter;
    public final int position;

    public IconBackClickListener(IconBackAdapter iconBackAdapter, IconBackOption iconBackOption, int position) {
        adapter = iconBackAdapter;
        option = iconBackOption;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        IconBackSection section = adapter.host;
        IconBackOption selectedOption = section.selectedOption;
        // Finds the page of the old selection: index 7 with 3 columns is page 2. With no
        // selection, -1 / 3 is 0 in Java, so page 0 is refreshed.
        int oldPosition = selectedOption != null ? section.allOptions.indexOf(selectedOption) : -1;
        // The comparison is by reference, so only the very same object counts as a repeat click.
        if (section.selectedOption != option) {
            section.selectedOption = option;
            ArrayList selectedOptions = section.selectedOptions;
            selectedOptions.clear();
            selectedOptions.add(option);
            IconStyleFragment.showIconEditSheet(((AppCompatActivity) section.activity).getSupportFragmentManager(), 3, section.host);
            IconBackSection.saveSelection(section);
        } else {
            section.selectedOption = null;
            section.selectedOptions.clear();
            ArrayList list = new ArrayList<>();
            list.add(new IconBackOption(""));
            TaggedCallback callback = new TaggedCallback(section, 20);
            section.saver.saveOptions(list, callback);
        }
        adapter.notifyItemChanged(oldPosition / section.columns);
        // position is already a page index taken from onBindViewHolder, so it is not divided by
        // columns.
        adapter.notifyItemChanged(position);
    }
}
