/*
 * Gives its subclasses, such as AppStatsApplicationActivity and AppsDetailActivity, a custom
 * action bar that shows the screen title and a back image whose click goes to a SelectionHost.
 * When the theme has no action bar, getActionBar returns null and nothing is set up.
 * setDisplayOptions replaces every option, so DISPLAY_SHOW_CUSTOM alone hides the default title
 * and home views.
 */
package com.example.application.usetime;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevia.widget.SelectionHost;

public class BaseActivity extends Activity {
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.custom_abs_layout);
            TextView txt_title = actionBar.getCustomView().findViewById(R.id.actionbar_textview);
            ImageView imgBtn_back = actionBar.getCustomView().findViewById(R.id.imgBtn_back);

            txt_title.setText(R.string.screen_tile);
            imgBtn_back.setOnClickListener(new SelectionHost(BaseActivity.this, 6));

        }
    }
}
