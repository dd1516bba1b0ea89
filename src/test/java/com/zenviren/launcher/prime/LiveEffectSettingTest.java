package com.zenviren.launcher.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingStandIn;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ToolboxTest;
import com.zenviren.launcher.billing.TestPurchases;
import com.lib.liveeffect.LiveEffectGLSurfaceView;
import com.lib.liveeffect.LiveEffectSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.PrefsManager;
import app.theme.util.AppUtils;
import app.math.AnimationConfig;

@RunWith(RobolectricTestRunner.class)
public class LiveEffectSettingTest {

    @Before
    public void forgetPrefs() {
        ToolboxTest.firstRunDone();
    }

    @After
    public void resetStore() throws Exception {
        BillingStandIn.reset();
        TestPurchases.forgetKey();
    }

    /** Picks the item at position in the settings' list, as the user taps it. */
    private static AnimationConfig pick(LiveEffectSettingActivity settings, int position) {
        RecyclerView list = settings.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pannel_click).performClick();
        // The pick is written on PrefsManager's worker thread; the home screen reads it afterwards.
        shadowOf(((android.os.Handler) PrefsManager.instance.handler).getLooper()).idle();
        return (AnimationConfig) settings.items.get(position);
    }

    @Test
    public void overviewLiveEffectButtonPicksAWeatherThatRunsOnTheHomeScreenOncePrime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.live_effect_button).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        LiveEffectSettingActivity settings = Robolectric.buildActivity(LiveEffectSettingActivity.class, open).setup().get();
        AnimationConfig snow = pick(settings, 2);

        // Unpaid: Confirm sends the user to the prime page; the user buys there.
        settings.findViewById(R.id.confirm).performClick();
        Intent prompt = shadowOf(settings).getNextStartedActivity();
        assertEquals("PrimeActivity", prompt.getAction());
        BillingStandIn.addProduct("newlook_prime_all", "inapp", "$3.49", null);
        BillingStandIn.grantNextPurchase(new TestPurchases().purchase("newlook_prime_all"));
        PrimeActivity prime = Robolectric.buildActivity(PrimeActivity.class,
                new Intent(prompt).setClass(app, PrimeActivity.class)).setup().get();
        prime.binding.buyBt.performClick();
        ShadowLooper.idleMainLooper();
        // The purchase is announced to the home screen, and Confirm now applies the effect.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zenviren.launcher.user_got_prime_ACTION".equals(i.getAction())));

        settings.findViewById(R.id.confirm).performClick();
        // PrefsManager commits on its worker thread; the home screen reads the name back.
        shadowOf(((android.os.Handler) PrefsManager.instance.handler).getLooper()).idle();
        ShadowLooper.idleMainLooper();
        LiveEffectGLSurfaceView layer = Launcher.liveEffectContainerOf(launcher);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertSame(snow, layer.renderer.pendingItems.get(0));
    }

    @Test
    public void everyCategoryThatConfirmStoresResolvesToItsHomeScreenEntry() {
        // Confirm stores the category's name; the home screen looks it up among the base items.
        for (String category : new String[] {"weathers", "flower", "leaves", "animals", "footprint"}) {
            assertEquals(category, AppUtils.findItemInList(category, AppUtils.getBaseItems()).name);
        }
    }
}
