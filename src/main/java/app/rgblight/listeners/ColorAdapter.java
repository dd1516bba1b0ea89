/*
 * Binds a list of border-style options, showing each icon and a check mark on the option whose
 * value equals selectedValue. A click stores the option's value and, if a listener is set, writes
 * it as borderType into the RGBLightSettingActivity held by the listener and applies it, with the
 * activity's current borderWidth, to the first trail effect of its surface view. All rows are then
 * rebound so the mark moves.
 */
package app.rgblight.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.threading.CallbackAdapter;

import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

/**
 * 颜色适配器
 **/
public final class ColorAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public CallbackAdapter listener;
    /**
     * Must hold ColorOption objects; they are cast on bind and click.
     */
    public ArrayList items;
    /**
     * Compared with ColorOption.value to decide which row shows the check mark.
     */
    public int selectedValue;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // The position tag is what onClick reads to find the clicked option.
        holder.root.setTag(Integer.valueOf(position));
        ArrayList array = items;
        int imageRes = ((ColorOption) array.get(position)).imageRes;
        holder.icon.setImageResource(imageRes);
        /** 动态效果选择按钮是否选中 **/
        holder.checkMark.setVisibility(selectedValue == ((ColorOption) array.get(position)).value ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.config) {
            int position = (int) view.getTag();
            int value = ((ColorOption) this.items.get(position)).value;
            selectedValue = value;
            if (listener != null) {
                // listener.target must be the settings activity; the cast fails otherwise.
                RGBLightSettingActivity target = (RGBLightSettingActivity) this.listener.target;
                target.borderType = value;
                target.surfaceView.findFirstTrailEffect().setBorder(target.borderWidth, target.borderType);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.preset_item_border_config, null, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        viewHolder.root = view.findViewById(R.id.config);
        viewHolder.icon = view.findViewById(R.id.region);
        viewHolder.checkMark = view.findViewById(R.id.xd);
        /** RGB动态灯效配置页面的点击事件监听器 **/
        viewHolder.root.setOnClickListener(this);
        return viewHolder;
    }
}
