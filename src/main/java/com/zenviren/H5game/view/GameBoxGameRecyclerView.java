/*
 * A RecyclerView subclass that adds no behaviour of its own; its constructors only pass the
 * layout-inflation arguments up, so layouts can declare this type by name.
 */
package com.zenviren.H5game.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GameBoxGameRecyclerView extends RecyclerView {

    public GameBoxGameRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBoxGameRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GameBoxGameRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs);
    }
}
