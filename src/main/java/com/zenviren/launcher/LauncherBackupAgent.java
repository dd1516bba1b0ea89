/*
 * Backup agent that writes and reads no backup data itself. On creation it points file logging at
 * the app's files directory. Once a restore ends, it marks RestoreDbTask as pending.
 */
package com.zenviren.launcher;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.os.ParcelFileDescriptor;

import com.zenviren.launcher.logging.FileLog;
import com.zenviren.launcher.provider.RestoreDbTask;

public class LauncherBackupAgent extends BackupAgent {

    @Override
    public final void onCreate() {
        super.onCreate();
        FileLog.setDir(this.getFilesDir());
    }

    /**
     * Left empty, so nothing is written to data or newState.
     */
    @Override
    public final void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
            ParcelFileDescriptor newState) {

    }

    @Override
    public final void onRestore(BackupDataInput data, int appVersionCode,
            ParcelFileDescriptor newState) {
    }

    @Override
    public final void onRestoreFinished() {
        // Restore has finished, set the flag for RestoreDbTask
        RestoreDbTask.setPending(this, true);
    }
}
