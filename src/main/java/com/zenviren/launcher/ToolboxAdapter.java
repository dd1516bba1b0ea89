/*
 * Binds the activity's tile list to grid cells and uses the activity itself as the click listener
 * for every tile.
 */
package com.zenviren.launcher;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class ToolboxAdapter extends RecyclerView.Adapter<ToolboxHolder> {
    final ToolboxActivity toolbox;
    public ToolboxAdapter(ToolboxActivity thisToolbox) {
        super();
        toolbox = thisToolbox;
    }

    @Override
    public final int getItemCount() {
        return toolbox.mToolboxList.size();
    }

    @Override
    public final ToolboxHolder onCreateViewHolder(final ViewGroup viewGroup, final int index) {
        BubbleTextView textView = (BubbleTextView) toolbox.mLayoutInflater.inflate(R.layout.toolbox_icon, viewGroup, false);
        textView.setOnClickListener(toolbox);
        // A tile's height is never lowered: with a height of 1000 px the computed 154 px is used
        // only if it is larger than the inflated height.
        int temp = (int)(toolbox.ScreenHeight*toolbox.scala);
        textView.getLayoutParams().height= temp<=textView.getLayoutParams().height?textView.getLayoutParams().height:temp;
        return new ToolboxHolder(textView);
    }

    @Override
    public final void onBindViewHolder(final ToolboxHolder toolboxHolder, final int index) {
        ShortcutInfo info = toolbox.mToolboxList.get(index);
        BubbleTextView textView = (BubbleTextView) toolboxHolder.itemView;
        textView.applyFromShortcutInfo(info, false);
        // Tile text uses the drawer background color when there is no wallpaper bitmap, and the
        // main text color otherwise.
        if (toolbox.mBackgroundBitmap == null)
            textView.setTextColor(toolbox.getResources().getColor(R.color.drawer_main_background_color));
        else
            textView.setTextColor(toolbox.getResources().getColor(R.color.main_text_color));
    }

}
