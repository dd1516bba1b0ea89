package com.zenviren.launcher;

import android.content.Context;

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
}
