/*
 * One click listener serves two uses, picked by mode: toggling one preview icon of an icon-back
 * option in the pager, or opening a color picker for one entry of a live-effect color array. The
 * two constructors fill the shared untyped fields with different types, and onClick casts them
 * back according to mode. A field must therefore only be read under the mode that set it.
 */
package launcher.iconback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.customization.model.iconback.IconBackOption;
import com.lib.liveeffect.LiveEffectSettingActivity;
import com.midelor.colorpicker.ColorPickerLayout;
import com.zenviren.launcher.R;

import app.analytics.LauncherUtils;
import app.imageselector.holder.IconStyleFragment;
import app.math.ColorPickListener;
import app.theme.util.ToastUtils;

public final class IconBackOptionClickListener implements View.OnClickListener {
    // 0: icon back option toggle, 1: live effect color pick
    public final int mode;
    public final Object owner;
    /**
     * In mode 0 this is the icon view whose selected state is toggled; in mode 1 it is the int[]
     * of colors.
     */
    public final Object data;
    public final int index;
    /**
     * In mode 0 this is the option the icon belongs to; in mode 1 it is the ImageView passed on to
     * ColorPickListener.
     */
    public final Object target;

    public IconBackOptionClickListener(IconBackAdapter adapter, View itemView, IconBackOption iconBackOption, int position) {
        mode = 0;
        this.owner = adapter;
        this.data = itemView;
        this.target = iconBackOption;
        this.index = position;
    }

    public IconBackOptionClickListener(LiveEffectSettingActivity liveEffectSettingActivity, int[] colors, int index, ImageView holder) {
        mode = 1;
        this.owner = liveEffectSettingActivity;
        this.data = colors;
        this.index = index;
        this.target = holder;
    }

    @Override
    public void onClick(View view) {
        Object owner = this.owner;
        Object target = this.target;
        int index = this.index;
        Object data = this.data;
        switch (mode) {
            case 0: {
                View itemView = (View) data;
                boolean selected = itemView.isSelected();
                // A new object carries the icon's slot as index, so the option held in allOptions
                // keeps its own index.
                IconBackOption option = new IconBackOption((IconBackOption) target);
                option.index = index;

                IconBackAdapter adapter = (IconBackAdapter) owner;
                IconBackSection section = adapter.host;
                if (!selected) {
                    // The grid column count caps the selection. With 4 columns and 4 entries
                    // already selected, a toast names the limit and the click is dropped before
                    // anything changes. A count of 1 sets no cap; instead the list is cleared
                    // below, so the new icon replaces the old one.
                    if (LauncherUtils.getColumnCount(section.context) != 1
                            && section.selectedOptions.size() >= LauncherUtils.getColumnCount(section.context)) {
                        Context context = section.context;
                        ToastUtils.makeText(context,
                                context.getResources().getString(R.string.get_more_desktop_grid_num,
                                        Integer.valueOf(LauncherUtils.getColumnCount(section.context))), 0).show();
                        return;
                    }
                    section.selectedOption = option;

                    if (LauncherUtils.getColumnCount(section.context) == 1) {
                        section.selectedOptions.clear();
                    }
                    section.selectedOptions.add(section.selectedOption);
                    IconStyleFragment.showIconEditSheet(((AppCompatActivity) section.activity).getSupportFragmentManager(), 3, section.host);
                } else {
                    // ArrayList.remove matches by equals against the new object, so the removal
                    // depends on how IconBackOption defines equality.
                    section.selectedOptions.remove(option);
                }
                // The selection is saved on both paths, and the view's state is flipped only after
                // the list is updated.
                IconBackSection.saveSelection(adapter.host);
                itemView.setSelected(!selected);
                return;
            }
            default: {
                // In mode 1 the dialog starts at the color of entry index, and the listener gets
                // the ImageView, the array and the index.
                int[] colors = (int[]) data;
                int color = colors[index];
                ColorPickListener listener = new ColorPickListener(this, (ImageView) target, colors, index);
                ColorPickerLayout.showDialog((LiveEffectSettingActivity) owner, color, false, listener);
                return;
            }
        }
    }
}
