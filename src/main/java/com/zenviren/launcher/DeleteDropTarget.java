package com.zenviren.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviren.launcher.dragndrop.DragOptions;

/**
 * The "remove" target of the drop target bar: an item of the home screen dropped on it leaves
 * the home screen and the model.
 */
public class DeleteDropTarget extends TextView implements DropTarget {

    private final Launcher mLauncher;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
    }

    @Override
    public boolean isDropEnabled() {
        return getVisibility() == VISIBLE;
    }

    /** Takes items that the model holds, that is items dragged from the home screen. */
    @Override
    public boolean acceptDrop(DropTarget$DragObject d) {
        return d.dragInfo != null && d.dragInfo.id != ItemInfo.NO_ID;
    }

    @Override
    public void onDrop(DropTarget$DragObject d, DragOptions options) {
        mLauncher.getModelWriter().deleteItemFromDatabase(d.dragInfo);
        View view = mLauncher.getWorkspace().findViewWithTag(d.dragInfo);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }
}
