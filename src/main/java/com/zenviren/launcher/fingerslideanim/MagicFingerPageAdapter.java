/*
 * Serves a fixed list of prebuilt page views to a ViewPager. The picker view fills the
 * package-visible list before setting the adapter, and each page view also serves as its own key
 * object.
 */
package com.zenviren.launcher.fingerslideanim;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class MagicFingerPageAdapter extends PagerAdapter {
    ArrayList<View> list = new ArrayList<>();

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) list.get(position));
    }
    @Override
    public final int getCount() {
        return this.list.size();
    }
    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView((View) this.list.get(position));
        return this.list.get(position);
    }
    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == (View) object;
    }
}
