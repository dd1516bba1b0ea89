package com.zenviren.launcher;

import android.view.View;

/** A view on a CellLayout together with the place its item has there. */
public class CellLayout$CellInfo {
    public final View cell;
    public final int cellX;
    public final int cellY;
    public final int spanX;
    public final int spanY;
    public final long screenId;
    public final long container;

    public CellLayout$CellInfo(View v, ItemInfo info) {
        cell = v;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screenId = info.screenId;
        container = info.container;
    }
}
