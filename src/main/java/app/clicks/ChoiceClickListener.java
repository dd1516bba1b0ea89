/*
 * Handles a tap on one choice in a row of choices, and what it does depends on the mode set at
 * construction. In mode 0 the target is a FlowLayout: the tapped TextView child becomes selected,
 * or is deselected if it was already selected, and every other child is deselected. Any other mode
 * treats the target as a ClockSettingActivity and applies the colour at position index of its
 * shared colour table to the running clock.
 */
package app.clicks;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrovan.theme.store.util.FlowLayout;
import com.lib.liveeffect.bezierclock.ClockSettingActivity;

import sparkle.SparkleEffect;

public final class ChoiceClickListener implements View.OnClickListener {

    /**
     * The object the click acts on. It must be a FlowLayout in mode 0 and a ClockSettingActivity
     * in any other mode, or the cast in onClick throws.
     */
    public final KeyEvent.Callback target;
    /**
     * Position of the tapped child in mode 0, or the slot in ClockSettingActivity.sColors
     * otherwise.
     */
    public final int index;
    public final int mode;

    public ChoiceClickListener(KeyEvent.Callback callback, int index, int mode) {
        this.mode = mode;
        this.target = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0:
                FlowLayout flowLayout = (FlowLayout) this.target;
                flowLayout.getClass();
                int i = this.index;
                flowLayout.selectedIndex = String.valueOf(i);
                for (int childIndex = 0; childIndex < flowLayout.getChildCount(); childIndex++) {
                    TextView child = (TextView) flowLayout.getChildAt(childIndex);
                    int color;
                    // Only the tapped child can end up selected. Tapping it a second time clears
                    // both selectedIndex and the selection, so noneSelected becomes true.
                    if (childIndex == i) {
                        if (!child.isSelected()) {
                            flowLayout.noneSelected = false;
                            child.setSelected(true);
                            color = flowLayout.getResources().getColor(2131100604);
                        } else {
                            flowLayout.selectedIndex = null;
                            flowLayout.noneSelected = true;
                            child.setSelected(false);
                            color = flowLayout.getResources().getColor(2131100754);
                        }
                        child.setTextColor(color);
                    } else {
                        // Every child other than the tapped one is reset. This loop assumes each
                        // child of the layout is a TextView.
                        child.setSelected(false);
                        child.setTextColor(flowLayout.getResources().getColor(2131100754));
                    }
                }
                return;
            default:
                // An index outside sColors throws ArrayIndexOutOfBoundsException before anything
                // is changed.
                int color = ClockSettingActivity.sColors[this.index];
                ClockSettingActivity activity = (ClockSettingActivity) this.target;
                activity.clockColor = color;
                SparkleEffect effect = activity.clockView.getClock();
                int mColor1 = activity.clockColor;
                // The effect's color field and its paint are both updated, so the next draw of the
                // clock uses the new colour.
                effect.color = mColor1;
                effect.paint.setColor(mColor1);
        }
    }
}
