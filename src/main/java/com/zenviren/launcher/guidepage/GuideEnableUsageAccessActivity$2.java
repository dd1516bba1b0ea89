package com.zenviren.launcher.guidepage;

/**
 * Posted one second after the notification-access guide set ends (mode 1), to play it again.
 */
final class GuideEnableUsageAccessActivity$2 implements Runnable {

    private final GuideEnableUsageAccessView$4 animListener;
    public final int mode;

    public GuideEnableUsageAccessActivity$2(GuideEnableUsageAccessView$4 animListener, int mode) {
        this.animListener = animListener;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ((GuideEnableNotificationAccessView) animListener.target).startAnim();
    }
}
