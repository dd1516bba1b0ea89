package com.zenviren.launcher.allapps;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app drawer's grid: icons take one column, section letters and the empty state a whole row.
 */
public class AllAppsGridAdapter$AppsGridLayoutManager extends GridLayoutManager {

    public AllAppsGridAdapter$AppsGridLayoutManager(Context context, AllAppsGridAdapter adapter, int spanCount) {
        super(context, spanCount, VERTICAL, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == AllAppsGridAdapter.VIEW_TYPE_ICON ? 1 : getSpanCount();
            }
        });
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
