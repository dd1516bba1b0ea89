/*
 * Runnable that hands a list of predicted components to the container's app list and, when
 * enabled, pushes the resulting predicted apps to the paged view.
 */
package app.allapps.actions;

import com.zenviren.launcher.allapps.AllAppsContainerView;
import com.zenviren.launcher.allapps.AlphabeticalAppsList;
import com.zenviren.launcher.allapps.horizontal.AppsCustomizePagedView;

import java.util.ArrayList;

public final class PredictedAppsUpdater implements Runnable {

    public final AllAppsContainerView container;
    public final ArrayList predictedComponents;
    public final boolean showSuggestions;

    public PredictedAppsUpdater(AllAppsContainerView container, ArrayList predictedComponents) {
        this.container = container;
        this.predictedComponents = predictedComponents;
        this.showSuggestions = false;
    }

    @Override
    public final void run() {
        AllAppsContainerView container = this.container;
        AlphabeticalAppsList apps = container.mApps;
        // The predicted list is set before the check below, so the app list is updated even when
        // no paged view exists.
        apps.setPredictedAppComponents(predictedComponents);
        AppsCustomizePagedView pagedView = container.mAppsCustomizePagedView;
        // Predicted apps are sent to the paged view only when it is non-null and the suggestions
        // flag is set.
        if (pagedView != null && showSuggestions) {
            pagedView.updateSuggestAppInfos(apps.getPredictedApps(), true);
        }

    }
}
