/*
 * Supplies a color-source index: mode 0 asks NewThemeApplyActivity, and any other mode returns 1
 * when the setting's loader reports the "preset" source, else 0.
 */
package theme;

import com.android.customization.model.color.PictureEffectSetting;
import com.zenviren.launcher.theme.NewThemeApplyActivity;

import java.util.function.Supplier;

public final class ThemeSupplier implements Supplier {

    public final Object target;

    public final int mode;

    public ThemeSupplier(Object callback , int style) {
        this.mode = style;
        this.target = callback;
    }

    @Override
    public Object get() {
        switch (this.mode) {
            case 0:
                return NewThemeApplyActivity.getColorSourceIndex((NewThemeApplyActivity) target);
            default:
                // A null source also yields 0, because "preset".equals(null) is false.
                return Integer.valueOf("preset".equals(((PictureEffectSetting) this.target).colorOptionsLoader.getCurrentSource()) ? 1 : 0);
        }
    }


}
