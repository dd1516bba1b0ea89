package com.zenviren.launcher;

import app.threading.BitmapUtils;
import com.zenviren.launcher.setting.dock.DockShapeDrawable;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The dock at the bottom of the home screen: one row of numHotseatIcons cells. */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = new CellLayout(getContext());
        mContent.setGridSize(LauncherAppState.getInstance(getContext())
                .getInvariantDeviceProfile().numHotseatIcons, 1);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateBackground();
    }

    /**
     * Shows the dock background of the dock settings (DockBgSettingActivity): its shape, colour
     * and transparency, or none while it is off.
     */
    public void updateBackground() {
        Context c = getContext();
        if (!BitmapUtils.getBooleanCustomDefault(c, "ui_dock_background_enable",
                c.getResources().getBoolean(R.bool.config_dock_background_enable))) {
            setBackground(null);
            return;
        }
        // The transparency is stored in percent.
        int alpha = (int) ((100 - BitmapUtils.getIntCustomDefault(c, "ui_dock_background_alpha", 80)) / 100f * 255f);
        setBackground(new DockShapeDrawable(c,
                BitmapUtils.getIntCustomDefault(c, "ui_dock_background_shape", c.getResources().getInteger(R.integer.config_dock_background_shape_default_value)),
                BitmapUtils.getIntCustomDefault(c, "ui_dock_background_color", c.getResources().getColor(R.color.config_dock_background_color_default_value)),
                alpha, BitmapUtils.getBooleanCustomDefault(c, "ui_dock_navigation_bar_bg_enable",
                        c.getResources().getBoolean(R.bool.config_dock_navigation_bar_bg_enable))));
    }

    public CellLayout getLayout() {
        return mContent;
    }
}
