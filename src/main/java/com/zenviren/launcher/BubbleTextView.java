package com.zenviren.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.graphics.Bitmap;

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

    /** A view that shows a shadow behind the icon being pressed in it. */
    public interface BubbleTextShadowHandler {
        /** Shows background behind icon; a null icon or background takes the shadow away. */
        void setPressedIcon(BubbleTextView icon, Bitmap background);
    }


    /** Shows app's icon and title and keeps app as the tag. */
    public void applyFromApplicationInfo(AppInfo app) {
        setIcon(new BitmapDrawable(getResources(), app.iconBitmap));
        setText(app.title);
        setContentDescription(app.title);
        setTag(app);
    }

    /** Draws the icon at scale times the profile's icon size (the icon-size setting). */
    public void updateIconScale(float scale) {
        Drawable icon = getCompoundDrawables()[1];
        if (icon != null) {
            int size = (int) (mIconSize * scale);
            icon.setBounds(0, 0, size, size);
            setCompoundDrawables(null, icon, null, null);
        }
    }

    /** Turns the label's drop shadow on or off. */
    public void setShadow(boolean shadow) {
        if (shadow) {
            setShadowLayer(4f, 0f, 2f, 0x8a000000);
        } else {
            setShadowLayer(0f, 0f, 0f, 0);
        }
    }

    /** Shows or hides the label; a hidden label keeps its room, so the icons stay aligned. */
    public void setTextVisibility(boolean visible) {
        setTextColor(getTextColors().withAlpha(visible ? 255 : 0));
    }

    /**
     * Shows info's icon again with the badge its icon bitmap carries now (badges are drawn into
     * the icons); the icon changes at once, also when animate is set.
     */
    public void applyBadgeState(ItemInfo info, boolean animate) {
        Bitmap icon = info instanceof AppInfo ? ((AppInfo) info).iconBitmap
                : info instanceof ShortcutInfo ? ((ShortcutInfo) info).iconBitmap : null;
        Drawable shown = getCompoundDrawables()[1];
        if (icon != null && shown != null) {
            // At the size the icon is shown now (the icon-size setting).
            Drawable badged = new BitmapDrawable(getResources(), icon);
            badged.setBounds(shown.getBounds());
            setCompoundDrawables(null, badged, null, null);
        } else if (icon != null) {
            setIcon(new BitmapDrawable(getResources(), icon));
        }
    }
}
