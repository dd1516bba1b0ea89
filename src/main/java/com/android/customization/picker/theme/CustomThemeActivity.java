package com.android.customization.picker.theme;

import android.os.Bundle;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviren.launcher.R;

import app.clicklisteners.ClickHandler;

/**
 * The custom theme screen: its toolbar's back arrow (ClickHandler type 1) leaves it like the back
 * key.
 */
public class CustomThemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_theme);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 1));
    }
}
