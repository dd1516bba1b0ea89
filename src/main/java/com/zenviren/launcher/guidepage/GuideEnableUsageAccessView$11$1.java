/*
 * Runnable posted one second after a guide run ends, which restarts the run by calling startAnim
 * on the listener's target view.
 */
package com.zenviren.launcher.guidepage;

final class GuideEnableUsageAccessView$11$1 implements Runnable {

    public GuideEnableUsageAccessView$11$1(HideAppsGuideAnimView$3 animListener) {
        this.animListener = animListener;
    }

    private final HideAppsGuideAnimView$3 animListener;

    @Override
    public final void run() {
        ((GuideEnableUsageAccessView) animListener.target).startAnim();
    }
}
