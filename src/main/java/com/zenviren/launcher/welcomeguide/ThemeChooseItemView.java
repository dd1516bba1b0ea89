/*
 * Shows one theme option card, whose checkbox, background and two labels follow the view's
 * selected state. shortcutInfos is the list that PreviewAdapter reads to size and fill the icon
 * preview row in mItemLayoutBinding.
 */
package com.zenviren.launcher.welcomeguide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.databinding.ThemeChooseItemLayoutBinding;

import java.util.ArrayList;

public class ThemeChooseItemView extends ConstraintLayout {
    ThemeChooseItemLayoutBinding mItemLayoutBinding;

    boolean showSysWallpaper = false;
    final ArrayList<ShortcutInfo> shortcutInfos = new ArrayList<>();
    ThemeChooseView.ThemeChooseBean mThemeChooseBean;

    public ThemeChooseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeChooseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * mItemLayoutBinding must be assigned before this is called, or it throws a
     * NullPointerException.
     */
    @Override
    public final void setSelected(boolean selected){
        super.setSelected(selected);
        mItemLayoutBinding.themeChooseItemContainerCheckbox.setChecked(selected);
        mItemLayoutBinding.themeChooseItemContainerBg.setSelected(selected);
        // Selected labels take the colour resource and unselected ones are white; both labels
        // change together.
        mItemLayoutBinding.themeChooseItemContainerTv.setTextColor(selected ? getResources().getColor(2131100740) : Color.WHITE);
        mItemLayoutBinding.themeChooseItemContainerTv2.setTextColor(selected ? getResources().getColor(2131100740) : Color.WHITE);
    }
}
