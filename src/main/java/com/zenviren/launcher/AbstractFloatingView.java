package com.zenviren.launcher;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenviren.launcher.dragndrop.DragLayer;

/**
 * A view that floats over the home screen in the drag layer while it is open (an open folder,
 * the widgets sheet), and fades out and leaves the drag layer when it closes.
 */
public abstract class AbstractFloatingView extends LinearLayout {

    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_WIDGETS_FULL_SHEET = 16;
    /** The menu of a galaxy page's star; a drag of the star closes it. */
    public static final int TYPE_STAR_MENU = 512;
    public static final int TYPE_ALL = TYPE_FOLDER | TYPE_WIDGETS_FULL_SHEET | TYPE_STAR_MENU;

    protected boolean mIsOpen;

    public AbstractFloatingView(Context context) {
        super(context);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /** Whether this view is of one of the types in typeMask. */
    protected abstract boolean isOfType(int typeMask);

    /** Takes the view off the screen, fading it out when animate. */
    public void close(boolean animate) {
        if (!mIsOpen) {
            return;
        }
        mIsOpen = false;
        DragLayer dragLayer = Launcher.getLauncher(getContext()).getDragLayer();
        if (animate) {
            animate().alpha(0f).withEndAction(() -> dragLayer.removeView(this)).start();
        } else {
            dragLayer.removeView(this);
        }
    }

    /** The open floating view of launcher of a type in typeMask that is on top, or null. */
    public static AbstractFloatingView getTopOpenView(Launcher launcher, int typeMask) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOpen() && view.isOfType(typeMask)) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Closes every open floating view of launcher of a type in typeMask. */
    public static void closeOpenViews(Launcher launcher, boolean animate, int typeMask) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOpen() && view.isOfType(typeMask)) {
                    view.close(animate);
                }
            }
        }
    }

    public static void closeAllOpenViews(Launcher launcher) {
        closeOpenViews(launcher, true, TYPE_ALL);
    }

    public static void closeAllOpenViewsNoAnim(Launcher launcher) {
        closeOpenViews(launcher, false, TYPE_ALL);
    }
}
