package com.zenviren.launcher.provider;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Marks that a backup restore has finished, so that the next workspace load treats its data as restored.
 */
public final class RestoreDbTask {

    private static final String RESTORE_TASK_PENDING = "restore_task_pending";

    private RestoreDbTask() {
    }

    public static void setPending(Context context, boolean isPending) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RESTORE_TASK_PENDING, isPending).apply();
    }
}
