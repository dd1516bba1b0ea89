package com.zenviren.launcher.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrimeProActivityTest {

    @Test
    public void choosesAPlanAndShowsTheScreenshotPager() {
        PrimeProActivity activity = Robolectric.buildActivity(PrimeProActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getBinding().ppvYear.isSelected());

        activity.getBinding().ppvMonth.performClick();
        assertTrue(activity.getBinding().ppvMonth.isSelected());
        assertFalse(activity.getBinding().ppvYear.isSelected());

        activity.getBinding().ppvForever.performClick();
        assertTrue(activity.getBinding().ppvForever.isSelected());
        assertFalse(activity.getBinding().ppvMonth.isSelected());

        assertEquals(6, activity.getBinding().vpInfo.getAdapter().getItemCount());
    }
}
