/*
 * Holds one inflated tile view; it adds no state of its own.
 */
package com.zenviren.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ToolboxHolder extends RecyclerView.ViewHolder {
    public ToolboxHolder(View view) {
        super(view);
    }
}
