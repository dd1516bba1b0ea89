/*
 * Maps layout resource ids to data-binding classes for this module's eight bound layouts.
 * getDataBinder looks the id up in INTERNAL_LAYOUT_ID_LOOKUP to get a small case number. It then
 * builds the matching binding only when the root view's tag names that layout, and a missing or
 * wrong tag throws. Ids not in the table yield null, and collectDependencies supplies the other
 * modules' mappers so the framework can consult them as well.
 */
package com.zenviren.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenviren.launcher.databinding.ActivityIconshapeLayoutBindingImpl;
import com.zenviren.launcher.databinding.ActivityPrimeBindingImpl;
import com.zenviren.launcher.databinding.ActivityPrimeItemBindingImpl;
import com.zenviren.launcher.databinding.ActivityPrimeProBindingImpl;
import com.zenviren.launcher.databinding.ActivityPrimeProItemBindingImpl;
import com.zenviren.launcher.databinding.IconThemeApplyTipsBindingImpl;
import com.zenviren.launcher.databinding.ThemeChooseItemLayoutBindingImpl;
import com.zenviren.launcher.databinding.ThemeChooseLayoutBindingImpl;
import com.zenviren.launcher.locker.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids; values 1 to 8 select a branch in getDataBinder.
     * SparseIntArray.get returns 0 for an absent key, so 0 is never used as a case number.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624002, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624011, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624012, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624013, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624014, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624252, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624533, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131624534, 8);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id outside the table gives 0, fails the check below and falls through to return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root view's tag must read "layout/<name>_0" for its layout. A known id with any
            // other tag throws IllegalArgumentException, and the message is built by
            // ErrorLogger.buildMessage from the received tag.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_iconshape_layout_0".equals(tag)) {
                        return new ActivityIconshapeLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for activity_iconshape_layout is invalid. Received: "));
                }
                case 2: {
                    if ("layout/activity_prime_0".equals(tag)) {
                        return new ActivityPrimeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for activity_prime is invalid. Received: "));
                }
                case 3: {
                    if ("layout/activity_prime_item_0".equals(tag)) {
                        return new ActivityPrimeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for activity_prime_item is invalid. Received: "));
                }
                case 4: {
                    if ("layout/activity_prime_pro_0".equals(tag)) {
                        return new ActivityPrimeProBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for activity_prime_pro is invalid. Received: "));
                }
                case 5: {
                    if ("layout/activity_prime_pro_item_0".equals(tag)) {
                        return new ActivityPrimeProItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for activity_prime_pro_item is invalid. Received: "));
                }
                case 6: {
                    if ("layout/icon_theme_apply_tips_0".equals(tag)) {
                        return new IconThemeApplyTipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for icon_theme_apply_tips is invalid. Received: "));
                }
                case 7: {
                    if ("layout/theme_choose_item_layout_0".equals(tag)) {
                        return new ThemeChooseItemLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for theme_choose_item_layout is invalid. Received: "));
                }
                case 8: {
                    if ("layout/theme_choose_layout_0".equals(tag)) {
                        return new ThemeChooseLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(ErrorLogger.buildMessage(tag, "The tag for theme_choose_layout is invalid. Received: "));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root variant: an empty array gives null, and a known layout whose first view has
        // no tag throws. Every other case also ends in null, because no branch here returns a
        // binding.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The other modules' mappers, each responsible for its own layouts. The config,
        // icon-shape and photo-frame modules bring no bound layouts into this build, so they have
        // no mappers; the live-effect module binds its gradient picker.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.android.wallpaper.DataBinderMapperImpl());
        result.add(new com.lib.liveeffect.DataBinderMapperImpl());
        return result;
    }
}
