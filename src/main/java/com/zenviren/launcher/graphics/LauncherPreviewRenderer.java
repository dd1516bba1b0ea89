package com.zenviren.launcher.graphics;

import android.content.Context;
import android.content.ContextWrapper;

import com.zenviren.launcher.LauncherAppState;

/**
 * Renders previews of the home screen in another look than the launcher's own.
 */
public final class LauncherPreviewRenderer {

    private LauncherPreviewRenderer() {
    }

    /**
     * A context for a preview: it has a LauncherAppState of its own (made on first use), so the
     * preview's icon cache can show another theme while the launcher's stays as it is.
     */
    public static class PreviewContext extends ContextWrapper {
        private LauncherAppState mAppState;

        public PreviewContext(Context base) {
            super(base);
        }

        public synchronized LauncherAppState getAppState() {
            if (mAppState == null) {
                mAppState = LauncherAppState.createForPreview(this);
            }
            return mAppState;
        }

        /** Drops the preview's own set (its icons) once the preview is gone. */
        public synchronized void onDestroy() {
            if (mAppState != null) {
                mAppState.getIconCache().clearAndDestroy();
                mAppState = null;
            }
        }
    }
}
