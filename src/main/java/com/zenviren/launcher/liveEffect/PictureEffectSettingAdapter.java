/*
 * RecyclerView adapter that lists selectable options, each with an icon, a label and optional
 * custom text, and marks the row whose value equals the current selection. Each ViewHolder
 * registers the adapter as the click listener on its item view, and onBindViewHolder stores the
 * row position in that view's tag. onClick reads the position back and asks the
 * OnItemClickListener; only when the listener returns true does the adapter adopt the value and
 * rebind every row. setValue changes the selection from outside without asking the listener. The
 * item list is kept by reference.
 */
package com.zenviren.launcher.liveEffect;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.R;

import java.util.ArrayList;

public final class PictureEffectSettingAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * There are two kinds of item: the text constructor uses a fixed icon and shows customText,
     * while the image constructor hides the custom text line.
     */
    static final public class Item {
        private int imageID;
        private String text;
        private String value;
        /**
         * Defaults to empty, so items built by the image constructor return "" rather than null
         * from getCustomText.
         */
        private String customText = "";

        private boolean showerCustomText;

        public boolean isShowerCustomText() {
            return showerCustomText;
        }

        public String getCustomText() {
            return customText;
        }

        public Item(String text, String value, String customText) {
            this.imageID = R.drawable.ac_allapps_style_grid;
            this.text = text;
            this.value = value;
            this.showerCustomText = true;
            this.customText = customText;
        }

        public Item(int imageID, String text, String value) {
            this.imageID = imageID;
            this.text = text;
            this.value = value;
            this.showerCustomText = false;
        }

        public int getImageID() {
            return imageID;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }


    }

    public interface OnItemClickListener {
        /**
         * Returning false vetoes the change, and the selection mark stays where it was.
         */
        boolean onItemClick(String value);
    }

    private ArrayList<Item> mItems;
    /**
     * The selected value; a null selection matches only items whose value is also null.
     */
    private String mValue;
    private PictureEffectSettingAdapter.OnItemClickListener mListener;

    public PictureEffectSettingAdapter(String value, ArrayList<Item> items) {
        this.mItems = items;
        this.mValue = value;
    }

    @Override
    public int getItemCount() {
        return this.mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        PictureEffectSettingAdapter.ViewHolder video = (PictureEffectSettingAdapter.ViewHolder) holder;
        Item item = mItems.get(pos);
        video.ivItem.setImageResource(item.getImageID());
        video.tvItem.setText(item.getText());

        // TextUtils.equals treats two nulls as equal and handles null on either side without
        // throwing.
        if (TextUtils.equals(mValue, item.getValue())) {
            video.ivSelect.setVisibility(View.VISIBLE);
        } else {
            video.ivSelect.setVisibility(View.GONE);
        }

        if (item.isShowerCustomText()) {
            video.tvCustom.setVisibility(View.VISIBLE);
            video.tvCustom.setText(item.getCustomText());
        } else {
            video.tvCustom.setVisibility(View.GONE);
        }

        // The tag holds the position at bind time and onClick reads it back, so rows must be
        // rebound whenever items move.
        video.item.setTag(pos);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item) {
            int pos = (int) v.getTag();
            String value = this.mItems.get(pos).getValue();
            // If no listener is set, clicks change nothing.
            if (this.mListener != null) {
                boolean accept = this.mListener.onItemClick(value);
                if (accept) {
                    this.mValue = value;
                    // A full rebind moves the check mark from the old row to the new one.
                    notifyDataSetChanged();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_picture_effect_setting_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    final class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private ImageView ivItem;
        private ImageView ivSelect;
        private TextView tvItem;
        private TextView tvCustom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
            item = itemView.findViewById(R.id.item);
            tvCustom = itemView.findViewById(R.id.tv_custom);

            // The enclosing adapter is the single click listener for all rows, which is why
            // onClick filters on R.id.item.
            item.setOnClickListener(PictureEffectSettingAdapter.this);
        }
    }

    public void setValue(String value) {
        // Skips the rebind when the value is unchanged.
        if (TextUtils.equals(mValue, value)) {
            return;
        }
        mValue = value;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PictureEffectSettingAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }


}
