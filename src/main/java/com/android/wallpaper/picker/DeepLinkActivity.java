/*
 * Forwards a deep link: on creation it asks the injector for the target intent built from the
 * incoming data URI, marks the launch source, starts it and then closes itself.
 */
package com.android.wallpaper.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.wallpaper.module.FileCloser;

public class DeepLinkActivity extends Activity {
    @Override
    protected final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = FileCloser.getInjector().getDeepLinkIntent(this, getIntent().getData());
        intent.putExtra("com.android.wallpaper.LAUNCH_SOURCE", "app_launched_deeplink");
        startActivity(intent);
        finish();
    }
}
