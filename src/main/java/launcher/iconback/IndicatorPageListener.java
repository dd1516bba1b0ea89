/*
 * Highlights the dot for the selected pager page: the dot at that position is selected at full
 * opacity and every other dot dims to 0.45. A position past the last dot leaves every dot dimmed.
 */
package launcher.iconback;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout indicatorLayout;

    public IndicatorPageListener(LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Every child of the layout must be an ImageView, or this cast throws.
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            imageView.setSelected(i == position);
            imageView.setAlpha(i == position ? 1.0f : 0.45f);
        }
    }
}
