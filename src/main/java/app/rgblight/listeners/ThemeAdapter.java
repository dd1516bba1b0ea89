/*
 * Binds a list of preset themes, each with icon and label, marking the one whose styleName equals
 * selectedKey. Clicking a row selects it and, when a listener is set, copies that preset's colors,
 * border type, border width and cycle time into the settings activity, then pushes them to its
 * color grid, the first trail effect, two seek bars and the border adapter so every control
 * matches the preset.
 */
package app.rgblight.listeners;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.misc.AppCallbacks;

import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

/**
 * 主题适配器
 **/
public final class ThemeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public AppCallbacks listener;
    /**
     * Must hold ThemeItem objects in the same order as the activity's presets list.
     */
    public ArrayList items;
    public String selectedKey;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        holder.root.setTag(Integer.valueOf(position));
        ArrayList items = this.items;
        int iconRes = ((ThemeItem) items.get(position)).iconRes;
        holder.icon.setImageResource(iconRes);
        // TextUtils.equals below treats two nulls as equal, so a null selectedKey also marks any
        // preset whose styleName is null.
        int labelRes = ((ThemeItem) items.get(position)).labelRes;
        holder.label.setText(labelRes);
        /** 动态效果选择按钮是否选中 **/
        holder.checkMark.setVisibility(TextUtils.equals(this.selectedKey, ((ThemeItem) items.get(position)).styleName) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.root) {
            int position = (int) view.getTag();
            this.selectedKey = ((ThemeItem) this.items.get(position)).styleName;
            notifyDataSetChanged();
            if (this.listener != null) {
                RGBLightSettingActivity target = (RGBLightSettingActivity) this.listener.target;
                // The preset is looked up in the activity's presets by the adapter position, not
                // in items, so both lists must share order.
                ThemeItem preset = (ThemeItem) target.presets.get(position);
                target.presetStyleName = preset.styleName;
                target.colors = preset.colors;
                target.borderType = preset.borderType;
                // The new width is kept in a local for the setBorder call below.
                int borderWidth = target.borderWidth = preset.borderWidth;
                target.cycleTime = preset.cycleTime;
                target.buildColorGrid();
                target.surfaceView.findFirstTrailEffect().setColors(target.colors);
                int progress;
                int cycleTime = target.cycleTime;
                if (cycleTime == 0) {
                    progress = 0;
                } else {
                    // Maps cycle time to seek-bar progress: 0 gives 0, 3000 gives 70, 9000 gives
                    // 10, and anything above 9000 gives 50.
                    progress = (cycleTime <= 9000) ? (100 - cycleTime / 100) : 50;
                }
                target.cycleTimeSeekBar.setProgress(progress);
                target.borderWidthSeekBar.setProgress(target.borderWidth);
                target.surfaceView.findFirstTrailEffect().setBorder(borderWidth, target.borderType);
                // Keeps the border list's check mark on the preset's border type.
                target.colorAdapter.selectedValue = target.borderType;
                target.colorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.preset_item, null);
        ThemeViewHolder viewHolder = new ThemeViewHolder(view);
        viewHolder.checkMark = view.findViewById(R.id.xd);
        viewHolder.icon = view.findViewById(R.id.region);
        viewHolder.root = view.findViewById(R.id.root);
        viewHolder.label = view.findViewById(R.id.label);
        /** RGB动态灯效配置页面的点击事件监听器 **/
        viewHolder.root.setOnClickListener(this);
        return viewHolder;
    }
}
