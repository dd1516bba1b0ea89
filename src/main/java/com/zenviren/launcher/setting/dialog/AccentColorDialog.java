/*
 * Shows a grid of named color swatches, four per row, marks the one whose value matches the
 * current selection, and reports the chosen index and value once OK is pressed. The three
 * constructor arrays are parallel and indexed by grid position. The item count comes from the
 * names array, so the values and colors arrays must be at least as long. Taps on swatches and on
 * the OK view all go through onClick: a swatch tap changes the selection and redraws the grid,
 * while OK resolves the index, notifies the listener and dismisses. Calling setValue before show
 * makes the mark appear, because show rebinds every item.
 */
package com.zenviren.launcher.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.R;

public final class AccentColorDialog extends Dialog implements View.OnClickListener {
    private final String[] mDisplayNames;
    private final String[] mValues;
    private final int[] mColors;
    /**
     * Current selection, compared with the values array by TextUtils.equals; null simply leaves
     * every swatch unmarked.
     */
    private String mValue;
    private final Adapter mAdapter;
    private OnItemClickListener listener;
    private RecyclerView recyclerView;
    private View tvOk;

    public AccentColorDialog(@NonNull Context context, String[] displayNames, String[] values, int[] colors) {
        super(context, R.style.Theme_Light_NoActionBar_FullScreen);
        mDisplayNames = displayNames;
        mValues = values;
        mColors = colors;
        // The adapter is built here rather than in onCreate, so it already exists when show or
        // onClick call notifyDataSetChanged.
        mAdapter = new Adapter(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accent_color);
        recyclerView = findViewById(R.id.recycler_view);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mAdapter);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The window size is a fraction of the screen: on a 1080x1920 display the dialog is
        // 1080*5/6 = 900 px wide and 1920*4/5 = 1536 px tall.
        attributes.width = dm.widthPixels * 5 / 6;
        attributes.height = dm.heightPixels * 4 / 5;
        getWindow().setAttributes(attributes);
    }

    public final void setValue(String mValue) {
        this.mValue = mValue;
    }

    @Override
    public final void show() {
        super.show();
        // Rebinds after showing so that a value passed to setValue while the dialog was hidden
        // moves the mask.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // Item views carry their position as tag
        if (tag instanceof Integer) {
            // Selection is stored as the value, not the position; a full rebind then moves the
            // mask from the old swatch to the new one.
            mValue = mValues[(Integer) tag];
            mAdapter.notifyDataSetChanged();
        }
        // Only OK confirms the choice; swatch taps keep the dialog open.
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                // If mValue matches no entry (for example null or an unknown value), the default
                // of 0 is reported together with that unmatched mValue.
                int index = 0;
                for (int i = 0; i < mValues.length; i++) {
                    if (TextUtils.equals(mValue, mValues[i])) {
                        index = i;
                        break;
                    }
                }
                listener.onItemClick(index, mValue);
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, String value);
    }

    final static class Adapter extends RecyclerView.Adapter<ViewHolder> {
        final AccentColorDialog owner;

        Adapter(AccentColorDialog host) {
            super();
            owner = host;
        }

        @Override
        public final int getItemCount() {
            // The item count follows the names array alone.
            return owner.mDisplayNames.length;
        }

        @Override
        public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.colorView.setBackgroundColor(owner.mColors[position]);
            holder.tv.setText(owner.mDisplayNames[position]);
            // Only the swatch whose value equals the selection shows its mask.
            holder.mask.setVisibility(TextUtils.equals(owner.mValues[position], owner.mValue) ? View.VISIBLE : View.GONE);
            holder.itemView.setTag(position);
            // The click goes to the dialog, which reads the position from the tag set just above.
            holder.itemView.setOnClickListener(view -> owner.onClick(view));
        }

        @NonNull
        @Override
        public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, null, false);
            ViewHolder holder = new ViewHolder(view);
            holder.colorView = view.findViewById(R.id.color_view);
            holder.tv = view.findViewById(R.id.tv);
            holder.mask = view.findViewById(R.id.mask);
            return holder;
        }
    }

    final static class ViewHolder extends RecyclerView.ViewHolder {
        View colorView; //内部填充颜色
        View mask; //顶层蒙板
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
