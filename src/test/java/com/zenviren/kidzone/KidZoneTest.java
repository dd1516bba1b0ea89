package com.zenviren.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingStandIn;
import com.example.application.usetime.AppStatsTest;
import com.zenviren.launcher.billing.TestPurchases;
import com.zenviren.launcher.prime.PrimeActivity;
import com.zenviren.launcher.util.Themes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KidZoneTest {

    @After
    public void resetStore() throws Exception {
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    @Test
    public void kidsZoneTileShowsThePrimePromptUntilBoughtThenOpensTheSetup() throws Exception {
        Intent prompt = AppStatsTest.tapToolboxTile("kid_zone");
        assertEquals(PrimeActivity.class.getName(), prompt.getComponent().getClassName());

        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class, prompt).setup().get();
        ShadowLooper.idleMainLooper();
        ((com.zenviren.launcher.databinding.ActivityPrimeBinding) org.robolectric.util.ReflectionHelpers.getField(prime, "binding")).buyBt.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Themes.isPrimeUser(prime));

        Intent setup = AppStatsTest.tapToolboxTile("kid_zone");
        assertEquals(KidZoneGuide.class.getName(), setup.getComponent().getClassName());
        KidZoneGuide guide = Robolectric.buildActivity(KidZoneGuide.class, setup).setup().get();
        // Not yet the default launcher and no pattern: the setup stays open with both steps to do.
        assertTrue(!guide.isFinishing());
        assertEquals(guide.getDrawable(com.zenviren.launcher.R.drawable.gradgreen).getConstantState(),
                guide.unlockButton.getBackground().getConstantState());
    }
}
