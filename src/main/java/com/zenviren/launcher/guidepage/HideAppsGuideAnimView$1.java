/*
 * Click handler for the close button that dismisses the hide-apps guide, recording it as shown and
 * removing the view.
 */
package com.zenviren.launcher.guidepage;

import android.view.View;

final class HideAppsGuideAnimView$1 implements View.OnClickListener {

    public HideAppsGuideAnimView$1(HideAppsGuideAnimView view) {
        this.view = view;
    }

    private final HideAppsGuideAnimView view;

    @Override
    public final void onClick(View v) {
        HideAppsGuideAnimView.dismiss(view);
    }
}
