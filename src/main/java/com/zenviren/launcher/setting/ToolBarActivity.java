/*
 * Base activity for settings screens. It sets up a Toolbar after every setContentView and colors
 * the status bar, window background and toolbar. When IS_ARIES_LAUNCHER is set, it also listens
 * for an app-local theme color broadcast that reruns updateToolbarBackgroundColor, and it
 * unregisters that receiver in onDestroy. Subclasses can override initToolBar,
 * updateToolbarBackgroundColor and navigationOnClick.
 */
package com.zenviren.launcher.setting;

import app.analytics.LauncherUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;

import app.theme.util.BitmapLoader;

public class ToolBarActivity extends AppCompatActivity {
    protected Toolbar mToolbar;
    /**
     * Registered only when IS_ARIES_LAUNCHER is set; otherwise it stays null.
     */
    private BroadcastReceiver broadcastReceiver;


    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (Utilities.IS_ARIES_LAUNCHER) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (TextUtils.equals(intent.getAction(), "action_theme_color_change")) {
                        updateToolbarBackgroundColor();
                        return;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_theme_color_change");
            // Not exported, so only broadcasts sent from within this app reach it.
            ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }

    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        initToolBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolBar();
    }

    /**
     * A layout without R.id.toolbar leaves mToolbar null, and the styling step then does nothing.
     */
    public void initToolBar() {
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.mToolbar != null) {
            setSupportActionBar(this.mToolbar);
            // Navigation taps go to navigationOnClick, which does nothing unless a subclass
            // overrides it.
            this.mToolbar.setNavigationOnClickListener(view -> navigationOnClick());
        }
        updateToolbarBackgroundColor();
    }

    public void navigationOnClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Utilities.IS_ARIES_LAUNCHER) {
            // Checks the same flag as onCreate, so the receiver is unregistered only when it was
            // registered.
            unregisterReceiver(broadcastReceiver);
        }
    }

    public void updateToolbarBackgroundColor() {
        LauncherUtils.getThemeColor();
        if (this.mToolbar != null) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            ColorDrawable colorDrawable = new ColorDrawable(-591365);
            window.setStatusBarColor(-591365);
            window.getDecorView().setBackgroundDrawable(colorDrawable);
            // The parent fits system windows, so the toolbar is laid out below the status bar
            // rather than under it.
            View view = (View) this.mToolbar.getParent();
            if (view != null) {
                view.setFitsSystemWindows(true);
            }

            BitmapLoader.applyLightStatusBar(this);
            Drawable navDrawable = this.mToolbar.getNavigationIcon();
            if (navDrawable != null) {
                // SRC_IN recolors the navigation icon's shape with the filter color, the same
                // color the title uses.
                navDrawable.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
            }

            this.mToolbar.setBackgroundColor(-591365);
            this.mToolbar.setTitleTextColor(-16777216);
        }

    }
}
