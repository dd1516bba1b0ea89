/*
 * Runnable that, when run, creates a StarAddView for the star, stores it as the star's targetView,
 * makes the star's page its click and long-click listener, and adds the view to that page.
 */
package com.zenviren.launcher.galaxy;

public final class StarAddPlacer implements Runnable {
    public final GalaxyPage$Star star;
    public final int addIcon;

    public StarAddPlacer(GalaxyPage$Star starR, int icon) {
        super();
        this.star = starR;
        this.addIcon = icon;
    }

    @Override
    public final void run() {
        GalaxyPage$Star star = this.star;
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
