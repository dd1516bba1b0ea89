package com.renmeria.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The DIY editor's picker list (wallpapers, stickers or frames). It knows which tab it currently
 * lists, and starts at the top whenever the tab changes.
 */
public class ImagePickRecycle extends RecyclerView {
    public String tabName;

    public ImagePickRecycle(Context context) {
        super(context);
    }

    public ImagePickRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTabName(String name) {
        if (tabName != null && !tabName.equals(name)) {
            scrollToPosition(0);
        }
        tabName = name;
    }
}
