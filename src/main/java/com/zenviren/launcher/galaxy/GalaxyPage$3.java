/*
 * Handles the star menu choices that need no target view: 4 resets the star or reports a null one,
 * 7 removes the shape, 8 calls the launcher's shape button handler, and 9 flips the stored shape
 * name visibility for the page's screen. Any choice, handled or not, ends by closing all floating
 * views with animation.
 */
package com.zenviren.launcher.galaxy;

import app.analytics.LauncherUtils;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

final class GalaxyPage$3 implements GalaxyPage$OnStarItemSelectListener{

    final Launcher launcher;
    final GalaxyPage page;

    public GalaxyPage$3(GalaxyPage galaxyPage, Launcher launcher){
        page = galaxyPage;
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(GalaxyPage$Star star, int i){
        GalaxyPage galaxypage = page;
        Launcher launcher1 = launcher;
        if (i == 4) {
            if(star != null){
                star.reset();
            } else{
                // With no star to reset, the page's star list is reported in the error text
                // instead.
                MobclickAgent.reportError(launcher1, (new StringBuilder()).append("onStarUninstalled Star == null ").append(galaxypage.allStar).toString());
            }
        } else if(i == 7){
            if(Utilities.IS_NEW_STYLE_LAUNCHER){
                galaxypage.confirmRemoveShapeDialog(launcher1);
            } else{
                galaxypage.updateLovePath(0, "none", false);
            }
        } else if(i == 8){
            launcher1.onClickShapeButton(null);
        } else if(i == 9){
            boolean flag = !LauncherUtils.getShapeNameShow(launcher1, GalaxyPage.getScreenId(galaxypage));
            galaxypage.updatePageTextVisible(flag);
        }
        AbstractFloatingView.closeAllOpenViews(launcher1);
    }
}
