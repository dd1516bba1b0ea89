/*
 * Runnable that performs one of two container operations, chosen by the action code given at
 * construction.
 */
package app.allapps.actions;

import com.zenviren.launcher.allapps.AllAppsContainerView;

public final class AllAppsAction implements Runnable {

    public final int action;
    public final AllAppsContainerView container;

    public AllAppsAction(AllAppsContainerView container, int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public final void run() {
        // Action 0 resets the container's app list; any other value, negative ones included,
        // initializes the ruler toast view.
        switch (action) {
            case 0:
                container.resetAllApps();
                return;
            default: {
                container.initRulerToastView();
                return;
            }
        }
    }
}
