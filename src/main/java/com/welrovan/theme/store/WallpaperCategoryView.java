/*
 * Shows a fixed grid of wallpaper category thumbnails inside a tab and opens the category screen
 * for the one the user taps. The constructor inflates the layout. onCreate then finds the grid,
 * builds a ThumbnailGridAdapter from a built-in list of 19 image resources and a string array of
 * labels, and attaches it. Each tap sends the tapped cell's tag to WallpaperEachCategoryActivity.
 * update only refreshes the grid after onCreate has created the adapter.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.analytics.LauncherUtils;
import app.clicks.ThumbnailGridAdapter;

import java.io.Serializable;

public class WallpaperCategoryView extends TabView implements AdapterView.OnItemClickListener {

    public final Activity activity;
    public GridView gridView;
    public ThumbnailGridAdapter adapter;

    public WallpaperCategoryView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast means this view can only be created with an Activity context; any other context
        // fails here with a ClassCastException.
        this.activity = (Activity) context;

        LayoutInflater.from(this.activity).inflate(2131624576, this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final void onCreate() {
        gridView = this.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        // The 19 image ids are positional and line up with the labels string array loaded below.
        ThumbnailGridAdapter adapter = new ThumbnailGridAdapter();
        adapter.imageResIds = new int[]{ 2131233041, 2131233028, 2131233040, 2131233039, 2131233045, 2131233044, 2131233032,
                2131233036, 2131233035, 2131233033, 2131233031, 2131233037, 2131233029, 2131233042, 2131233030,
                2131233046, 2131233034, 2131233043, 2131233038};
        adapter.labels = new String[19];
        Context context = this.activity;
        adapter.context = context;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Sizes each cell so that the cells fill the screen width. For example, with 3 columns,
        // density 2 and a screen width of 1080, the width is (1080 - 4*5*2) / 3 = 346 after
        // truncation, and 346 * 1.03 truncates to a height of 356.
        int columns = context.getResources().getInteger(2131492982);
        // cell height: the column width (screen width minus the 5-unit gaps around each column),
        // enlarged by 3%
        adapter.itemHeight = (int) ((int) ((LauncherUtils.screenWidth - (columns + 1) * 5 * LauncherUtils.density) / columns) * 1.03F);
        adapter.labels = context.getResources().getStringArray(2130903095);
        this.adapter = adapter;
        this.gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cell's tag is passed under "wallpaper_data", and WallpaperEachCategoryActivity reads
        // it back as the category String, so the adapter must store that string as each cell's
        // tag.
        Intent intent = new Intent(this.getContext(), WallpaperEachCategoryActivity.class);
        intent.putExtra("wallpaper_data", (Serializable)view.getTag());
        ((Activity) this.getContext()).startActivityForResult(intent, 1);
    }

    @Override
    public final void update() {
        // update can be called before onCreate has run, so a null adapter is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
