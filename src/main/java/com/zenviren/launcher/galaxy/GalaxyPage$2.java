/*
 * Handles a choice from the menu opened for one view on the page. It reads details, uninstall and
 * edit requests from that view's ItemInfo tag, resets or records the star passed in, adds apps to
 * a folder, changes the shape, or flips whether shape names show. After the action it closes all
 * floating views, without animation for choices 6 and 8 and with animation otherwise, so the menu
 * is dismissed even for codes it does not handle.
 */
package com.zenviren.launcher.galaxy;

import android.content.ComponentName;
import android.view.View;

import app.analytics.LauncherUtils;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.InfoDropTarget;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.UninstallDropTarget;
import com.zenviren.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class GalaxyPage$2 implements GalaxyPage$OnStarItemSelectListener{
    /**
     * The view the menu was opened for; choices 3, 5 and 6 read its tag as ItemInfo and do nothing
     * when the tag is null.
     */
    final View view;
    final GalaxyPage page;
    final Launcher launcher;

    @Override
    public final void onItemClick(GalaxyPage$Star mFocusStar, int i){
        View view1 = view;
        if(i == 3){
            ItemInfo iteminfo = (ItemInfo) view1.getTag();
            if(iteminfo != null){
                InfoDropTarget.startDetailsActivityForInfo(iteminfo, launcher, null, null, null);
            }
        } else if(i == 4){
            if (mFocusStar != null) {
                mFocusStar.reset();
            } else{
                // A null star cannot be reset, so the view's tag and all stars of the page are
                // reported as an error instead.
                MobclickAgent.reportError(launcher, (new StringBuilder()).append("Star == null ").append(view1.getTag()).append(page.allStar).toString());
            }
        } else if(i == 2){
            launcher.showAppsView(true);
            // The star is stored on the launcher after the apps view is shown.
            launcher.mFocusStar = mFocusStar;
        } else if(i == 1){
            // Like choice 4, this path allows a null star, which then has no target view.
            launcher.mFocusStar = mFocusStar;
            ArrayList<ComponentName> arraylist = new ArrayList<>();
            View view2 = mFocusStar != null ? mFocusStar.targetView : null;
            // The list gets at most one component, that of the star's own app icon; otherwise an
            // empty list is passed on.
            if((view2 instanceof BubbleTextView) && (view2.getTag() instanceof ShortcutInfo) && ((ShortcutInfo)mFocusStar.targetView.getTag()).getTargetComponent() != null){
                arraylist.add(((ShortcutInfo)mFocusStar.targetView.getTag()).getTargetComponent());
            }
            launcher.requestAddAppsToGalaxyFolder(arraylist);
        } else if(i == 5){
            ItemInfo iteminfo1 = (ItemInfo) view1.getTag();
            if(iteminfo1 != null){
                UninstallDropTarget.startUninstallActivity(launcher, iteminfo1, page, mFocusStar);
            }
        } else if(i == 6){
            ItemInfo iteminfo2 = (ItemInfo) view1.getTag();
            if(iteminfo2 != null){
                GalaxyPage.editItem(page, iteminfo2);
            }
        }else if(i == 7) {
            if(Utilities.IS_NEW_STYLE_LAUNCHER){
                page.confirmRemoveShapeDialog(launcher);
            } else{
                page.updateLovePath(0, "none", false);
            }
        } else if(i == 8) {
            launcher.onClickShapeButton(null);
        } else if(i == 9){
            GalaxyPage galaxypage = page;
            // Reads the stored setting for this page's screen id and negates it, so each use flips
            // shape name visibility.
            boolean flag = !LauncherUtils.getShapeNameShow(launcher, GalaxyPage.getScreenId(galaxypage));
            galaxypage.updatePageTextVisible(flag);
        }
        if(i == 6 || i == 8){
            AbstractFloatingView.closeAllOpenViewsNoAnim(launcher);
        } else{
            AbstractFloatingView.closeAllOpenViews(launcher);
        }
    }

    public GalaxyPage$2(GalaxyPage galaxyPage, View view1, Launcher launcher1){
        page = galaxyPage;
        view = view1;
        launcher = launcher1;
    }
}
