/*
 * Marks the dot at the selected page index as selected and fully opaque, and dims every other dot
 * to 45% opacity.
 */
package app.iconmask;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 指示器更新监听器：根据当前页索引更新指示器的选中状态和透明度
 */
public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout indicatorLayout;

    public IndicatorPageListener(LinearLayout layout) {
        this.indicatorLayout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        // A position past the last dot leaves every dot dimmed.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView view = (ImageView) indicatorLayout.getChildAt(i);
            view.setSelected(i == position);
            view.setAlpha(i == position ? 1.0F : 0.45F);
        }
    }
}
