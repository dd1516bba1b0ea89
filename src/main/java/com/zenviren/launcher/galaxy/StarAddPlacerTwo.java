/*
 * Runnable that does the same work as StarAddPlacer: it builds a StarAddView with the given icon
 * form, attaches the star as tag, routes clicks and long clicks to the star's page, and adds the
 * view there.
 */
package com.zenviren.launcher.galaxy;

public final class StarAddPlacerTwo implements Runnable {
    public final GalaxyPage$Star star;
    public final int addIcon;

    public StarAddPlacerTwo(GalaxyPage$Star starR, int icon) {
        super();
        this.star = starR;
        this.addIcon = icon;
    }

    @Override
    public final void run() {
        GalaxyPage$Star star = this.star;
        int addIcon = this.addIcon;
        GalaxyPage page = star.page;
        StarAddView view = new StarAddView(page.getContext(), null);
        star.targetView = view;
        view.setAddIcon(addIcon);
        star.targetView.setTag(star);
        star.targetView.setOnClickListener(page);
        star.targetView.setOnLongClickListener(page);
        ((StarAddView) star.targetView).setIsAddView(star.starImpl.canAddItem);
        page.addView(star.targetView);
    }
}
