package com.zenviren.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The home screen grid and base icon sizes, the same in both orientations, and the two
 * DeviceProfiles (pixel sizes) derived from them for this display.
 */
public class InvariantDeviceProfile {
    /** Workspace grid: 4 columns by 5 rows, the phone grid. */
    public final int numRows = 5;
    public final int numColumns = 4;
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
    public final int verticalDrawerColumns = numColumns;
}
