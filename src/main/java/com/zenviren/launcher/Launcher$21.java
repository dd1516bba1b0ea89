package com.zenviren.launcher;

import com.zenviren.launcher.iconshape.IconThemeApplyTips;

/**
 * Posted by the home screen's receiver (Launcher$56) after a theme was applied: mode 4 takes the
 * theme tips off the screen, on the UI thread, once the icons were reloaded.
 */
final class Launcher$21 implements Runnable {
    private final int mode;
    private final Launcher$56 receiver;
    private final Object target;

    Launcher$21(int mode, Launcher$56 receiver, Object target) {
        this.mode = mode;
        this.receiver = receiver;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4:
            default:
                final IconThemeApplyTips tips = (IconThemeApplyTips) target;
                receiver.activity.runOnUiThread(tips::hideTips);
                break;
        }
    }
}
