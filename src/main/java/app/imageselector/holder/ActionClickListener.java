/*
 * Handles one click in one of two ways, chosen by the mode passed to the constructor, with owner
 * and target cast to the types that mode expects. WifiOnlyDialogFragment builds mode 0 with itself
 * and its checkbox; any other mode expects a Launcher and the ItemInfo of a workspace item.
 */
package app.imageselector.holder;

import android.view.View;
import android.widget.CheckBox;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.folder.FolderIcon;

/** @noinspection ALL */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and decides how owner and target are cast, so a mismatched
     * pair throws ClassCastException on click.
     */
    public final int mode;
    public final Object owner;
    public final Object target;

    public ActionClickListener(int mode, Object owner, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }


    @Override
    public final void onClick(View v) {
        /*
         mode = 0 : stores the wifi-only checkbox state in its dialog
         other    : groups the similar apps into a new folder at the item's cell
         */
        switch (mode) {
            case 0:
                WifiOnlyDialogFragment wifiOnlyDialogFragment = ((WifiOnlyDialogFragment) owner);
                wifiOnlyDialogFragment.getClass();
                wifiOnlyDialogFragment.wifiOnlyChecked = ((CheckBox)target).isChecked();
                break;
            default:
                ItemInfo tag = (ItemInfo)target;
                Launcher launcher = (Launcher)owner;
                // The item's container, screen and cell coordinates locate both the view to
                // replace and the spot for the new folder.
                CellLayout cellLayout = launcher.getCellLayout(tag.container, tag.screenId);
                View childAt = cellLayout.getChildAt(tag.cellX, tag.cellY);
                if (childAt != null) {
                    // The item's view is removed first so the folder can take the same cell; it is
                    // then passed to prepareCreateAnimation as the animation's starting view.
                    cellLayout.removeView(childAt);
                    FolderIcon addFolder = launcher.addFolder(cellLayout, launcher.getSimilarFolderName(), tag.container, tag.screenId, tag.cellX, tag.cellY);
                    addFolder.prepareCreateAnimation(childAt);
                    for (AppInfo appInfo : launcher.getSimilarAppInfos()) {
                        ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
                        addFolder.addItem(shortcutInfo, true);
                    }
                }
                // Runs even when no view sat at the cell, so open floating views close in both
                // cases.
                AbstractFloatingView.closeAllOpenViews(launcher);
        }
    }
}
