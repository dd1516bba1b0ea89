package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.clicklisteners.ClickHandler;

/**
 * A pager of previews (home screen, lock screen) with a button under it that moves to the next
 * page (ClickHandler kind 14). Pages are those of the adapter set with setAdapter.
 */
public class PreviewPager extends LinearLayout {

    public final ViewPager viewPager;
    public final ImageButton nextButton;

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        nextButton = new ImageButton(context);
        nextButton.setImageResource(android.R.drawable.ic_media_next);
        nextButton.setOnClickListener(new ClickHandler(this, 14));
        addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }
}
