/*
 * Binds activity.frameItems to cells whose width comes from the activity's screen width. Taps go
 * back to the activity: the tapped frame is stored in selectedFrame before pickImageLauncher is
 * launched, so it is already set when the picker returns.
 */
package frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.photoframe.SelectRahmenActivity;
import com.zenviren.launcher.R;

/**
 * The frame chooser's grid (3 columns): each frame's preview. Tapping a frame keeps it as the
 * chosen one and opens the photo picker for the photo to put in it.
 */
public class RahmenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int COLUMNS = 3;
    public final SelectRahmenActivity activity;

    public RahmenAdapter(SelectRahmenActivity activity) {
        this.activity = activity;
        // screenWidth and pxSpacing must be set before this constructor runs. Example: 1080 and 30
        // give (1080 - 120) / 3 = 320, leaving the four gutters GridSpacingDecoration adds.
        activity.columnWidth = (activity.screenWidth - (COLUMNS + 1) * activity.pxSpacing) / COLUMNS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rahmen, parent, false);
        // Overrides the inflated layout's width so every cell matches the computed column.
        view.getLayoutParams().width = activity.columnWidth;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry of frameItems is cast to RahmenItem.
        RahmenItem item = (RahmenItem) activity.frameItems.get(position);
        ((ImageView) holder.itemView).setImageResource(item.resId);
        holder.itemView.setContentDescription(item.name);
        holder.itemView.setOnClickListener(v -> {
            // Set before the launch so the chosen frame is known when the picked image arrives.
            activity.selectedFrame = item;
            activity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        });
    }

    @Override
    public int getItemCount() {
        return activity.frameItems.size();
    }
}
