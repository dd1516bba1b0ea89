/*
 * Opens GameBoxMainActivity and lays out its game list so that all eight entries exist as child
 * views. open taps an entry by its text and builds the H5GameBrowser that the entry starts. The
 * test checks that each browser's WebView loaded its game page and that back on a game shows a
 * dialog.
 */
package com.zenviren.H5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviren.H5game.gamebox.GameBoxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameBoxTest {

    /** Taps the game named name in the box's list and opens the game it starts. */
    private static H5GameBrowser open(GameBoxMainActivity box, String name) {
        // Only laid-out children are searched, so the caller must lay out the list first, and each
        // item is expected to be a TextView holding the game's name.
        RecyclerView list = box.fragment.list;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.contentEquals(((android.widget.TextView) item).getText())) {
                item.performClick();
                Intent game = shadowOf(box).getNextStartedActivity();
                // The started class is loaded by name through the activity's class loader, since
                // it can be any H5GameBrowser subclass, and is then built with the same intent.
                @SuppressWarnings("unchecked")
                Class<? extends H5GameBrowser> type = (Class<? extends H5GameBrowser>) org.robolectric.util.ReflectionHelpers
                        .loadClass(box.getClassLoader(), game.getComponent().getClassName());
                return Robolectric.buildActivity(type, game).setup().get();
            }
        }
        // Reached only when no laid-out child's text matches name.
        throw new AssertionError("no game " + name);
    }

    @Test
    public void gameBoxListsTheGamesAndEachOpensItsPageAndBackAsksToExit() {
        GameBoxMainActivity box = Robolectric.buildActivity(GameBoxMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = box.fragment.list;
        // An exact 4000 px height leaves room for every entry, so open finds Tower as well as
        // Hextris among the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(8, list.getAdapter().getItemCount());

        H5GameBrowser hextris = open(box, "Hextris");
        assertEquals("https://cdn.example/h5-game/hextris/index.html", shadowOf(hextris.webView).getLastLoadedUrl());
        H5GameBrowser tower = open(box, "Tower");
        assertEquals("https://cdn.example/h5-game/tower/index.html", shadowOf(tower.webView).getLastLoadedUrl());

        // onKeyDown is called directly with a back ACTION_DOWN, and the latest dialog showing is
        // the prompt it raised.
        tower.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
