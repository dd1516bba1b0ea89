package app.color;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The colour section drawn over a wallpaper: its texts are dark where the wallpaper's colours
 * support dark text (colorHint HINT_DARK_TEXT) and light otherwise, and state is the section's
 * selected tab. CallbackAdapter kind 5 sets colorHint from the wallpaper's colours and calls
 * update.
 */
public class ColorSectionController {
    public static final int HINT_DARK_TEXT = 2;
    public static final int HINT_LIGHT_TEXT = 3;

    public final View sectionView;
    public int colorHint = HINT_LIGHT_TEXT;
    /** The selected tab of the section. */
    public int state;

    public ColorSectionController(View sectionView) {
        this.sectionView = sectionView;
    }

    /** Selects tab state and colours the section's texts after colorHint. */
    public void update(int state) {
        this.state = state;
        int textColor = colorHint == HINT_DARK_TEXT ? Color.BLACK : Color.WHITE;
        applyTextColor(sectionView, textColor);
        if (sectionView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) sectionView;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(i == state);
            }
        }
    }

    private static void applyTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextColor(group.getChildAt(i), color);
            }
        }
    }
}
