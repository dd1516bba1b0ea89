/*
 * Applies the choices from a filter popup's four flow layouts to the theme tab activity. It
 * updates the activity's four filter values, then rebuilds the visible list of filter tags from
 * them and shows or hides the tag bar. Finally it sends a message with what 6 to the activity's
 * handler and closes the popup. The filter values live on the activity and persist between clicks,
 * so each click starts from the previous selection.
 */
package app.clicks;

import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;

public final class FilterApplyListener implements View.OnClickListener {

    public final NewThemeTabActivity activity;

    public final FlowLayout filterLayout1;

    public final FlowLayout filterLayout2;

    public final FlowLayout filterLayout3;

    public final FlowLayout filterLayout4;

    public final PopupWindow filterPopup;

    public FilterApplyListener(NewThemeTabActivity activity,
            FlowLayout filterLayout1, FlowLayout filterLayout2,
            FlowLayout filterLayout3, FlowLayout filterLayout4, PopupWindow filterPopup) {
        super();
        this.activity = activity;
        this.filterLayout1 = filterLayout1;
        this.filterLayout2 = filterLayout2;
        this.filterLayout3 = filterLayout3;
        this.filterLayout4 = filterLayout4;
        this.filterPopup = filterPopup;
    }

    @Override
    public final void onClick(View v) {
        String stringSort = filterLayout1.selectedIndex;
        String stringColorValue = filterLayout2.selectedIndex;
        String stringThemeStyleValue = filterLayout3.selectedIndex;
        String stringLanguageValue = filterLayout4.selectedIndex;
        // Each layout follows the same rule. An explicit none-selection clears the value to null,
        // and a non-null selectedIndex replaces it. A null selectedIndex keeps the previous value.
        activity.sortValue = filterLayout1.noneSelected ? null : stringSort != null ? stringSort
                : activity.sortValue;
        activity.colorValue = filterLayout2.noneSelected ? null : stringColorValue != null ? stringColorValue
                : activity.colorValue;
        activity.styleValue = filterLayout3.noneSelected ? null : stringThemeStyleValue != null ? stringThemeStyleValue
                : activity.styleValue;
        activity.languageValue = filterLayout4.noneSelected ? null : stringLanguageValue != null ? stringLanguageValue
                : activity.languageValue;

        // Tags are rebuilt from scratch each time, so a filter cleared above disappears from the
        // bar.
        activity.filterTags.clear();
        ArrayList<String> filters = activity.filterTags;
        String sortId = activity.sortValue;
        String colorValue = activity.colorValue;
        String themeStyle = activity.styleValue;
        String languageValue = activity.languageValue;
        ArrayList<String> filterSet = new ArrayList<>();
        if (sortId != null) {
            // Each value is a decimal index string into its own tag list, e.g. sortValue "2" adds
            // hotTags.get(2). A non-numeric value throws NumberFormatException, and an index past
            // the list end throws IndexOutOfBoundsException.
            filterSet.add((String) activity.hotTags.get(Integer.valueOf(sortId).intValue()));
        }
        if (colorValue != null) {
            filterSet.add((String) activity.deviceTags.get(Integer.valueOf(colorValue).intValue()));
        }
        if (themeStyle != null) {
            filterSet.add((String) activity.materialTags.get(Integer.valueOf(themeStyle).intValue()));
        }
        if (languageValue != null) {
            filterSet.add((String) activity.sizeTags.get(Integer.valueOf(languageValue).intValue()));
        }
        filters.addAll(filterSet);
        RecyclerView.Adapter adapter = activity.filterTagAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The bar shows only while at least one tag is active. For example, all four values null
        // leave the list empty, and the bar is set to GONE.
        activity.filterTagBar.setVisibility(activity.filterTags.size() > 0 ? View.VISIBLE
                : View.GONE);

        // Message.obtain takes a message from the platform's pool rather than allocating a new
        // one.
        Message reloadMessage = Message.obtain();
        reloadMessage.what = 6;
        activity.handler.sendMessage(reloadMessage);

        filterPopup.dismiss();
    }
}
