package app.wallpaper.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppCallbacks;

import com.renmeria.RenmeRiaEdit;

import diy.DiyPaths;

import java.util.ArrayList;

/** Grid adapter showing available template frames for starting a new wallpaper. */
public final class EditTemplateAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    /**
     * Must be set before attaching. Its length is the item count.
     */
    public int[] resIds;
    public LayoutInflater inflater;
    public AppCallbacks listener;

    @Override
    public int getItemCount() {
        return this.resIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateHolder h = (TemplateHolder) holder;
        ImageView img = h.image;
        img.setImageResource(this.resIds[position]);
        int tag = position;
        // The bind-time position is stored here, and onClick reads it back.
        h.itemView.setTag(tag);
    }

    /**
     * Tapping a template shows the picker and hands the tapped template, together with the frame
     * paths, to the editor.
     */
    public void onClick(View view) {
        if (this.listener != null) {
            int position = (int) ((Integer) view.getTag());
            AppCallbacks callback = this.listener;
            // listener.target must be a RenmeRiaEdit.
            RenmeRiaEdit editor = (RenmeRiaEdit) callback.target;
            ArrayList framePaths = DiyPaths.listFramePaths(editor.framePath);
            editor.imagePicker.setVisibility(View.VISIBLE);
            // The index goes into editor.frameNames, not this adapter's resIds, so both arrays
            // must line up index for index. EditFrameAdapter passes false here.
            RenmeRiaEdit.showStickerTab(
                    editor, editor.frameNames[position], framePaths, true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(2131624254, parent, false);
        v.setOnClickListener(this);
        TemplateHolder holder = new TemplateHolder(v);
        // This uses the same layout and image id as EditFrameAdapter.
        holder.image = v.findViewById(2131428937);
        return holder;
    }
}
