/*
 * Hosts a GameListFragment in an activity with a transparent, light status bar and reports pause
 * and resume to MobclickAgent. On first creation it adds a new fragment to the frame. On
 * recreation it looks up the fragment the FragmentManager restored, so the field points at the
 * live instance and no second copy is added. The static pendingResume flag is reset in onCreate
 * and cleared again the first time the window gains focus while the flag is set.
 */
package com.zenviren.H5game.gamebox;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

import games.GameListFragment;

public class GameBoxMainActivity extends FragmentActivity {

    /**
     * Static, so the value is shared across instances and outlives any single activity; it is
     * public, so it can be set from outside this class.
     */
    public static boolean pendingResume = false;

    public GameListFragment fragment = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5games_main);

        Window chg_c_window = getWindow();
        // LAYOUT_STABLE together with DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor(0)
        // produce a fully transparent bar over the content.
        chg_c_window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        chg_c_window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        chg_c_window.setStatusBarColor(0);
        final View decorView = getWindow().getDecorView();
        if (decorView!=null){
            // OR-ing keeps the LAYOUT_STABLE flag set just above; assigning LIGHT_STATUS_BAR alone
            // would drop it.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        pendingResume = false;

        // A non-null bundle means the FragmentManager re-adds the fragment itself, so adding here
        // too would stack a duplicate.
        if (savedInstanceState == null) {
            fragment = new GameListFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.game_fragment_frame, fragment);
            fragmentTransaction.commit();
        } else {
            // Returns null if nothing was restored into the frame.
            fragment = (GameListFragment) getSupportFragmentManager().findFragmentById(R.id.game_fragment_frame);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only runs when focus is gained with the flag set, and clearing the flag makes it run
        // once per setting.
        if (hasFocus && pendingResume) {
            if (Utilities.ATLEAST_T) {
            }

            pendingResume = false;
        }
    }
}
