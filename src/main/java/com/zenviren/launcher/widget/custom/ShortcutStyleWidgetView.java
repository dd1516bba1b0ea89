package com.zenviren.launcher.widget.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.Launcher;

/**
 * A launcher widget that looks like an app icon: a title view shows the icon's tile and the
 * widget's title, and the subclass's own view (mDrawableView) sits on the tile.
 */
public abstract class ShortcutStyleWidgetView extends FrameLayout {

    public Launcher mLauncher;
    /** The subclass's view on the icon's tile. */
    protected View mDrawableView;
    protected WidgetTitleView mWidgetTitleView;

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The title under the tile. */
    public abstract String getTitle();

    /** Draws the tile anew after the theme changed. */
    public abstract void updateThemeChange();

    /** Adds the title view; subclasses then add their view and set mDrawableView. */
    public void init() {
        mLauncher = Launcher.getLauncher(getContext());
        mWidgetTitleView = new WidgetTitleView(getContext());
        mWidgetTitleView.setText(getTitle());
        addView(mWidgetTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    /**
     * Puts mDrawableView on the title view's tile: icon-sized, centred, at the title's top padding.
     * The sizes the host gives (options and the min/max sizes) do not change where the tile is.
     */
    public void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        if (mDrawableView == null) {
            return;
        }
        int size = mWidgetTitleView.getIconSize();
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = mWidgetTitleView.getPaddingTop();
        if (mDrawableView.getParent() == null) {
            addView(mDrawableView, lp);
        } else {
            mDrawableView.setLayoutParams(lp);
        }
    }

    /** The icon-like title: the tile above the title text. */
    public static class WidgetTitleView extends BubbleTextView {
        public WidgetTitleView(Context context) {
            super(context);
        }

        public void setIcon(Bitmap icon) {
            setIcon(new BitmapDrawable(getResources(), icon));
        }
    }
}
