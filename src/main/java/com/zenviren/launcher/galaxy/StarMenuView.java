package com.zenviren.launcher.galaxy;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

/**
 * The menu of a galaxy page's star (or of the page itself): a column of choices floating next to
 * the star. A choice goes to the menu's listener, which closes the menu; a touch elsewhere or a
 * drag of the star closes it too.
 */
public class StarMenuView extends AbstractFloatingView {

    private final Launcher mLauncher;

    private StarMenuView(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        DeviceProfile grid = launcher.mDeviceProfile;
        setOrientation(VERTICAL);
        setPadding(grid.edgeMarginPx, grid.edgeMarginPx / 2, grid.edgeMarginPx, grid.edgeMarginPx / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xF0, 0x30, 0x30, 0x30));
        background.setCornerRadius(grid.edgeMarginPx);
        setBackground(background);
    }

    /**
     * Opens the menu with choices (numbers of GalaxyPage$OnStarItemSelectListener) below anchor,
     * or above it when there is no room below; listener gets the choice and star.
     */
    public static StarMenuView show(Launcher launcher, View anchor, GalaxyPage$Star star,
                                    GalaxyPage$OnStarItemSelectListener listener, int[] choices) {
        AbstractFloatingView.closeOpenViews(launcher, false, TYPE_STAR_MENU);
        StarMenuView menu = new StarMenuView(launcher);
        String[] titles = launcher.getResources().getStringArray(R.array.galaxy_star_menu);
        int pad = launcher.mDeviceProfile.edgeMarginPx / 2;
        for (int choice : choices) {
            TextView item = new TextView(launcher);
            item.setText(titles[choice]);
            item.setTextColor(Color.WHITE);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> listener.onItemClick(star, choice));
            menu.addView(item);
        }
        menu.mIsOpen = true;
        Rect bounds = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(anchor, bounds);
        menu.measure(MeasureSpec.makeMeasureSpec(launcher.getDragLayer().getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(launcher.getDragLayer().getHeight(), MeasureSpec.AT_MOST));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int width = launcher.getDragLayer().getWidth();
        int height = launcher.getDragLayer().getHeight();
        lp.leftMargin = Math.max(0, Math.min(bounds.centerX() - menu.getMeasuredWidth() / 2, width - menu.getMeasuredWidth()));
        lp.topMargin = bounds.bottom + menu.getMeasuredHeight() <= height
                ? bounds.bottom : Math.max(0, bounds.top - menu.getMeasuredHeight());
        launcher.getDragLayer().addView(menu, lp);
        return menu;
    }

    @Override
    protected boolean isOfType(int typeMask) {
        return (typeMask & TYPE_STAR_MENU) != 0;
    }
}
