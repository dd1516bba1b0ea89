/*
 * A picker section that lists icon decorations in a ViewPager2 of two-option pages with a row of
 * page dots, and tracks which ones are picked. createView builds the views, switches the shared
 * IconOptionsWriter into preview mode and observes dataSource's list. Each list update runs
 * onChanged, which rebuilds allOptions, redraws the dots and submits a LoadOptionsTask on the
 * writer's executor to deliver the saved selection to OptionsLoadedListener. The adapter and its
 * click listeners read and change allOptions, selectedOptions and selectedOption directly, and
 * call schedulePreviewUpdate after a change. createView must run before any list update, because
 * onChanged and schedulePreviewUpdate use sectionView.
 */
package iconpicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.color.IconMarkFilter;
import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.picker.decorator.IconDecoratorSectionView;
import com.android.wallpaper.R;
import com.android.wallpaper.picker.SectionView;
import com.zenviren.launcher.prime.LoadOptionsTask;


import java.util.ArrayList;

import app.callbacks.ActionRunnable;
import app.imageselector.holder.EffectCallback;
import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.ListViewModel;
import app.wallpaper.listener.WallpaperSection;

public final class IconDecoratorSection implements WallpaperSection, Observer {

    public Context context;
    public Activity activity;
    /**
     * Decorations currently picked. In multi-select mode each entry is a copy whose index is its
     * icon slot; OptionClickListener keeps the list to a single entry.
     */
    public ArrayList selectedOptions;
    /**
     * Every decoration on offer, rebuilt from dataSource's list on each change. The adapter reads
     * it two entries per page.
     */
    public ArrayList allOptions;
    public IconOptionsWriter optionsWriter;
    public DataViewModel sectionPresenter;
    public LifecycleOwner lifecycleOwner;
    public ListViewModel dataSource;
    public TextView countText;
    /** Receives the icon edit sheet's slider for the picked decoration. */
    public final EffectCallback sectionTitle = new DecoratorEditCallback(this);
    /**
     * The most recently picked decoration; single-select mode compares against it to mark and
     * toggle an option.
     */
    public IconDecOption selectedOption;
    public IconAdapter adapter;
    public IconDecoratorSectionView sectionView;
    public ViewPager2 pager;
    /**
     * The update posted by schedulePreviewUpdate that is still waiting, kept so a later call can
     * cancel it.
     */
    public androidx.activity.TargetModeRunnable pendingRunnable;

    /**
     * A section for the picker page of activity: its choice is previewed through sectionPresenter
     * and the decorations on offer come from dataSource's list.
     */
    public IconDecoratorSection(FragmentActivity activity, LifecycleOwner lifecycleOwner, DataViewModel sectionPresenter,
            ListViewModel dataSource) {
        this.activity = activity;
        this.context = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.sectionPresenter = sectionPresenter;
        this.dataSource = dataSource;
        this.selectedOptions = new ArrayList();
        this.allOptions = new ArrayList();
        this.optionsWriter = IconOptionsWriter.getInstance(activity);
    }

    // Replaces any pending update with a new one posted 100 ms later.
    public static void schedulePreviewUpdate(IconDecoratorSection iconDecoratorSection) {
        if (iconDecoratorSection.selectedOptions != null) {
            androidx.activity.TargetModeRunnable pending = iconDecoratorSection.pendingRunnable;
            if (pending != null) {
                iconDecoratorSection.sectionView.removeCallbacks(pending);
            }
            // Several taps within 100 ms therefore give one update, which runs 100 ms after the
            // last tap.
            iconDecoratorSection.pendingRunnable = new androidx.activity.TargetModeRunnable(iconDecoratorSection,15);
            iconDecoratorSection.sectionView.postDelayed(iconDecoratorSection.pendingRunnable, 100);
        }
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final SectionView createView(Context context) {
        this.sectionView = (IconDecoratorSectionView) LayoutInflater.from(context).inflate(R.layout.icon_section_view,null);
        pager=(ViewPager2) this.sectionView.findViewById(R.id.pager);
        this.countText = (TextView) this.sectionView.findViewById(R.id.icon_count);
        // The limit text is shown only when more than one row may be picked. For example, 2 picked
        // with a row_count of 3 fills icon_limit_tips with 2 and 3.
        if (context.getResources().getInteger(R.integer.row_count) > 1) {
            this.countText.setText(context.getResources().getString(R.string.icon_limit_tips, this.selectedOptions.size(), context.getResources().getInteger(R.integer.row_count)));
        }
        this.adapter = new IconAdapter(this);
        pager.setAdapter(adapter);

        // 添加下面的小点指示器
        int rowCount = allOptions.size() / 2 + allOptions.size() % 2;
        LinearLayout indicatorLayout=(LinearLayout)sectionView.findViewById(R.id.indicator_layout);
        int width = (int) context.getResources().getDimension(2131166469);
        int height = (int) context.getResources().getDimension(2131166468);
        // Clearing first keeps repeated calls from stacking extra dots.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < rowCount; i++) {
            ImageView dotView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            indicatorLayout.addView(dotView, params);
            // 设置点的样式（比如颜色）
            dotView.setImageResource(R.drawable.icon_indicator_dot_selector);
            dotView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(com.android.wallpaper.R.color.indicator_dot_unselected_color_color)));
        }
        pager.registerOnPageChangeCallback(new IndicatorPageListener(indicatorLayout));

        IconOptionsWriter iconOptionsWriter = this.optionsWriter;
        // While previewMode is true, IconOptionsWriter.saveDecorators writes to the preview key
        // rather than the saved one.
        iconOptionsWriter.previewMode = true;
        (new ActionRunnable(iconOptionsWriter,18)).run();
        ((MutableLiveData) this.dataSource.listLazy.getValue()).observe(this.lifecycleOwner, this);
        return this.sectionView;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void release() {
    }

    @Override
    public void onChanged(Object obj) {
        ArrayList list = (ArrayList) obj;
        // Clearing before refilling keeps repeated updates from duplicating options.
        // DecoratorConsumer type 0 converts each kept node into an IconDecOption.
        this.allOptions.clear();
        list.stream().filter(new IconMarkFilter(1)).forEach(new DecoratorConsumer(this,0));
        OptionsLoadedListener optionsLoadedListener =  new OptionsLoadedListener(this);
        IconOptionsWriter iconOptionsWriter = this.optionsWriter;
        LoadOptionsTask task = new LoadOptionsTask(3,iconOptionsWriter,optionsLoadedListener);
        // The saved selection is read on the writer's single background thread, and the result
        // comes back through OptionsLoadedListener.onOptionsLoaded.
        IconOptionsWriter.executor.submit(task);

        // 添加下面的小点指示器
        int rowCount = allOptions.size() / 2 + allOptions.size() % 2;
        LinearLayout indicatorLayout=(LinearLayout)sectionView.findViewById(R.id.indicator_layout);
        int width = (int) context.getResources().getDimension(2131166469);
        int height = (int) context.getResources().getDimension(2131166468);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < rowCount; i++) {
            ImageView dotView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            indicatorLayout.addView(dotView, params);
            // 设置点的样式（比如颜色）
            dotView.setImageResource(R.drawable.icon_indicator_dot_selector);
            dotView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(com.android.wallpaper.R.color.indicator_dot_unselected_color_color)));
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
