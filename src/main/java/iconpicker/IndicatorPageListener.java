/*
 * Highlights the dot for the selected page: the dot at index position becomes selected at full
 * opacity, and every other dot is unselected at 45% opacity.
 */
package iconpicker;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback
{
    public final LinearLayout indicatorLayout;

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < this.indicatorLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) this.indicatorLayout.getChildAt(i);
            // A position beyond the last dot matches none, so all dots end up dimmed.
            imageView.setSelected(i == position);
            imageView.setAlpha(i == position ? 1.0f : 0.45f);
        }
    }
    public IndicatorPageListener(LinearLayout linearLayout)
    {
        this.indicatorLayout = linearLayout;
    }

}
