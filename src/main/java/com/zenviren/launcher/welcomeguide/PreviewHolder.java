/*
 * Holds a cell's BubbleTextView; PreviewAdapter fills the field itself right after construction.
 */
package com.zenviren.launcher.welcomeguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.BubbleTextView;

final class PreviewHolder extends RecyclerView.ViewHolder {
    BubbleTextView bubbleTextView;

    public PreviewHolder(View itemView) {
        super(itemView);
    }
}
