/*
 * Caches one row's icon and label views so recycled rows skip lookups.
 */
package com.zenviren.launcher;

import android.widget.ImageView;
import android.widget.TextView;

final class FunctionSelectActivity$FunctionAdapter$ViewHolder {
    ImageView icon;
    TextView label;

    public FunctionSelectActivity$FunctionAdapter$ViewHolder() {
    }
}
