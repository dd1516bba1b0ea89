package com.zenviren.launcher.logging;

import java.io.File;

/**
 * The launcher's log folder, set by the backup agent before any backup or restore callback runs.
 */
public final class FileLog {

    private static File sLogsDirectory;

    private FileLog() {
    }

    public static void setDir(File logsDir) {
        sLogsDirectory = logsDir;
    }
}
