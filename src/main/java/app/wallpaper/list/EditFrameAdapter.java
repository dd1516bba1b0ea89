package app.wallpaper.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.threading.CallbackAdapter;

import com.renmeria.RenmeRiaEdit;

import diy.DiyPaths;

import java.util.ArrayList;

/** Grid adapter showing the thumbnail frames when choosing a new template. */
public final class EditFrameAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    /**
     * Must be set before attaching. Its length is the item count.
     */
    public int[] resIds;
    public LayoutInflater inflater;
    public CallbackAdapter listener;

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameHolder holder2 = (FrameHolder) holder;
        ImageView thumbnail = holder2.image;
        thumbnail.setImageResource(this.resIds[position]);
        int tag = position;
        // The bind-time position is stored here, and onClick reads it back.
        holder2.itemView.setTag(tag);
    }

    /**
     * Tapping a frame shows the picker and hands the tapped frame, together with the sticker
     * paths, to the editor.
     */
    public void onClick(View view) {
        if (this.listener != null) {
            int position = (int) ((Integer) view.getTag());
            CallbackAdapter callback = this.listener;
            // listener.target must be a RenmeRiaEdit.
            RenmeRiaEdit editor = (RenmeRiaEdit) callback.target;
            ArrayList framePaths = DiyPaths.listStickerPaths(editor.stickerPath);
            editor.imagePicker.setVisibility(View.VISIBLE);
            // The index goes into editor.stickerNames, not this adapter's resIds, so both arrays
            // must line up index for index. EditTemplateAdapter passes true here.
            RenmeRiaEdit.showStickerTab(
                    editor, editor.stickerNames[position], framePaths, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(2131624254, parent, false);
        v.setOnClickListener(this);
        FrameHolder holder = new FrameHolder(v);
        holder.image = v.findViewById(2131428937);
        return holder;
    }
}
