/*
 * Feeds the dock preview grid with one cell per entry in the icon map, using each cell's position
 * as the map key. A position flagged true in the folder map shows its drawable as the background
 * of an ImageView, with the cell's top margin set to 0. Any other position shows its drawable as
 * the top compound drawable of a TextView, at the margin the layout declared. Each holder reads
 * the icon count from the adapter when it is created, so a dock of seven icons is drawn at 80%
 * scale.
 */
package com.zenviren.launcher.setting.dock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

import java.util.HashMap;
import java.util.Map;

public final class DockPreviewAdapter extends RecyclerView.Adapter {

    private final Map<Integer, Drawable> mIcons;
    /**
     * Empty until setFolders is called; a position missing here is treated as a normal icon.
     */
    private Map<Integer, Boolean> mDockFolders = new HashMap<>();
    private final Context mContext;

    public DockPreviewAdapter(Context context, Map<Integer, Drawable> icons) {
        mContext = context;
        mIcons = icons;
    }

    public void setFolders(Map<Integer, Boolean> folders) {
        mDockFolders = folders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.preview_dock_item, parent, false);
        return new DockPreviewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DockPreviewHolder holder = (DockPreviewHolder) viewHolder;

        // A missing key counts as not a folder.
        if (mDockFolders.containsKey(position) && mDockFolders.get(position)) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder
                    .getPreviewContent().getLayoutParams();
            // A folder cell gets a top margin of 0dp so the folder image sits at the top of the
            // cell.
            params.topMargin = Utilities.pxFromDp(0f,
                    mContext.getResources().getDisplayMetrics());
            holder.getPreviewContent().setLayoutParams(params);
            holder.getPreviewIcon().setBackgroundDrawable(mIcons.get(position));
        } else {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder
                    .getPreviewContent().getLayoutParams();
            // Restores the margin saved in the holder, because a recycled holder may still carry a
            // folder cell's margin of 0.
            params.topMargin = holder.mDefaultTopMargin;
            holder.getPreviewContent().setLayoutParams(params);
            // Clears any folder image left on a recycled holder before the icon is drawn on the
            // text view.
            holder.getPreviewIcon().setBackgroundDrawable(null);
            holder.getPreviewTextIcon().setCompoundDrawables(null, mIcons.get(position), null,
                    null);
        }
    }

    @Override
    public int getItemCount() {
        // The number of cells comes from the icon map alone; folder flags don't change it.
        return mIcons.size();
    }

    static final class DockPreviewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout mPreviewContent;
        private final TextView mPreviewTextIcon;
        private final ImageView mPreviewIcon;
        /**
         * The top margin from the inflated layout, kept so onBindViewHolder can restore it for
         * non-folder cells.
         */
        private final int mDefaultTopMargin;

        public DockPreviewHolder(DockPreviewAdapter adapter, View itemView) {
            super(itemView);

            mPreviewTextIcon = (TextView) itemView.findViewById(R.id.preview_text_item_icon);
            mPreviewIcon = (ImageView) itemView.findViewById(R.id.preview_dock_icon);
            mPreviewContent = (FrameLayout) itemView.findViewById(R.id.preview_item_folder);
            mDefaultTopMargin = ((ViewGroup.MarginLayoutParams) mPreviewContent.getLayoutParams())
                    .topMargin;

            // Shrink the icons when the dock holds seven of them
            Map<Integer, Drawable> mIcons = adapter.mIcons;
            // The count is read once, when the holder is created, and the scale applies to both
            // the text icon and the folder image.
            if (mIcons.size() == 7) {
                mPreviewTextIcon.setScaleX(0.8f);
                mPreviewTextIcon.setScaleY(0.8f);

                mPreviewIcon.setScaleX(0.8f);
                mPreviewIcon.setScaleY(0.8f);
            }
        }

        public FrameLayout getPreviewContent() {
            return mPreviewContent;
        }

        public TextView getPreviewTextIcon() {
            return mPreviewTextIcon;
        }

        public ImageView getPreviewIcon() {
            return mPreviewIcon;
        }
    }
}
