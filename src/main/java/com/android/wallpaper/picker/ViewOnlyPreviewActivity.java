package com.android.wallpaper.picker;

import android.content.Intent;
import android.os.Bundle;

import com.zenviren.launcher.R;

import app.imageselector.holder.PreviewFragment;

/**
 * Shows one wallpaper full screen in a PreviewFragment. Opened for the current wallpaper with a
 * home or lock screen to show (view_as_home), it only shows it; opened without one, e.g. for a
 * photo the user picked, it also offers to set it.
 */
public class ViewOnlyPreviewActivity extends BasePreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_only_preview);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        Bundle args = new Bundle();
        args.putParcelable(PreviewFragment.ARG_WALLPAPER_INFO, intent.getParcelableExtra(PreviewFragment.ARG_WALLPAPER_INFO));
        if (intent.hasExtra(PreviewFragment.ARG_VIEW_AS_HOME)) {
            args.putBoolean(PreviewFragment.ARG_VIEW_AS_HOME, intent.getBooleanExtra(PreviewFragment.ARG_VIEW_AS_HOME, true));
            args.putBoolean(PreviewFragment.ARG_VIEW_ONLY, true);
        }
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.preview_fragment_container, fragment)
                .commit();
    }
}
