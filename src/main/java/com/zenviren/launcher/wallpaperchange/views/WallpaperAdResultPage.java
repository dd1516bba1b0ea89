/*
 * Inflates this page's layout straight into itself when either constructor runs, and keeps the
 * frame with id top in mTopLayout so other code can place content there.
 */
package com.zenviren.launcher.wallpaperchange.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenviren.launcher.R;

public class WallpaperAdResultPage extends LinearLayout {
    public FrameLayout mTopLayout;

    public WallpaperAdResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        addAdContainer();
    }

    public final void addAdContainer() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this page itself, so the findViewById
        // calls below search the children just added to it.
        View rootView = inflater.inflate(R.layout.wallpaper_ad_result_page, this, true);
        ScrollView topParent = rootView.findViewById(R.id.topParent);
        mTopLayout = rootView.findViewById(R.id.top);
        LinearLayout adContainer = rootView.findViewById(R.id.bottom);
    }

    public WallpaperAdResultPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addAdContainer();
    }
}
