/*
 * Handles a choice from the star item menu for a listener built with a mode. In mode 0 it also
 * serves choices 0 and 1, which pass lists of apps to the launcher, while every mode serves
 * choices 7 and 8 for the shape. The chosen action runs first and then all open floating views are
 * closed with animation, so the menu goes away for any choice, including codes with no action.
 */
package com.zenviren.launcher.galaxy;

import android.content.ComponentName;
import android.view.View;

import com.zenviren.launcher.AbstractFloatingView;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

final class GalaxyPage$1 implements GalaxyPage$OnStarItemSelectListener{
    /**
     * Selects the branch in onItemClick; only 0 enables the app-adding choices, and any other
     * value falls to default.
     */
    public final int mode;
    final GalaxyPage page;
    final Launcher launcher;

    public GalaxyPage$1(GalaxyPage galaxyPage, Launcher launcher, int mode){
        this.mode = mode;
        this.page = galaxyPage;
        this.launcher = launcher;
    }

    @Override
    public final void onItemClick(GalaxyPage$Star star, int i){
        switch(this.mode){
            case 0: {
                if(i == 0){
                    ArrayList<ComponentName> arraylist = new ArrayList<>();
                    Iterator iterator = this.page.allStar.iterator();
                    while(iterator.hasNext()){
                        // Ids below 13 form one group and ids of 13 and above the other: with the
                        // selected star at id 5, stars 0 to 12 qualify and star 20 does not.
                        GalaxyPage$Star star1 = (GalaxyPage$Star)iterator.next();
                        // only collect apps from the same star group as the selected star
                        if(star1.starImpl.id < 13 && star.starImpl.id < 13 || star1.starImpl.id >= 13 && star.starImpl.id >= 13){
                            View view = star1.targetView;
                            // Only app icons tagged with a ShortcutInfo that has a target
                            // component contribute, so placeholders and other views are skipped
                            // and the list may end up empty.
                            if(!(view instanceof StarAddView) && view instanceof BubbleTextView){
                                Object obj = view.getTag();
                                if((obj instanceof ShortcutInfo) && ((ShortcutInfo) obj).getTargetComponent() != null){
                                    ShortcutInfo shortcutinfo = (ShortcutInfo)obj;
                                    arraylist.add(shortcutinfo.getTargetComponent());
                                }
                            }
                        }
                    }
                    // The collected list, possibly empty, goes to the launcher in one call.
                    launcher.requestAddAppsToGalaxy(arraylist);
                } else if(i == 1){
                        launcher.requestAddAppsToGalaxyFolder(new ArrayList<>());
                } else if(i == 7){
                    if(Utilities.IS_NEW_STYLE_LAUNCHER){
                            page.confirmRemoveShapeDialog(launcher);
                    } else{
                        page.updateLovePath(0, "none", false);
                    }
                } else if(i == 8){
                    launcher.onClickShapeButton(null);
                }
                // Closing comes after the action so it runs for every choice in this mode.
                AbstractFloatingView.closeAllOpenViews(launcher);
                break;
            }
            default: {
                if(i == 7){
                    if(Utilities.IS_NEW_STYLE_LAUNCHER){
                        page.confirmRemoveShapeDialog(launcher);
                    } else{
                        page.updateLovePath(0, "none", false);
                    }
                } else if(i == 8){
                    launcher.onClickShapeButton(null);
                }
                AbstractFloatingView.closeAllOpenViews(launcher);
                break;
            }
        }
    }
}
