/*
 * ViewPager adapter whose pages are ready-made views. Mode 0, set by the list constructor, adds
 * pages through the View-based instantiateItem, which PagerAdapter's ViewGroup overload reaches by
 * default. Mode 1, set by the no-argument constructor, adds pages in the ViewGroup overload
 * itself. Each page object is its own view, and mode 0 saves no state.
 */
package app.clicks;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class PagerViewAdapter extends PagerAdapter {


    public final int mode;
    public List pages;

    public PagerViewAdapter(ArrayList pages) {
        this.mode = 0;
        new ArrayList();
        this.pages = pages;
    }

    /**
     * pages must be assigned before the pager queries this adapter.
     */
    public PagerViewAdapter() {
        this.mode = 1;
    }

    private void restorePageState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public int getCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.pages).size();
            default:
                return this.pages.size();
        }
    }

    public Object instantiateItem(View view, int position) {
        switch (this.mode) {
            case 0:
                ViewPager pager = (ViewPager) view;
                pager.addView((View) ((ArrayList) this.pages).get(position));
                return ((ArrayList) this.pages).get(position);
            default:
                return super.instantiateItem(view, position);
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        switch (this.mode) {
            case 1:
                container.addView((View) pages.get(position));
                return pages.get(position);
            default:
                return super.instantiateItem(container, position);
        }
    }

    /**
     * Removal uses the view at position in pages, not the object passed in, so pages must not
     * change while its views are attached.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        switch (this.mode) {
            case 0:
                ViewPager pager = (ViewPager) container;
                pager.removeView((View) ((ArrayList) this.pages).get(position));
                break;
            default:
                container.removeView((View) pages.get(position));
                break;
        }
    }

    /**
     * Both modes compare identity, since instantiateItem returns the page view itself.
     */
    public boolean isViewFromObject(View view, Object object) {
        switch (this.mode) {
            case 0:
                return view == object;
            default:
                return view == object;
        }
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        switch (this.mode) {
            case 0:
                break;
            default:
        }
    }

    /**
     * Mode 0 saves nothing, so restoreState has nothing to restore.
     */
    public Parcelable saveState() {
        switch (this.mode) {
            case 0:
                return null;
            default:
                return super.saveState();
        }
    }
}
