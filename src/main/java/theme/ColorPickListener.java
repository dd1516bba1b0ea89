/*
 * Handles a color pick by mode: mode 0 hands the option and the stored ClockFaceAdapter to
 * NewThemeApplyActivity, and any other mode edits the PictureEffectSetting's selection list. That
 * path keeps the list non-empty and caps it at the launcher's default cell count. It records the
 * pick in the static lastSelectedOption and swaps the setting's current adapter. After 100 ms it
 * posts a mode 2 ThemeTask to apply the colors.
 */
package theme;

import android.content.Context;
import android.os.Handler;

import app.analytics.LauncherUtils;
import app.theme.util.ToastUtils;

import com.android.customization.model.color.ColorOptionBase;
import com.android.customization.model.color.DefaultColorTile;
import com.android.customization.model.color.PictureEffectSetting;
import com.zenviren.launcher.theme.NewThemeApplyActivity;

import picker.ClockFaceAdapter;
import picker.OnColorSelectedListener;

import options.CustomizationOption;

import java.util.ArrayList;

public final class ColorPickListener implements OnColorSelectedListener {

    public final Object target;
    public final ClockFaceAdapter task;
    public final int mode;

    public ColorPickListener(Object activity , ClockFaceAdapter cellColor, int style) {
        this.mode = style;
        this.target = activity;
        this.task = cellColor;
    }

    @Override
    public void onColorSelected(CustomizationOption colorOption) {
        switch (this.mode) {
            case 0:
                NewThemeApplyActivity.onColorOptionSelected((NewThemeApplyActivity) this.target, this.task , colorOption);
                break;
            default:
                PictureEffectSetting setting = (PictureEffectSetting) this.target;
                setting.getClass();
                // A pick equal to the last handled option does nothing, including a second tap on
                // the option just added.
                if (PictureEffectSetting.lastSelectedOption != colorOption) {
                    ColorOptionBase option = (ColorOptionBase) colorOption;
                    ArrayList list = setting.selectedOptions;
                    // Deselect an already selected option, falling back to the default one when none is left
                    if (list.contains(option) && !(option instanceof DefaultColorTile)) {
                        list.remove(option);
                        if (list.size() == 0) {
                            list.add(setting.defaultOption);
                        }
                    }else {
                        // A lone default tile is dropped so a real pick replaces it, and picking
                        // the default tile clears the list so that tile ends up alone.
                        if (list.size() == 1 && (list.get(0) instanceof DefaultColorTile)) {
                            list.remove(0);
                        }
                        if (option instanceof DefaultColorTile) {
                            list.clear();
                        }
                        Context context = setting.context;
                        int e = LauncherUtils.getDefaultCellCount(context);
                        // With cap e = 1 and list [A], picking B removes A and adds B; with e = 2
                        // and list [A, B], picking C shows a toast formatted with e and returns
                        // without recording the pick.
                        if (list.size() >= e) {
                            if (list.size() == 1 && e == 1) {
                                list.remove(0);
                            } else {
                                ToastUtils.makeText(context, context.getResources().getString(2132017787, new Object[]{e}), 0).show();
                                return;
                            }
                        }
                        list.add(option);
                    }
                    PictureEffectSetting.lastSelectedOption = option;
                    ClockFaceAdapter cellColor2 = setting.currentAdapter;
                    setting.currentAdapter = this.task;
                    // The picked adapter goes in as arg and the previous one as arg2 of the mode 2
                    // ThemeTask.
                    new Handler().postDelayed(new ThemeTask(2, setting, this.task, cellColor2), 100);
                }
                break;
        }
    }
}
