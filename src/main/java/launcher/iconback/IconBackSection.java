/*
 * Drives the icon-back picker section. createView builds the pager, the page indicator dots and
 * the selection counter, then subscribes this object to the settings list LiveData. Each list
 * value reaches onChanged, which rebuilds allOptions from the filtered nodes, queues a task on the
 * saver's executor, redraws the dots and refreshes the pager. allOptions, selectedOption and
 * selectedOptions are shared with the adapter and both click listeners, which change the selection
 * and call saveSelection to persist it. onChanged uses sectionView and countText, which createView
 * sets before it subscribes.
 */
package launcher.iconback;

import app.dispatch.DispatchRunnable;
import app.callbacks.TaskRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.misc.AppCallbacks;
import app.theme.util.AppUtils;
import app.threading.CallbackAdapter;
import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.ListViewModel;
import app.wallpaper.listener.WallpaperSection;

import com.android.customization.model.color.IconMarkFilter;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.picker.iconback.IconBackSectionView;
import com.android.wallpaper.picker.SectionView;
import com.zenviren.launcher.R;


import java.util.ArrayList;

public final class IconBackSection implements WallpaperSection, Observer {
    public Context context;
    public IconBackAdapter adapter;

    /**
     * This is passed on to IconStyleFragment.showIconEditSheet by both click listeners.
     */
    public CallbackAdapter host;
    public LifecycleOwner lifecycleOwner;

    public IconBackSectionView sectionView;

    public ViewPager2 pager;
    public ArrayList allOptions;
    /**
     * Holds the last option chosen. In whole-option mode the adapter lights the option equal to
     * it; in per-icon mode it is the most recently added entry.
     */
    public IconBackOption selectedOption;
    /**
     * Every selected entry, and the list that saveSelection writes. After a click in whole-option
     * mode it holds at most one option.
     */
    public ArrayList selectedOptions;

    /**
     * The number of options per pager page. getItemCount, the dot count and every index p ×
     * columns need it to be above 0.
     */
    public int columns;

    public TextView countText;

    public DataViewModel previewOptions;
    public ListViewModel settingsState;
    public IconBackSaver saver;

    public Activity activity;

    /**
     * A section for the picker page of activity: its choice is previewed through previewOptions
     * and the icon backs on offer come from settingsState's list; three backs show per page.
     */
    public IconBackSection(FragmentActivity activity, LifecycleOwner lifecycleOwner, DataViewModel previewOptions,
            ListViewModel settingsState) {
        this.activity = activity;
        this.context = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.previewOptions = previewOptions;
        this.settingsState = settingsState;
        this.allOptions = new ArrayList();
        this.selectedOptions = new ArrayList();
        this.saver = IconBackSaver.getInstance(activity);
        this.columns = 3;
    }

    /**
     * Hands the list object itself to the shared saver, so the saver's options field follows later
     * edits to selectedOptions.
     */
    public static void saveSelection(IconBackSection section) {
        ArrayList options = section.selectedOptions;
        if (options != null) {
            AppCallbacks callback = new AppCallbacks(section, 24);
            section.saver.saveOptions(options, callback);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createView(Context context) {
        sectionView = (IconBackSectionView) LayoutInflater.from(context).inflate(R.layout.icon_back_section_view, null);

        countText = sectionView.findViewById(R.id.icon_back_select_count);
        // The counter, shown as selected/max, appears only when more than one option may be
        // selected.
        if (context.getResources().getInteger(R.integer.icon_back_option_max_select_count) > 1) {
            countText.setText(context.getResources().getString(R.string.icon_back_select_count, selectedOptions.size(), context.getResources().getInteger(R.integer.icon_back_option_max_select_count)));
        }
        pager = (ViewPager2) this.sectionView.findViewById(R.id.icon_back_view_pager);

        ((MutableLiveData) settingsState.listLazy.getValue()).observe(lifecycleOwner, this);

        adapter = new IconBackAdapter(this);
        pager.setAdapter(adapter);

        ArrayList specialOption = this.allOptions;
        int layoutColumn = this.columns;
        // One dot per page, using the same ceiling as getItemCount, so 7 options give 3 dots.
        // allOptions holds only what earlier onChanged calls left, so a first pass can draw no
        // dots.
        int columnNum = specialOption.size() / layoutColumn + (specialOption.size() % layoutColumn > 0 ? 1 : 0);
        LinearLayout linearLayout = sectionView.findViewById(R.id.liner_separation);
        Context context2 = context;
        int width = (int) context2.getResources().getDimension(R.dimen.indicator_width);
        int height = (int) context2.getResources().getDimension(R.dimen.indicator_height);
        linearLayout.removeAllViews();
        for (int i=0; i < columnNum; i++) {
            ImageView imageView = new ImageView(context2);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            linearLayout.addView(imageView, layoutParams);
            imageView.setImageResource(R.drawable.default_indicator);
            ColorStateList colorStateList = ColorStateList.valueOf(context2.getResources().getColor(R.color.indicator_colors));
            imageView.setImageTintList(colorStateList);
        }

        IconBackSaver saver = this.saver;
        // Preview mode is set before the task runs, so later saves go to the preview key. run() is
        // called directly, so the task finishes on this thread before the method goes on.
        saver.previewMode = true;
        new TaskRunnable(saver, 12).run();

        pager.registerOnPageChangeCallback(new IndicatorPageListener(linearLayout));
        // The pager opens on the page holding the first selected title: a match at index 4 with 3
        // columns shows page 1.
        if (AppUtils.isNotEmpty(this.selectedOptions)) {
            IconBackOption firstSelected = (IconBackOption) this.selectedOptions.get(0);
            for (int i=0; i < this.allOptions.size(); i++) {
                if (TextUtils.equals(firstSelected.backTitle, ((IconBackOption)this.allOptions.get(i)).backTitle)) {
                    int itemPosition = i/this.columns;
                    if (itemPosition < columnNum) {
                        pager.setCurrentItem(itemPosition, true);
                        break;
                    }
                }
            }
        }
        return this.sectionView;
    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onChanged(Object objInput) {
        ArrayList data=(ArrayList)objInput;
        allOptions.clear();
        // allOptions is refilled in place, so the adapter and the listeners that hold this list
        // see the new entries. Only nodes that pass IconMarkFilter(2) become options.
        data.stream().filter(new IconMarkFilter(2)).forEach(new IconBackOptionConsumer(this));
        com.google.android.datatransport.runtime.scheduling.jobscheduling.TargetModeResultCallback callback =
                new com.google.android.datatransport.runtime.scheduling.jobscheduling.TargetModeResultCallback(this, 5);
        IconBackSaver saver = this.saver;
        DispatchRunnable runnable = new DispatchRunnable(20, saver, callback);
        // The task runs on the saver's single worker thread, so it does not block this call and
        // runs after any task submitted earlier.
        IconBackSaver.executor.submit(runnable);

        int allOptionsColumn = this.allOptions.size();
        int columnNum = allOptionsColumn / this.columns + (this.allOptions.size() % this.columns > 0 ? 1 : 0);
        LinearLayout linearLayout = sectionView.findViewById(R.id.liner_separation);
        Context context3 = this.context;
        int width = (int) context3.getResources().getDimension(R.dimen.indicator_width);
        int height = (int) context3.getResources().getDimension(R.dimen.indicator_height);
        linearLayout.removeAllViews();
        for (int i=0; i < columnNum; i++) {
            ImageView imageView = new ImageView(context3);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            linearLayout.addView(imageView, layoutParams);
            imageView.setImageResource(R.drawable.default_indicator);
            ColorStateList colorStateList = ColorStateList.valueOf(context3.getResources().getColor(R.color.indicator_colors));
            imageView.setImageTintList(colorStateList);
        }

        // The registered page callback is not invoked by this rebuild, so the current page's dot
        // is lit here. If the list shrank below the current page, the dots keep their default
        // look.
        if (pager.getCurrentItem() < columnNum) {
            new IndicatorPageListener(linearLayout).onPageSelected(pager.getCurrentItem());
        }

        // Guards the case where createView has not set the adapter yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (context3.getResources().getInteger(R.integer.icon_back_option_max_select_count) > 1) {
            int size = selectedOptions.size();
            // A lone selection that is the same object as the first entry of allOptions is shown
            // as 0 of max; any other single selection shows as 1.
            if (size == 1 && !allOptions.isEmpty() && selectedOptions.get(0) == allOptions.get(0)) {
                size=0;
            }
            countText.setText(context3.getResources().getString(R.string.icon_back_select_count, size, context3.getResources().getInteger(R.integer.icon_back_option_max_select_count)));
        }
    }
}
