/*
 * Shows the newest wallpapers in a two-column RecyclerView inside a tab. loadWallpapers reads the
 * stored list through BitmapLoader, drops items that are not selected, and moves items tagged with
 * the store tab's current keyword to the front. onStart loads and builds the adapter only once,
 * update rebuilds both on every call, and onDestroy clears the list and blocks further loads from
 * onStart. onCreate must run first, because it finds the RecyclerView.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.GridSpacingDecoration;
import app.clicks.ThumbnailAdapter;

import app.theme.data.WallpaperData;

import app.theme.util.BitmapLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener {

    public final Activity activity;
    /**
     * The list is final and is refilled in place, so each ThumbnailAdapter built over it sees the
     * current contents.
     */
    public final ArrayList wallpapers = new ArrayList();
    public ThumbnailAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Starts true so the first onStart loads. It is cleared after that load and in onDestroy.
     */
    public boolean needsRefresh = true;

    public WallpaperLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperLatestView(Context context, AttributeSet attributes, int i) {
        super(context, attributes, i);
        this.activity = (Activity) context;
        LayoutInflater.from(activity).inflate(2131624583, this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public final void onCreate() {
        recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
    }

    public final void setupAdapter() {
        this.adapter = new ThumbnailAdapter(this.activity, this.wallpapers);
        // The 1 passed to GridLayoutManager is the vertical orientation, with two spans per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, 1, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        this.needsRefresh = false;
        this.wallpapers.clear();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Even positions have their views turned unclickable and disabled; odd positions are left
        // unchanged.
        if (i % 2 == 0) {
            view.setClickable(false);
            view.setEnabled(false);
        }
    }

    @Override
    public final void onStart() {
        if (needsRefresh) {
            loadWallpapers();
            setupAdapter();
            needsRefresh = false;
        }
    }

    public final void loadWallpapers() {
        this.wallpapers.clear();
        String storedKey = BitmapLoader.getStoredKey();
        if (!TextUtils.isEmpty(storedKey)) {
            // An empty or missing key leaves the list empty, and the filtering below then has
            // nothing to do.
            this.wallpapers.addAll(BitmapLoader.readWallpapers(storedKey));
        }

        Iterator iterator = this.wallpapers.iterator();
        ArrayList matched = new ArrayList();
        List promoted = matched;

        // The tag check is skipped for an item just removed as unselected, so such an item is
        // never matched or reinserted at the front.
        while (iterator.hasNext()) {
            WallpaperData data = (WallpaperData) iterator.next();
            // Unselected items are removed from the shared list itself, not just skipped.
            if (!data.isSelected) {
                iterator.remove();
                continue;
            }

            // collect wallpapers tagged with the current store tab keyword
            if (!TextUtils.isEmpty(KKStoreTabHostActivity.tabChildString)) {
                Iterator tagIterator = data.tags.iterator();

                while (tagIterator.hasNext()) {
                    String tag = (String) tagIterator.next();
                    if (tag.toLowerCase().contains(KKStoreTabHostActivity.tabChildString.toLowerCase())) {
                        matched.add(data);
                        break;
                    }
                }
            }
        }

        // move the matches, shuffled (only four of them unless the tab is "win11"), to the front
        if (matched.size() > 4) {
            // promoted still refers to matched, so the shuffle reorders matched in place before
            // any sublist is taken. With five or fewer matches... not reached unless there are
            // more than four.
            Collections.shuffle(promoted);
            if (!TextUtils.equals("win11", KKStoreTabHostActivity.tabChildString)) {
                promoted = matched.subList(0, 4);
            }

            // Promoted items are identified by name. Every list entry that shares a promoted name
            // is removed, including copies that did not match.
            ArrayList newList = new ArrayList();

            for (int i = 0; i < promoted.size(); ++i) {
                newList.add(((WallpaperData) promoted.get(i)).name);
            }

            // The loop walks backwards so that removing index i does not shift the entries still
            // to be checked. For example, with 6 matches outside "win11", 4 shuffled items are
            // removed and then put back at indexes 0 to 3.
            for (int i = wallpapers.size() - 1; i >= 0; --i) {
                if (newList.contains(((WallpaperData) wallpapers.get(i)).name)) {
                    wallpapers.remove(i);
                }
            }

            wallpapers.addAll(0, promoted);
        }
    }

    @Override
    public final void update() {
        // Unlike onStart, each call reloads and builds a new adapter. The notify call then
        // refreshes that new adapter.
        this.loadWallpapers();
        this.setupAdapter();
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }

    }

}
