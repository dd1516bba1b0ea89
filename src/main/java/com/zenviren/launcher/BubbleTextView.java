package com.zenviren.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon with its label below, sized by the DeviceProfile: the icon is iconSizePx square,
 * iconDrawablePaddingPx above a one-line label of iconTextSizePx in iconLabelColor.
 */
public class BubbleTextView extends TextView {
    private final int mIconSize;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DeviceProfile grid = LauncherAppState.getInstance(context).getInvariantDeviceProfile()
                .getDeviceProfile(context);
        mIconSize = grid.iconSizePx;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        setTextColor(grid.iconLabelColor);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Shows info's icon and title and keeps info as the tag. promiseStateChanged would report an
     * install in progress; there are no such icons here, so it changes nothing.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        setIcon(new BitmapDrawable(getResources(), info.iconBitmap));
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }

    /** Shows icon above the label at the icon size. */
    public void setIcon(Drawable icon) {
        icon.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, icon, null, null);
    }

    public int getIconSize() {
        return mIconSize;
    }
}
