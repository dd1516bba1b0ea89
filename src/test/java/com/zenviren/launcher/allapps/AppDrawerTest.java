package com.zenviren.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

import app.analytics.LauncherUtils;
import app.threading.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app drawer: opened from the home screen, sorted with section letters, searched, tapped. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
    private static final ComponentName WECHAT = new ComponentName("com.example.wx", "com.example.wx.Main");

    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        install(new ComponentName("com.example.zeta", "com.example.zeta.Main"), "Zeta");
        install(new ComponentName("com.example.alpha", "com.example.alpha.Main"), "Alpha");
        install(WECHAT, "微信");
    }

    private void install(ComponentName cn, String label) {
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theDrawerListsAppsByNameWithSectionsSearchesAndStartsOne() {
        // The user's choices in settings: the sectioned drawer, and swipe up opens the drawer (action 5).
        BitmapUtils.putString(app, "ui_drawer_style", "vertical_section");
        BitmapUtils.putString(app, "pref_gesture_swipe_up", "5");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        LauncherUtils.startGestureAction(3, launcher);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isAppsViewVisible());
        AllAppsContainerView drawer = launcher.getAppsView();
        RecyclerView list = drawer.findViewById(R.id.apps_list_view);
        // The Chinese name sorts under W, its pinyin initial (wei).
        assertEquals(List.of("A", "Alpha", "L", "Launcher", "W", "微信", "Z", "Zeta"), shown(list));

        EditText search = drawer.getSearchUiManager().getInputView();
        search.setText("zzz");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(app.getString(R.string.all_apps_no_search_results)), shown(list));
        search.setText("ze");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Zeta"), shown(list));

        list.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.zeta", "com.example.zeta.Main"), started.getComponent());
    }
}
