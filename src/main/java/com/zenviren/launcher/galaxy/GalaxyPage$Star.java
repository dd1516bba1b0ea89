/*
 * Models one star slot on a galaxy page: a StarProto$StarImpl record holding position, id, screen
 * id and icon flags, plus the view currently shown for it. Constructors either build a fresh
 * record or wrap a stored one, and when the slot has an item they place a StarAddView whose clicks
 * and long clicks go to the page. addStarTarget swaps in an app view, destroy deletes that view's
 * item from the database and detaches it, and reset turns the slot back into a placeholder.
 */
package com.zenviren.launcher.galaxy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.folder.FolderIcon;
import com.zenviren.launcher.galaxy.nano.StarProto$StarImpl;

import java.util.ArrayList;

public final class GalaxyPage$Star{

    /**
     * Owning page; it supplies the screen id, shape name and theme, and is both the parent and the
     * listener of target views.
     */
    final GalaxyPage page;
    /**
     * Ids of related stars, filled from the record's array only by the constructor that wraps a
     * stored record.
     */
    ArrayList<Integer> relativeStar;
    public final StarProto$StarImpl starImpl;
    /**
     * Either a StarAddView placeholder or a view given to addStarTarget; listeners check its type
     * with instanceof to tell the two apart.
     */
    public View targetView;

    /**
     * Builds a fresh record marked as holding an item and open to adding. The placeholder is not
     * placed here but by a runnable, run through runOnUiThread when the page's launcher is a
     * Launcher and posted to the page otherwise.
     */
    public GalaxyPage$Star(GalaxyPage galaxyPage, int id, float x, float y, int addIcon){
        page = galaxyPage;
        relativeStar = new ArrayList<>();
        starImpl = new StarProto$StarImpl();
        starImpl.x = x;
        starImpl.y = y;
        starImpl.hasItem = true;
        starImpl.screenId = GalaxyPage.getScreenId(galaxyPage);
        starImpl.id = id;
        starImpl.addIcon = addIcon;
        starImpl.canAddItem = true;
        if (GalaxyPage.getLauncher(galaxyPage) instanceof Launcher) {
            ((Launcher) GalaxyPage.getLauncher(galaxyPage)).runOnUiThread(new StarAddPlacer(this, addIcon));
        } else {
            galaxyPage.post(new StarAddPlacerTwo(this, addIcon));
        }
    }

    public GalaxyPage$Star(GalaxyPage galaxyPage, StarProto$StarImpl starImpl){
        page = galaxyPage;
        relativeStar = new ArrayList<>();
        this.starImpl = starImpl;
        relativeStar = new ArrayList<>();
        // Copies each related-star id and leaves the loop once every entry is done: for an array
        // {3, 7} the list becomes [3, 7] before the view step runs.
        for (int i = 0;; i++){
            if (i >= starImpl.relativeStar.length)
            {
                // A record without an item gets no view, so targetView stays null.
                if(starImpl.hasItem){
                    targetView = new StarAddView(galaxyPage.getContext(), starImpl.addIcon);
                    targetView.setTag(this);
                    targetView.setOnClickListener(galaxyPage);
                    targetView.setOnLongClickListener(galaxyPage);
                    // The stored flags then decide whether the placeholder accepts items and
                    // whether it is a decoration.
                    galaxyPage.addView(targetView);
                    ((StarAddView)targetView).setIsAddView(starImpl.canAddItem);
                    ((StarAddView)targetView).setIsDecoration(starImpl.addDecoration);
                    return;
                }
                else
                {
                    return;
                }
            }
            relativeStar.add(Integer.valueOf(starImpl.relativeStar[i]));
        }
    }

    /**
     * Builds a fresh record with angle -1 and the given item flag.
     */
    public GalaxyPage$Star(GalaxyPage galaxyPage, int id, float x, float y, boolean hasItem){
        page = galaxyPage;
        relativeStar = new ArrayList<>();
        starImpl = new StarProto$StarImpl();
        starImpl.id = id;
        starImpl.x = x;
        starImpl.y = y;
        starImpl.angle = -1F;
        starImpl.hasItem = hasItem;
        starImpl.screenId = GalaxyPage.getScreenId(galaxyPage);
        starImpl.canAddItem = true;
        // The shape's add icon is set on the record before the view is made, so the placeholder
        // shows it.
        GalaxyPage.applyShapeAddIcon(GalaxyPage.getShapeName(galaxyPage), starImpl);
        if(hasItem){
            targetView = new StarAddView(galaxyPage.getContext(), starImpl.addIcon);
            targetView.setTag(this);
            ((StarAddView)targetView).setAddIcon(starImpl.addIcon);
            targetView.setOnClickListener(galaxyPage);
            targetView.setOnLongClickListener(galaxyPage);
            galaxyPage.addView(targetView);
            ((StarAddView)targetView).setIsAddView(starImpl.canAddItem);
        }
    }

    /**
     * Replaces the slot's view with the given one; an existing item is destroyed first so its
     * database entry and view do not linger.
     */
    public final void addStarTarget(View view){
        if(starImpl.hasItem){
            destroy();
        }
        starImpl.hasItem = true;
        targetView = view;
        // Theme styling applies only when a shape other than "none" is active and a theme exists.
        if (!TextUtils.equals("none", GalaxyPage.getShapeName(page)) && GalaxyPage.getShapeTheme(page) != null)
        {
            GalaxyPage.getShapeTheme(page).applyThemeStyle(targetView);
        }
        // -1 by -1 is MATCH_PARENT both ways; only a long-click listener is attached here, unlike
        // placeholders, which also get click listeners.
        page.addView(view, new CellLayout.LayoutParams(new ViewGroup.LayoutParams(-1, -1)));
        targetView.setOnLongClickListener(page);
        page.requestLayout();
    }

    /**
     * Removes the current view; app and folder icons with an ItemInfo tag are first deleted from
     * the model's database. It leaves targetView and hasItem unchanged, so callers set them
     * afterwards.
     */
    public final void destroy(){
        if(targetView != null){
            if ((targetView instanceof BubbleTextView) || (targetView instanceof FolderIcon)) {
                ItemInfo itemInfo = (ItemInfo) targetView.getTag();
                if (itemInfo != null) {
                        GalaxyPage.getLauncher(page).getModelWriter().deleteItemFromDatabase(itemInfo);
                }
            }
            // A view that was never attached has no parent and is skipped.
            ViewGroup viewgroup = (ViewGroup)targetView.getParent();
            if (viewgroup != null) {
                viewgroup.removeView(targetView);
            }
        }
    }

    /**
     * Turns a slot holding an item back into a placeholder; slots without an item are left as they
     * are.
     */
    public final void reset(){
        if (starImpl.hasItem) {
            destroy();
            // Only a zero icon is replaced, so an icon chosen earlier survives resets; a shape
            // name not listed below leaves it at 0.
            if (starImpl.addIcon == 0) {
                // pick the default add icon of the current shape
                String s = GalaxyPage.getShapeName(page);
                switch(s){
                    case "tiancheng":
                        starImpl.addIcon = 123;
                        break;
                    case "tianxie":
                        starImpl.addIcon = 124;
                        break;
                    case "jinniu":
                        starImpl.addIcon = 118;
                        break;
                    case "simple":
                        starImpl.addIcon = 113;
                        break;
                    case "baiyang":
                        starImpl.addIcon = 117;
                        break;
                    case "shuangyu":
                        starImpl.addIcon = 128;
                        break;
                    case "shuangzi":
                        starImpl.addIcon = 119;
                        break;
                    case "shuiping":
                        starImpl.addIcon = 127;
                        break;
                    case "biz":
                        starImpl.addIcon = 114;
                        break;
                    case "lux":
                        starImpl.addIcon = 116;
                        break;
                    case "moon":
                        starImpl.addIcon = 129;
                        break;
                    case "chunv":
                        starImpl.addIcon = 122;
                        break;
                    case "color":
                        starImpl.addIcon = 115;
                        break;
                    case "juxie":
                        starImpl.addIcon = 120;
                        break;
                    case "mojie":
                        starImpl.addIcon = 126;
                        break;
                    case "shizi":
                        starImpl.addIcon = 121;
                        break;
                    case "android_14":
                    case "android_15":
                        starImpl.addIcon = 131;
                        break;
                    case "sheshou":
                        starImpl.addIcon = 125;
                        break;
                    default:
                        starImpl.addIcon = 0;
                        break;
                }
            }
            // The new placeholder takes its icon through setAddIcon rather than the constructor
            // and is wired to the page like the others.
            targetView = new StarAddView(page.getContext(), null);
            ((StarAddView)targetView).setAddIcon(starImpl.addIcon);
            targetView.setTag(this);
            targetView.setOnClickListener(page);
            targetView.setOnLongClickListener(page);
            ((StarAddView)targetView).setIsAddView(starImpl.canAddItem);
            page.addView(targetView);
        }
    }

    @Override
    public final String toString(){
        return (new StringBuilder("Star{relativeStar=")).append(relativeStar).append(", starImpl=").append(starImpl).append('}').toString();
    }

}
