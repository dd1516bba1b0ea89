package com.android.wallpaper.picker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picker's full-screen preview activities. It tracks whether a dialog fragment may be
 * shown now: not after the state is saved, as a fragment transaction would then fail.
 */
public abstract class BasePreviewActivity extends AppCompatActivity {

    /** True from the resume until the state is saved. */
    public boolean canShowDialog;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        canShowDialog = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        canShowDialog = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        canShowDialog = false;
        super.onStop();
    }
}
