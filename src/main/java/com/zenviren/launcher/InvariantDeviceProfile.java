package com.zenviren.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

/**
 * The home screen grid and base icon sizes, the same in both orientations, and the two
 * DeviceProfiles (pixel sizes) derived from them for this display.
 */
public class InvariantDeviceProfile {
    /** Workspace grid: the stored "columns x rows" choice (ui_desktop_grid_layout), else 4 by 5. */
    public int numRows = 5;
    public int numColumns = 4;
    public final int numFolderRows = 3;
    public final int numFolderColumns = 3;
    /** Slots in the dock (R.integer.config_hotseatColumns). */
    public final int numHotseatIcons;
    /** Icon sizes in dp and the label size in sp. */
    public final float iconSize = 48;
    public final float landscapeIconSize = 48;
    public final float folderIconSize = 48;
    public final float iconTextSize = 12;

    public DeviceProfile landscapeProfile;
    public DeviceProfile portraitProfile;

    /**
     * The display's short and long sides bound the usable area in both orientations: landscape
     * is long by short, portrait short by long.
     */
    public InvariantDeviceProfile(Context context) {
        numHotseatIcons = context.getResources().getInteger(R.integer.config_hotseatColumns);
        reloadGrid(context);
    }

    /**
     * Reads the stored desktop grid, e.g. "5x6" (5 columns, 6 rows), and remakes the profiles;
     * a value not of that form leaves the grid as it was. True when the grid changed.
     */
    public boolean reloadGrid(Context context) {
        String grid = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ui_desktop_grid_layout", numColumns + "x" + numRows);
        String[] parts = grid.split("x");
        boolean changed = false;
        if (parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
            int columns = Integer.parseInt(parts[0]);
            int rows = Integer.parseInt(parts[1]);
            changed = columns != numColumns || rows != numRows;
            numColumns = columns;
            numRows = rows;
            verticalDrawerColumns = columns;
        }
        if (changed || portraitProfile == null) {
            makeProfiles(context);
        }
        return changed;
    }

    private void makeProfiles(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int smallSide = Math.min(dm.widthPixels, dm.heightPixels);
        int largeSide = Math.max(dm.widthPixels, dm.heightPixels);
        Point smallestSize = new Point(smallSide, smallSide);
        Point largestSize = new Point(largeSide, largeSide);
        landscapeProfile = new DeviceProfile(context, this, smallestSize, largestSize,
                largeSide, smallSide, true);
        portraitProfile = new DeviceProfile(context, this, smallestSize, largestSize,
                smallSide, largeSide, false);
    }

    /** The profile of context's current orientation. */
    public DeviceProfile getDeviceProfile(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? landscapeProfile : portraitProfile;
    }

    /** Columns of the app drawer's list: those of the workspace. */
    public int verticalDrawerColumns = numColumns;
}
