/*
 * Shows a grid of page transition effects, built from three index-matched resource arrays, and
 * marks the effect saved under "pref_transition_effect". The constructor builds the bean list,
 * reorders it for the launcher flavor, then picks the span count, orientation and forced item size
 * from the layout mode and a measured sample item. EffectAdapter keeps no list of its own: it
 * reads the host's beans, effectName and size fields on every bind, and a tap is handed to
 * EffectClickListener. resetPreviewItem commits mPreviewSelectItemName as the saved effect and
 * reapplies it to the workspace.
 */
package com.zenviren.launcher.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.math.PreviewCallback;
import app.threading.BitmapUtils;

import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherAppState;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.theme.LauncherThemeUtil;
import com.zenviren.launcher.util.Themes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class OverviewEffectView extends RecyclerView implements PreviewCallback {
    private final EffectAdapter adapter;
    private final ArrayList<PageEffectBean> beans;
    /**
     * The applied effect, which is persisted to preferences; the adapter shows the check mark on
     * the bean whose effectName equals this.
     */
    String effectName;
    private final LayoutInflater inflater;
    final Launcher launcher;
    private final boolean mIsVerticalLayout = EffectContainerView.IS_VERTICAL_LAYOUT;
    /**
     * The pending previewed choice; resetPreviewItem commits it when it differs from effectName.
     */
    private String mPreviewSelectItemName;
    /**
     * Forced item height; when it is above zero the adapter also forces preSizeWidth, and when it
     * is zero items keep their inflated size.
     */
    private int preSizeHeight;
    private int preSizeWidth;
    /**
     * Rows for a horizontal grid or columns for a vertical one; it starts at 1 in a landscape
     * configuration (orientation 2) and at 2 otherwise.
     */
    private int spanCount;

    public OverviewEffectView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Returns false with no change if there is no adapter, if the applied effect is "None", or if
     * the preview already equals it; in the "None" case the pending preview is discarded.
     * Otherwise it finds the bean named by the preview, saves it, resets the workspace effect and
     * rebinds. It returns true only when that bean exists.
     */
    @Override // app.math.PreviewCallback
    public final boolean resetPreviewItem() {
        EffectAdapter effectAdapter = this.adapter;
        if (effectAdapter == null) {
            return false;
        }
        OverviewEffectView overviewEffectView = effectAdapter.effectView;
        String currentName = overviewEffectView.effectName;
        if (TextUtils.equals(currentName, "None") || TextUtils.equals(overviewEffectView.mPreviewSelectItemName, currentName)) {
            overviewEffectView.mPreviewSelectItemName = overviewEffectView.effectName;
            return false;
        }
        for (int i = 0; i < overviewEffectView.beans.size(); i++) {
            PageEffectBean pageEffectBean = overviewEffectView.beans.get(i);
            if (TextUtils.equals(overviewEffectView.mPreviewSelectItemName, pageEffectBean.effectName)) {
                String selectedName = pageEffectBean.effectName;
                overviewEffectView.effectName = selectedName;
                BitmapUtils.putString(overviewEffectView.launcher, "pref_transition_effect", selectedName);
                overviewEffectView.launcher.getWorkspace().resetEffect(true);
                effectAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public OverviewEffectView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ArrayList<PageEffectBean> arrayList = new ArrayList<>();
        this.beans = arrayList;
        int orientation = 1;
        this.spanCount = context.getResources().getConfiguration().orientation == 2 ? 1 : 2;
        // The cast requires a Launcher context; any other context throws ClassCastException.
        Launcher launcher = (Launcher) context;
        this.launcher = launcher;
        this.inflater = LayoutInflater.from(context);
        String savedName = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_transition_effect", context.getResources().getString(R.string.default_transition_effect));
        this.effectName = savedName;
        this.mPreviewSelectItemName = savedName;
        TypedArray icons = getResources().obtainTypedArray(R.array.pref_transition_effect_images);
        String[] titles = getResources().getStringArray(R.array.pref_transition_effect_titles);
        String[] values = getResources().getStringArray(R.array.pref_transition_effect_values);
        // The arrays are matched by index, so if their lengths differ the list stays empty and the
        // grid shows nothing.
        if (icons.length() == titles.length && icons.length() == values.length) {
            for (int i = 0; i < icons.length(); i++) {
                int resourceId = icons.getResourceId(i, 0);
                String title = titles[i];
                String value = values[i];
                PageEffectBean pageEffectBean = new PageEffectBean();
                pageEffectBean.iconId = resourceId;
                pageEffectBean.title = title;
                pageEffectBean.effectName = value;
                arrayList.add(pageEffectBean);
            }
        }
        if (Utilities.IS_13_LAUNCHER) {
            // Element 0 never moves; each pass swaps i with i+2. With [a,b,c,d,e], i=1 gives
            // [a,d,c,b,e] and i=2 gives [a,d,e,b,c]; the loop stops at i=3 because 5 is not below
            // 5.
            for (int i = 1; i < arrayList.size() && i + 2 < arrayList.size(); i++) {
                Collections.swap(arrayList, i, i + 2);
            }
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            for (int i = 1; i < arrayList.size() && i + 3 < arrayList.size(); i++) {
                Collections.swap(arrayList, i, i + 3);
            }
        } else if (Utilities.IS_LOVE_LAUNCHER) {
            for (int i = 1; i < arrayList.size() && i + 4 < arrayList.size(); i++) {
                Collections.swap(arrayList, i, i + 4);
            }
        }
        icons.recycle();
        boolean isVerticalLayout = this.mIsVerticalLayout;
        // The adapter is created before the layout is chosen because the horizontal branch
        // inflates a sample item through it.
        EffectAdapter effectAdapter = new EffectAdapter(this, isVerticalLayout);
        this.adapter = effectAdapter;
        setAdapter(effectAdapter);
        GridLayoutManager layoutManager;
        if (isVerticalLayout) {
            // Vertical layout: 5 columns, orientation 1 (vertical).
            layoutManager = new GridLayoutManager(launcher, 5, 1, false);
        } else {
            setLayoutManager(new GridLayoutManager(launcher, this.spanCount, 0, false));
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // A throwaway item is measured at most the screen size (Integer.MIN_VALUE is
            // MeasureSpec.AT_MOST) to get its natural width.
            View view = effectAdapter.onCreateViewHolder(this).itemView;
            view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, Integer.MIN_VALUE));
            int measuredWidth = view.getMeasuredWidth();
            this.preSizeWidth = measuredWidth;
            // If every item side by side fits in under two screen widths, the span becomes the
            // number of items that fit across, so 1080px with 200px items gives 5. Otherwise the
            // grid scrolls horizontally with the configuration span.
            if (measuredWidth * arrayList.size() < displayMetrics.widthPixels * 2) {
                this.spanCount = displayMetrics.widthPixels / this.preSizeWidth;
                DeviceProfile deviceProfile = Launcher.getLauncher(getContext()).mDeviceProfile;
                if (!deviceProfile.isLandscape) {
                    // In portrait, half the overview area minus its bottom margin gives two rows
                    // that fill it, and the grid stays vertical.
                    this.preSizeHeight = (deviceProfile.getOverViewEffectHeight() - getContext().getResources().getDimensionPixelSize(R.dimen.effect_viewPage_margin_bottom)) / 2;
                    // The two-row order needs at least 7 beans; a shorter list keeps its order.
                    if (arrayList.size() >= 7) {
                        // Tracing indices 0-6: the swaps give 0,2,4,6,1,5,3, so the first row
                        // holds the even-indexed beans.
                        Collections.swap(arrayList, 1, 2);
                        Collections.swap(arrayList, 2, 4);
                        Collections.swap(arrayList, 3, 6);
                    }
                } else {
                    // In landscape the forced size is cleared and all items sit in a single
                    // horizontal row.
                    this.preSizeWidth = 0;
                    this.preSizeHeight = 0;
                    this.spanCount = 1;
                    orientation = 0;
                }
            } else {
                orientation = 0;
            }
            layoutManager = new GridLayoutManager(launcher, this.spanCount, orientation, false);
        }
        setLayoutManager(layoutManager);
    }

    /**
     * Any change to the host's beans or effectName needs notifyDataSetChanged to show.
     */
    static final class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ItemHolder> {
        final OverviewEffectView effectView;
        private final boolean mIsVerticalLayout;

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            return this.effectView.beans.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(@NonNull ItemHolder itemHolder, final int position) {
            Objects.toString(itemHolder.item.getTag());
            OverviewEffectView overviewEffectView = this.effectView;
            // The size is set on the existing layout params object in place.
            if (overviewEffectView.preSizeHeight > 0) {
                ViewGroup.LayoutParams layoutParams = itemHolder.itemView.getLayoutParams();
                layoutParams.width = overviewEffectView.preSizeWidth;
                layoutParams.height = overviewEffectView.preSizeHeight;
            }
            final PageEffectBean pageEffectBean = overviewEffectView.beans.get(position);
            int iconId = pageEffectBean.iconId;
            ImageView imageView = itemHolder.item;
            imageView.setImageResource(iconId);
            OverviewEffectView hostView = this.effectView;
            int attrColor = Themes.getAttrColor(R.attr.effectiveAccentColor, hostView.launcher);
            // On the 13 flavor with that theme package, the icon cache background colour replaces
            // the theme accent.
            if (Utilities.IS_13_LAUNCHER && TextUtils.equals("com.welrovan.theme.wallpaper_adapter", LauncherThemeUtil.getThemePackageName(hostView.getContext(), false))) {
                attrColor = LauncherAppState.getInstanceNoCreate().getIconCache().getColorBg();
            }
            // A colour of 0 means no tint is applied, so any earlier tint on a recycled view is
            // kept.
            if (attrColor != 0) {
                imageView.setImageTintList(ColorStateList.valueOf(attrColor));
            }
            itemHolder.text.setText(pageEffectBean.title);
            if (TextUtils.equals(this.effectView.effectName, pageEffectBean.effectName)) {
                // 0 is VISIBLE and 8 is GONE; both branches are needed because holders are
                // recycled.
                itemHolder.check.setVisibility(0);
            } else {
                itemHolder.check.setVisibility(8);
            }
            // A new listener is created on each bind so it carries this position's bean.
            itemHolder.itemView.setOnClickListener(new EffectClickListener(this, pageEffectBean));
            imageView.setTag(Integer.valueOf(position));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        @NonNull
        public final ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return onCreateViewHolder(viewGroup);
        }

        public EffectAdapter(OverviewEffectView overviewEffectView, boolean isVerticalLayout) {
            this.effectView = overviewEffectView;
            this.mIsVerticalLayout = isVerticalLayout;
        }

        @NonNull
        public final ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
            // The layout is not attached to the parent; the RecyclerView adds it itself.
            View view = this.effectView.inflater.inflate(this.mIsVerticalLayout ? R.layout.overview_effect_item_two_column : R.layout.overview_effect_item, viewGroup, false);
            ItemHolder itemHolder = new ItemHolder(view);
            itemHolder.item = (ImageView) view.findViewById(R.id.itemImage);
            itemHolder.check = (ImageView) view.findViewById(R.id.itemCheck);
            itemHolder.text = (TextView) view.findViewById(R.id.itemText);
            return itemHolder;
        }

        static final class ItemHolder extends RecyclerView.ViewHolder {
            ImageView check;
            ImageView item;
            TextView text;

            public ItemHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * One entry from the resource arrays: effectName is the value saved to preferences, title is
     * shown, and iconId is a drawable id (0 if the typed array has none).
     */
    static final class PageEffectBean {
        String effectName;
        int iconId;
        String title;

        public PageEffectBean() {
        }
    }
}
