package com.zenviren.launcher;

import java.util.ArrayList;

/**
 * The launchable apps of the last model load, in the order the package manager lists them.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
