package com.zenviren.launcher.folder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.DragSource;
import com.zenviren.launcher.DropTarget$DragObject;
import com.zenviren.launcher.FolderInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.LauncherModel;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.dragndrop.DragOptions;

import java.util.ArrayList;

/**
 * An open folder: a panel over the home screen with the folder's title and its items in rank
 * order, numFolderColumns to a row. Its items start their apps when tapped and can be dragged
 * out onto the home screen.
 */
public class Folder extends AbstractFloatingView implements DragSource {
    private final Launcher mLauncher;
    private final FolderIcon mFolderIcon;
    private final FolderInfo mInfo;
    private final GridLayout mContent;

    public Folder(Launcher launcher, FolderIcon folderIcon) {
        super(launcher);
        mLauncher = launcher;
        mFolderIcon = folderIcon;
        mInfo = folderIcon.getFolderInfo();
        DeviceProfile grid = launcher.mDeviceProfile;
        setOrientation(VERTICAL);
        setPadding(grid.edgeMarginPx, grid.edgeMarginPx, grid.edgeMarginPx, grid.edgeMarginPx);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xE0, 0x30, 0x30, 0x30));
        background.setCornerRadius(grid.edgeMarginPx * 2);
        setBackground(background);

        TextView title = new TextView(launcher);
        title.setText(mInfo.title);
        title.setTextColor(grid.iconLabelColor);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContent = new GridLayout(launcher);
        mContent.setColumnCount(grid.inv.numFolderColumns);
        for (ShortcutInfo item : mInfo.contents) {
            View icon = launcher.createShortcut(item);
            mContent.addView(icon, new GridLayout.LayoutParams(
                    new LayoutParams(grid.folderCellWidthPx, grid.folderCellHeightPx)));
        }
        addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The open folder of launcher, or null. */
    public static Folder getOpen(Launcher launcher) {
        for (int i = launcher.getDragLayer().getChildCount() - 1; i >= 0; i--) {
            View child = launcher.getDragLayer().getChildAt(i);
            if (child instanceof Folder && ((Folder) child).mIsOpen) {
                return (Folder) child;
            }
        }
        return null;
    }

    /** Shows this folder in the middle of the home screen. */
    public void open() {
        mIsOpen = true;
        mLauncher.getDragLayer().addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected boolean isOfType(int typeMask) {
        return (typeMask & TYPE_FOLDER) != 0;
    }

    /** The item views, row by row. */
    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> items = new ArrayList<>();
        for (int i = 0; i < mContent.getChildCount(); i++) {
            items.add(mContent.getChildAt(i));
        }
        return items;
    }

    /** Drags v's item out of this folder, which closes for the drag. */
    public void startDrag(View v, DragOptions options) {
        mLauncher.getDragController().startDrag(v, this, (ShortcutInfo) v.getTag(), options);
        close(false);
    }

    /**
     * An item dropped elsewhere leaves the folder, and the rest close up their ranks; a folder
     * left empty is removed from the home screen and from the model. An item not taken stays.
     */
    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        ShortcutInfo item = (ShortcutInfo) d.dragInfo;
        if (!success || item.container == mInfo.id) {
            return;
        }
        mInfo.remove(item);
        LauncherModel model = LauncherAppState.getInstance(getContext()).getModel();
        if (mInfo.contents.isEmpty()) {
            ((ViewGroup) mFolderIcon.getParent()).removeView(mFolderIcon);
            model.deleteItemFromDatabase(mInfo);
            return;
        }
        for (int rank = 0; rank < mInfo.contents.size(); rank++) {
            ShortcutInfo rest = mInfo.contents.get(rank);
            if (rest.cellX != rank) {
                model.moveItemInDatabase(rest, mInfo.id, 0, rank, 0);
            }
        }
        mFolderIcon.updatePreview();
    }
}
