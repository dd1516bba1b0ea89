/*
 * Checks in a plain Robolectric activity that LikeRateDialog, once shown, has its go and feedback
 * views, and that each click reaches only the listener set for that button.
 */
package com.zenviren.launcher.setting.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.zenviren.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LikeRateDialogTest {

    @Test
    public void inflatesItsLayoutAndForwardsEachButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LikeRateDialog dialog = new LikeRateDialog(activity);
        // An array rather than a local int because lambdas can only capture effectively final
        // variables. Slot 0 counts go clicks and slot 1 counts feedback clicks, so one go and two
        // feedback taps must give 1 and 2.
        int[] clicks = new int[2];
        dialog.setGoButtonOnclickListener(() -> clicks[0]++);
        dialog.setFeedbackButtonOnclickListener(() -> clicks[1]++);
        dialog.show();

        TextView go = dialog.findViewById(R.id.tv_go);
        TextView feedback = dialog.findViewById(R.id.tv_feedback);
        assertNotNull(go);
        go.performClick();
        feedback.performClick();
        feedback.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(2, clicks[1]);
    }
}
