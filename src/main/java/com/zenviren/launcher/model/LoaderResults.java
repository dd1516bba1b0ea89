package com.zenviren.launcher.model;

import com.zenviren.launcher.Launcher;

import java.util.ArrayList;

/**
 * Hands the items that a model load found to the home screen (DispatchRunnable mode 23).
 */
public class LoaderResults {
    public final Launcher launcher;

    public LoaderResults(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Shows items (apps and folders) on the launcher's pages and in its dock. */
    public static void bindLoadedItems(LoaderResults results, ArrayList<?> items) {
        results.launcher.bindItems(items, false);
    }
}
