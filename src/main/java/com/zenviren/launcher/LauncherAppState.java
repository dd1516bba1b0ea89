package com.zenviren.launcher;

import android.content.Context;
import com.zenviren.launcher.graphics.LauncherPreviewRenderer;

/**
 * The launcher's process-wide parts, one set per application: the grid, the icon cache and the
 * model.
 */
public final class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    private LauncherAppState(Context appContext) {
        mContext = appContext;
        mInvariantDeviceProfile = new InvariantDeviceProfile(appContext);
        mIconCache = new IconCache(appContext);
        mModel = new LauncherModel(appContext, mIconCache, mInvariantDeviceProfile);
    }

    /** The instance of context's application, made on first use. */
    public static synchronized LauncherAppState getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new LauncherAppState(appContext);
        }
        return sInstance;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /** The instance if one was made already, else null. */
    public static synchronized LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    /** Hands out the set of a context: a preview context's own, else the application's. */
    public static final class Holder {
        public LauncherAppState get(Context context) {
            if (context instanceof LauncherPreviewRenderer.PreviewContext) {
                return ((LauncherPreviewRenderer.PreviewContext) context).getAppState();
            }
            return getInstance(context);
        }

        /** The application's set if one was made already, else null. */
        public LauncherAppState getNoCreate() {
            return getInstanceNoCreate();
        }
    }

    public static final Holder INSTANCE = new Holder();

    /** A set of its own for a preview, whose icon cache may show another theme than the launcher's. */
    public static LauncherAppState createForPreview(LauncherPreviewRenderer.PreviewContext context) {
        return new LauncherAppState(context);
    }

    /** The grid of context's application. */
    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }
}
