/*
 * Lets the user pick a decorative shape for the current launcher page from a grid of preview
 * tiles, and later undo those previews. The shape list is filled once after inflation, with a
 * different set for each launcher flavor flag, and the inner adapter binds each entry's icon and
 * title and tags the tile with its position. A tap applies the chosen shape to the galaxy page of
 * the workspace's current page. The first time each page position is changed, the page's previous
 * state is saved in a map shared by the view and its adapter. resetPreviewItem walks that map to
 * put changed pages back, then clears it.
 */
package com.zenviren.launcher.desktopshape;

import android.content.Context;
import android.content.res.Resources;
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

import com.zenviren.launcher.BaseActivity;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.galaxy.GalaxyPage;
import com.zenviren.launcher.util.Themes;

import app.math.PreviewCallback;
import app.theme.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The static accessors below let the nested adapter reach this view's private state; the adapter
 * reads the shape list and tile sizes, and adds to and clears the preview map.
 */
public class PageShapeContainerView extends RecyclerView implements PreviewCallback {

    /**
     * Keyed by workspace child index, not screen id. Each entry holds the page's state from before
     * its first preview since the last reset, so repeated taps on one page keep the oldest
     * snapshot.
     */
    private final HashMap<Integer, Adapter.ResetPageInfo> mPreviewSelectItems = new HashMap<>();
    private Adapter mAdapter;
    /**
     * Columns, or rows for a horizontal grid, used outside the vertical-bar layout; starts at 2
     * and may be replaced by the number of tiles that fit across the screen.
     */
    private int spanCount =2;
    /**
     * Tile size in pixels; the height stays 0 unless portrait fitting mode computes it, and only a
     * positive height makes the adapter override tile layout params.
     */
    private int preSizeWidth;
    private int preSizeHeight;
    /**
     * Index 0 of every flavor's list is the "none" entry, and the portrait reorder never touches
     * index 0, so position 0 always means no shape.
     */
    private ArrayList<PageShapeItem> mShapeItems;

    /**
     * All setup waits for onFinishInflate, so these constructors leave the list, adapter and
     * layout manager unset.
     */
    public PageShapeContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PageShapeContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live map, not a copy; the adapter puts snapshots into it and clears it directly.
     */
    public static HashMap<Integer, Adapter.ResetPageInfo> getPreviewSelectItems(PageShapeContainerView view) {
        return view.mPreviewSelectItems;
    }

    public static ArrayList<PageShapeItem> getShapeItems(PageShapeContainerView view) {
        return view.mShapeItems;
    }

    public static int getPreSizeHeight(PageShapeContainerView view) {
        return view.preSizeHeight;
    }

    public static int getPreSizeWidth(PageShapeContainerView view) {
        return view.preSizeWidth;
    }

    /**
     * Builds the shape list before creating the adapter, since getItemCount reads it. Each entry
     * pairs a preview drawable, a per-shape number passed as the first argument of updateLovePath,
     * a display title and the style key compared with the page's theme style. It then picks the
     * grid: five columns scrolling vertically in the vertical-bar layout; otherwise one tile is
     * measured to choose between a vertical grid sized to the screen and a horizontal strip.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        mShapeItems = new ArrayList<>();
        Resources resources = getResources();
        // The flavor flags are tested in this order, so the earliest set flag wins and the last
        // branch is the default shape set.
        if (Utilities.IS_LOVE_LAUNCHER) {
            String noneStr = resources.getString(R.string.none);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_gear_preview_none, 8, noneStr, "none"));

            String love_arrow = resources.getString(R.string.love_arrow);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_arrow, 0,love_arrow, "love_arrow"));

            String simple = resources.getString(R.string.simple);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_simple_preview_icon, 8,simple, "simple"));

            String love_rainbow = resources.getString(R.string.love_rainbow);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_rainbow, 8, love_rainbow, "love_rainbow"));

            String lux = resources.getString(R.string.lux);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_lux_preview_icon, 8,lux, "lux"));

            String love_planet = resources.getString(R.string.love_planet);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_planet, 3,love_planet, "love_planet"));

            String color = resources.getString(R.string.theme_gear_color);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_gear_preview_color, 8,color, "color"));

            String love_stamp = resources.getString(R.string.love_stamp);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_postage_stamp,0, love_stamp, "love_stamp"));

            String biz = resources.getString(R.string.biz);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_biz_preview_icon,8, biz, "biz"));

            String love1 = resources.getString(R.string.love_1);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_1_preview_icon, 8,love1, "love_1"));

            String love2 = resources.getString(R.string.love_2);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_2_preview_icon, 8,love2, "love_2"));

            String love4 = resources.getString(R.string.love_4);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_4_preview_icon, 8,love4, "love_4"));

            String love5 = resources.getString(R.string.love_5);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_5_preview_icon, 11,love5, "love_5"));

            String love3 = resources.getString(R.string.love_3);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_3_preview_icon, 8,love3, "love_3"));

            String love6 = resources.getString(R.string.love_6);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_6_preview_icon, 10,love6, "love_6"));

            String love7 = resources.getString(R.string.love_7);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_7_preview_icon, 9,love7, "love_7"));

            String love8 = resources.getString(R.string.love_8);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_8_preview_icon, 8,love8, "love_8"));

            String love9 = resources.getString(R.string.love_8);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_9_preview_icon, 8,love9, "love_9"));

            String love10 = resources.getString(R.string.love_8);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_10_preview_icon, 8,love10, "love_10"));

            String love11 = resources.getString(R.string.love_8);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_love_11_preview_icon, 8,love11, "love_11"));
        } else if (Utilities.IS_ARIES_LAUNCHER) {
            String noneStr = resources.getString(R.string.none);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_gear_preview_none, 8, noneStr, "none"));

            String chunv = resources.getString(R.string.aries_chunv);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_chunv_preview, 8, chunv,"chunv"));

            String circle = resources.getString(R.string.aries_circle);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_circle_preview, 8, circle,"circle"));

            String tiancheng = resources.getString(R.string.aries_tiancheng);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_tiancheng_preview, 8, tiancheng,"tiancheng"));

            String baiyang = resources.getString(R.string.aries_baiyang);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_baiyang_preview, 8,baiyang, "baiyang"));

            String tianxie = resources.getString(R.string.aries_tianxie);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_tianxie_preview, 8, tianxie,"tianxie"));

            String jinniu = resources.getString(R.string.aries_jinniu);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_jinniu_preview, 8, jinniu,"jinniu"));

            String sheshou = resources.getString(R.string.aries_sheshou);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_sheshou_preview, 11, sheshou,"sheshou"));

            String shuangzi = resources.getString(R.string.aries_shuangzi);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_shuangzi_preview, 8, shuangzi,"shuangzi"));

            String mojie = resources.getString(R.string.aries_mojie);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_mojie_preview, 10, mojie,"mojie"));

            String juxie = resources.getString(R.string.aries_juxie);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_juxie_preview, 8, juxie,"juxie"));

            String shuiping = resources.getString(R.string.aries_shuiping);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_shuiping_preview, 9, shuiping,"shuiping"));

            String shizi = resources.getString(R.string.aries_shizi);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_shizi_preview, 8, shizi,"shizi"));

            String shuangyu = resources.getString(R.string.aries_shuangyu);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_shuangyu_preview, 9, shuangyu,"shuangyu"));
        } else if (Utilities.IS_13_LAUNCHER) {
            String noneStr = resources.getString(R.string.none);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_gear_preview_none, 8, noneStr, "none"));

            String colorful15 = resources.getString(R.string.theme_colorful15);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_colorful15, 10, colorful15,"colorful15"));


            String beauty15 = resources.getString(R.string.theme_beauty15);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_beauty15, 11, beauty15,"beauty15"));

            String lines15 = resources.getString(R.string.theme_lines15);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_lines15, 10, lines15,"lines15"));

            String transistor15 = resources.getString(R.string.theme_transistor15);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_transistor15, 7, transistor15,"transistor15"));

            String android15 = resources.getString(R.string.theme_android15);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_android15, 0, android15,"android_15"));
        } else {
            String noneStr = resources.getString(R.string.none);
            mShapeItems.add(new PageShapeItem(R.drawable.theme_gear_preview_none, 8, noneStr, "none"));

            String allSeeing = resources.getString(R.string.all_seeing_eye);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_all_seeing_eye, 6, allSeeing,"all_seeing"));

            String starTitle = resources.getString(R.string.star_chipping);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_star_chipping, 9, starTitle,"star_chipping"));

            String cubeTitle = resources.getString(R.string.cube);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_cube, 6, cubeTitle,"tesseract"));

            String circle = resources.getString(R.string.aries_baiyang);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_baiyang, 0,circle, "baiyang"));


            String circle2 = resources.getString(R.string.aries_circle);
            mShapeItems.add(new PageShapeItem(R.drawable.aries_circle_preview, 8, circle2,"circle"));

            String circle3 = resources.getString(R.string.aries_jinniu);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_jinniu, 0, circle3,"jinniu"));

            String circle5 = resources.getString(R.string.star2);
            mShapeItems.add(new PageShapeItem(R.drawable.star2, 0, circle5,"circle_two"));

            String circle4 = resources.getString(R.string.aries_shuangzi);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_shuangzi, 0, circle4,"shuangzi"));

            String circle6 = resources.getString(R.string.star3);
            mShapeItems.add(new PageShapeItem(R.drawable.star3, 0, circle6,"circle_three"));

            String circle12 = resources.getString(R.string.aries_juxie);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_juxie, 0, circle12,"juxie"));

            String diamondTitle = resources.getString(R.string.diamond);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_diamond, 0, diamondTitle,"moon"));

            String shizi = resources.getString(R.string.aries_shizi);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_shizi, 0, shizi,"shizi"));

            String chunv = resources.getString(R.string.aries_chunv);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_chunv, 0, chunv,"chunv"));

            String tiancheng = resources.getString(R.string.aries_tiancheng);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_tiancheng, 0, tiancheng,"tiancheng"));

            String tianxie = resources.getString(R.string.aries_tianxie);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_tianxie, 0, tianxie,"tianxie"));

            String sheshou = resources.getString(R.string.aries_sheshou);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_sheshou, 0, sheshou,"sheshou"));

            String mojie = resources.getString(R.string.aries_mojie);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_mojie, 0, mojie,"mojie"));

            String shuipingTitle = resources.getString(R.string.aries_shuiping);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_shuiping, 0, shuipingTitle,"shuiping"));

            String shuangyu = resources.getString(R.string.aries_shuangyu);
            mShapeItems.add(new PageShapeItem(R.drawable.custom_shuangyu, 0, shuangyu,"shuangyu"));

        }

        Context context = getContext();
        mAdapter = new Adapter(this, context);
        BaseActivity launcher = Launcher.getLauncher(getContext());
        setAdapter(mAdapter);
        if (launcher.mDeviceProfile.isVerticalBarLayout()) {
            setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        } else {
            // A layout manager must be in place before the measuring step, because inflating a
            // tile with this view as parent asks the RecyclerView for layout params, which it gets
            // from its layout manager; this one is replaced at the end.
            setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));

            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Creates a throwaway holder only to measure a tile; it is never bound or attached, so
            // this gives the unbound layout's size. AT_MOST with the screen size lets the tile
            // take its natural width, capped at the display.
            Adapter.ViewHolder viewHolder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(0));
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            preSizeWidth = viewHolder.itemView.getMeasuredWidth();

            // all shapes fit on about two screen widths: lay them out vertically in portrait
            int orientation = RecyclerView.VERTICAL;
            // Example: 6 shapes, tiles 200 px wide, screen 1080 px: 1200 < 2160, so spanCount
            // becomes 1080 / 200 = 5 and, in portrait, the six tiles fill two rows of a
            // five-column vertical grid. With 20 shapes, 4000 is not below 2160 and a horizontal
            // strip is used.
            if (mShapeItems.size() * preSizeWidth < dm.widthPixels * 2) {
                spanCount = dm.widthPixels / preSizeWidth;
                if (!launcher.mDeviceProfile.isLandscape) {
                    // Two rows share the overview effect area minus the margin; e.g. an 900 px
                    // area and a 40 px margin give tiles (900 - 40) / 2 = 430 px tall, while the
                    // width keeps the measured value.
                    preSizeHeight = (launcher.mDeviceProfile.getOverViewEffectHeight() - resources.getDimensionPixelSize(R.dimen.page_shape_margin)) / 2;
                    if (mShapeItems.size() > 6) {
                        // With shapes s0 to s6 in list order, the three swaps give s0, s2, s4, s6,
                        // s1, s5, s3, and the rest stay in place. The size check guarantees index
                        // 6 exists.
                        Collections.swap(mShapeItems, 1, 2);
                        Collections.swap(mShapeItems, 2, 4);
                        Collections.swap(mShapeItems, 3, 6);
                    }
                } else {
                    // Landscape while the shapes fit: a single row scrolling sideways. A zero
                    // height leaves tiles at their inflated size, because onBindViewHolder only
                    // resizes when the height is positive.
                    preSizeWidth = preSizeHeight = 0;
                    spanCount = 1;
                    orientation = RecyclerView.HORIZONTAL;
                }
            } else {
                // Too many shapes for two screen widths: keep the initial two-row span and scroll
                // sideways; preSizeHeight stays 0, so tiles are not resized.
                orientation = RecyclerView.HORIZONTAL;
            }
            // Replaces the temporary manager with the final span count and direction.
            setLayoutManager(new GridLayoutManager(getContext(), spanCount, orientation, false));
        }
    }

    /**
     * Implements the PreviewCallback hook by delegating to the adapter, which restores previewed
     * pages and reports whether it changed any. Before inflation finishes there is no adapter, so
     * the snapshots are dropped and true is returned.
     */
    @Override
    public final boolean resetPreviewItem() {
        if (mAdapter != null)
            return mAdapter.resetPreviewItem();
        else {
            mPreviewSelectItems.clear();
            return true;
        }
    }

    /**
     * Binds shape tiles and also serves as their click listener: each holder registers this
     * adapter on its clickable item view, and clicks find their shape through the position tag set
     * in onBindViewHolder.
     */
    static final class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements OnClickListener {
        final PageShapeContainerView owner;
        /**
         * Resolved once from the context at construction; both click handling and reset reach the
         * workspace through it.
         */
        private final Launcher mLauncher;
        private final Context mContext;

        public Adapter(PageShapeContainerView pageShapeContainerView, Context context) {
            super();
            this.owner = pageShapeContainerView;
            mContext = context;
            mLauncher = Launcher.getLauncher(mContext);
        }

        @Override
        public final int getItemCount() {
            return PageShapeContainerView.getShapeItems(owner).size();
        }

        /**
         * Tile sizes are forced only in portrait fitting mode, where preSizeHeight is positive.
         * The layout params are changed in place, so the new width and height apply when the tile
         * is next laid out.
         */
        @Override
        public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (PageShapeContainerView.getPreSizeHeight(owner) > 0) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = PageShapeContainerView.getPreSizeWidth(owner);
                layoutParams.height = PageShapeContainerView.getPreSizeHeight(owner);
            }
            ViewHolder.getIvItem(holder).setImageResource(PageShapeContainerView.getShapeItems(owner).get(position).iconId);
            ViewHolder.getTvItem(holder).setText(PageShapeContainerView.getShapeItems(owner).get(position).shapeTitle);
            View item = ViewHolder.getItem(holder);
            // The tag is the adapter position at bind time; onClick casts it back to int to look
            // up the shape, so it must stay an Integer.
            item.setTag(position);
        }

        /**
         * Applies the tapped shape to the galaxy page of the workspace's current page. Before the
         * first change to a page position since the last reset, it records that page's screen id,
         * current theme style and star count, so resetPreviewItem can restore it. Passing position
         * != 0 makes the third argument false only for the "none" tile at index 0.
         */
        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.item) {
                int position = (int) v.getTag();
                PageShapeItem pageShapeItem = PageShapeContainerView.getShapeItems(owner).get(position);
                Workspace workspace = mLauncher.getWorkspace();
                if (workspace != null) {
                    int currentPage = workspace.getCurrentPage();

                    // The child at the current page index is cast to CellLayout; a page whose
                    // galaxy page is null is left untouched.
                    GalaxyPage galaxyPage = ((CellLayout) workspace.getChildAt(currentPage)).getGalaxyPage();
                    if (galaxyPage != null) {
                        String previewStyle = galaxyPage.getThemeStyle();
                        // Only the first snapshot per page position is kept, so after taps on
                        // shape A and then shape B the map still holds the style from before A.
                        if (PageShapeContainerView.getPreviewSelectItems(owner).get(currentPage) == null) {
                            ResetPageInfo info = new ResetPageInfo();
                            info.screenId = galaxyPage.getScreenId();
                            info.themeStyle = previewStyle;
                            info.allStarSize = galaxyPage.allStar.size();
                            PageShapeContainerView.getPreviewSelectItems(owner).put(currentPage, info);
                        }
                        // The snapshot is taken before this call, so it records the style from
                        // before the change.
                        galaxyPage.updateLovePath(pageShapeItem.itemNum, pageShapeItem.themeStyle, position != 0);
                        // Users who are not prime only get a flag raised on ToastUtils; the shape
                        // is applied either way.
                        if (!Themes.isPrimeUser(mLauncher))
                            ToastUtils.showPrimeHint = true;
                    }
                }
            }
        }

        /**
         * Inflates the tile with the parent for layout params but does not attach it; the holder
         * constructor wires the click listener.
         */
        @Override
        @NonNull
        public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_shape_item, parent, false);
            return new ViewHolder(this, view);
        }

        /**
         * Walks every workspace page that has a snapshot and a galaxy page, and restores it when
         * its current style is neither "none" nor the recorded one. The recorded style is looked
         * up in the shape list, and the matching entry's number and key are applied again; a
         * recorded style absent from the list restores nothing. Returns true if at least one page
         * was restored, and clears the snapshots in every case.
         */
        public final boolean resetPreviewItem() {
            boolean reset = false;
            Workspace workspace = mLauncher.getWorkspace();
            if (workspace != null) {
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    if (PageShapeContainerView.getPreviewSelectItems(owner).get(i) != null && workspace.getChildAt(i) instanceof CellLayout &&
                            ((CellLayout) workspace.getChildAt(i)).getGalaxyPage() != null) {
                        GalaxyPage galaxyPage = ((CellLayout) workspace.getChildAt(i)).getGalaxyPage();
                        // A page now at "none", or already back at its recorded style, is skipped;
                        // e.g. recorded "lux" with current "lux" leaves the page as it is.
                        if (!TextUtils.equals("none", galaxyPage.getThemeStyle()) &&
                                !TextUtils.equals(galaxyPage.getThemeStyle(), PageShapeContainerView.getPreviewSelectItems(owner).get(i).themeStyle)) {
                            try {
                                for (int j = 0; j < PageShapeContainerView.getShapeItems(owner).size(); j++) {
                                    PageShapeItem item = PageShapeContainerView.getShapeItems(owner).get(j);
                                    ResetPageInfo info = PageShapeContainerView.getPreviewSelectItems(owner).get(i);
                                    if (TextUtils.equals(item.themeStyle, info.themeStyle)) {
                                        int allStarSize = info.allStarSize;
                                        String selectStyle = info.themeStyle;
                                        long id = info.screenId;
                                        // When IS_NEW_STYLE_LAUNCHER is set, the first three
                                        // screens get a built-in shape instead of a recorded
                                        // "none" if they held stars: screen 0 needs more than
                                        // four, screens 1 and 2 at least one. Example: recorded
                                        // "none", screen id 1, allStarSize 3 gives
                                        // updateLovePath(0, "circle_two", true) rather than
                                        // applying "none" again.
                                        if (Utilities.IS_NEW_STYLE_LAUNCHER && id < 3) {
                                            if (TextUtils.equals(selectStyle, "none") && id == 0 && allStarSize > 4) {
                                                galaxyPage.updateLovePath(0, "circle", true);
                                            } else if (TextUtils.equals(selectStyle, "none") && id == 1 && allStarSize > 0) {
                                                galaxyPage.updateLovePath(0, "circle_two", true);
                                            } else if (TextUtils.equals(selectStyle, "none") && id == 2 && allStarSize > 0) {
                                                galaxyPage.updateLovePath(0, "circle_three", true);
                                            } else {
                                                galaxyPage.updateLovePath(item.itemNum, item.themeStyle, j != 0);
                                            }
                                        } else if (Utilities.IS_ARIES_LAUNCHER && TextUtils.equals(selectStyle, "none") && id == 0 && allStarSize > 4) {
                                            galaxyPage.updateLovePath(0, "circle", true);
                                        } else {
                                            galaxyPage.updateLovePath(item.itemNum, item.themeStyle, j != 0);
                                        }
                                        // Set for every match, including the special-case branches
                                        // above.
                                        reset = true;
                                    }
                                }
                            } catch (Exception e) {
                                // a failed restore skips the remaining shapes of this page
                            }
                        }
                    }
                }
            }
            // Cleared even when the workspace is null, so a reset always discards the snapshots.
            PageShapeContainerView.getPreviewSelectItems(owner).clear();
            return reset;
        }

        /**
         * Holds the three views of a tile layout. The clickable item view is looked up by id
         * inside the tile, which is why onClick filters on R.id.item.
         */
        static final class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView ivItem;
            private final View item;
            private final TextView tvItem;

            public ViewHolder(@NonNull Adapter adapter, View itemView) {
                super(itemView);
                ivItem = itemView.findViewById(R.id.iv_item);
                item = itemView.findViewById(R.id.item);
                tvItem = itemView.findViewById(R.id.tv_item);
                item.setOnClickListener(adapter);
            }

            public static View getItem(ViewHolder holder) {
                return holder.item;
            }

            public static ImageView getIvItem(ViewHolder holder) {
                return holder.ivItem;
            }

            public static TextView getTvItem(ViewHolder holder) {
                return holder.tvItem;
            }
        }

        /**
         * Snapshot of a page taken before its first preview: screenId and allStarSize choose the
         * special restore cases, and themeStyle is the key matched against the shape list.
         */
        static final class ResetPageInfo {
            public ResetPageInfo() {

            }

            int allStarSize;
            long screenId;
            String themeStyle;
        }
    }

    /**
     * Immutable description of one selectable shape; themeStyle is the key compared with
     * GalaxyPage.getThemeStyle and stored in snapshots.
     */
    static final class PageShapeItem {
        final int iconId;
        /**
         * Passed unchanged as the first argument of updateLovePath; the value differs per shape,
         * for example 0, 8 or 11.
         */
        final int itemNum;
        final String shapeTitle;
        final String themeStyle;

        public PageShapeItem(int icon, int num, String title, String themeStyle) {
            this.shapeTitle = title;
            this.iconId = icon;
            this.itemNum = num;
            this.themeStyle = themeStyle;
        }
    }
}
