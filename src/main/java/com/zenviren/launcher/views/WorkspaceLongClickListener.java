/*
 * Decides what a long press does on launcher views, using the mode fixed at construction: it opens
 * the widgets sheet, switches the workspace into overview mode, or begins dragging the pressed
 * item. On the drag path, an open folder drags the item itself when it holds the view; otherwise
 * the workspace drags it. For app shortcuts the drag path also pops up an icon menu whose picks go
 * to onIconMenuItemClick.
 */
package com.zenviren.launcher.views;

import android.content.Context;
import android.view.View;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.CellLayout$CellInfo;
import com.zenviren.launcher.EditInfoActivity;
import com.zenviren.launcher.InfoDropTarget;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.UninstallDropTarget;
import com.zenviren.launcher.galaxy.StarMenuView;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.Launcher$State;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.dragndrop.DragOptions;
import com.zenviren.launcher.folder.Folder;
import com.zenviren.launcher.touch.OverScroll;
import com.zenviren.launcher.widget.WidgetsFullSheet;

import app.theme.util.ToastUtils;

/**
 * Long-click handler shared by several launcher views; {@code mode} selects
 * 0 = open the widgets sheet, 1 = enter overview mode, otherwise = start dragging the item.
 */
public final class WorkspaceLongClickListener implements View.OnLongClickListener {
    public final int mode;

    public WorkspaceLongClickListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The return value tells the framework whether the long press was consumed, and every
        // early exit below reports it as not handled.
        switch (mode) {
        	case 0: {
        		Context context = view.getContext();
        		Launcher launcher = Launcher.getLauncher(context);
        		// In safe mode no widgets sheet is shown; a short notice explains why and the
        		// press is reported unhandled.
        		if (launcher.getPackageManager().isSafeMode()) {
        			ToastUtils.makeText(launcher, R.string.safemode_widget_error, 0).show();
        			return false;
        		}
        		WidgetsFullSheet.show(launcher, true);
        		return true;
        	}
        	case 1: {
        		Context context2 = view.getContext();
        		Launcher launcher2 = Launcher.getLauncher(context2);
        		Workspace workspace = launcher2.getWorkspace();
        		// Nothing happens if there is no workspace, if it is already in overview mode, or
        		// while a touch on it is still active.
        		if (workspace == null || workspace.isInOverviewMode()) {
        			return false;
        		}
        		if (workspace.isTouchActive()) {
        			return false;
        		}
        		launcher2.showOverviewMode(false);
        		// 0 and 1 are HapticFeedbackConstants.LONG_PRESS and FLAG_IGNORE_VIEW_SETTING, so
        		// the feedback plays even if the view has haptics turned off.
        		workspace.performHapticFeedback(0, 1);
        		return true;
        	} default: {
        		Launcher launcher3 = Launcher.getLauncher(view.getContext());
        		// A drag needs OverScroll.canStartDrag to pass and the launcher to be on the plain
        		// or spring-loaded workspace; any other state rejects it.
        		if (!OverScroll.canStartDrag(launcher3)) {
        			return false;
        		}
        		if (launcher3.mState != Launcher$State.WORKSPACE && launcher3.mState != Launcher$State.WORKSPACE_SPRING_LOADED) {
        			return false;
        		}
        		// Only views tagged with an ItemInfo can be dragged; any other tag, or none,
        		// returns false.
        		Object tag = view.getTag();
        		if (tag instanceof ItemInfo) {
        			launcher3.setWaitingForResult(null);
        			ItemInfo itemInfo = (ItemInfo) tag;
        			DragOptions dragOptions = new DragOptions();
        			// Items inside a folder are dragged by the open folder itself
        			if (itemInfo.container >= 0) {
        				Folder open = Folder.getOpen(launcher3);
        				if (open != null) {
        					if (open.getItemsInReadingOrder().contains(view)) {
        						open.startDrag(view, dragOptions);
        						return true;
        					}
        					// The open folder does not hold this view, so it is closed and the
        					// drag falls through to the workspace. The same happens when no folder
        					// is open at all.
        					open.close(true);
        				}
        			}
        			// Reached for items outside folders, and for folder items whose folder is
        			// closed or does not hold the view.
        			launcher3.getWorkspace().startDrag(new CellLayout$CellInfo(view, itemInfo), dragOptions);
        			// As a galaxy page's star does, an app icon also opens its menu (app info,
        			// uninstall, edit); moving the icon closes it.
        			if (itemInfo instanceof ShortcutInfo) {
        				// The drag has already started when the menu appears. Its choices 3, 5 and
        				// 6 map in onIconMenuItemClick to details, uninstall and edit, and the
        				// lambda keeps the launcher and item from this press.
        				StarMenuView.show(launcher3, view, null,
        						(star, choice) -> onIconMenuItemClick(launcher3, (ShortcutInfo) itemInfo, choice), new int[]{3, 5, 6});
        			}
        			return true;
        		}
        		return false;
        	}
        }
    }

    /** Choice (numbers of GalaxyPage$OnStarItemSelectListener) of the menu of the home screen's icon info. */
    private static void onIconMenuItemClick(Launcher launcher, ShortcutInfo info, int choice) {
        // Every choice first closes all floating views without animation, including the icon menu.
        // A choice other than 3, 5 or 6 does only that.
        AbstractFloatingView.closeAllOpenViewsNoAnim(launcher);
        if (choice == 3) {
            InfoDropTarget.startDetailsActivityForInfo(info, launcher, null, null, null);
        } else if (choice == 5) {
            UninstallDropTarget.startUninstallActivity(launcher, info, null, null);
        } else if (choice == 6) {
            // The title is passed as a plain string, or as null when the item has none.
            EditInfoActivity.startActivity(launcher, info.id, info.title == null ? null : info.title.toString(),
                    info.iconBitmap, info.iconBitmap, info.getTargetComponent(), true, info.iconResource, false);
        }
    }
}
