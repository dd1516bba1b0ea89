/*
 * Works out the pixel geometry of the launcher for one screen size and orientation, then applies
 * it to the launcher's views. The constructor reads resource dimensions and the grid counts in
 * inv, then updateAvailableDimensions sizes icons, cells and folder cells, shrinking them when a
 * full grid or a full folder does not fit. Cell size depends on workspace padding, which depends
 * on hotseatBarSizePx, insets-free state and mIsSeascape, so those fields must be set before any
 * size is recomputed. layout() later pushes the results into the drop target bar, workspace,
 * hotseat, page indicator, overview panels and app list, and can notify registered listeners.
 * Insets and seascape state are shared mutable state, changed by updateInsets and
 * updateIsSeascape, and are read at layout time.
 */
package com.zenviren.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.threading.BitmapUtils;

import com.zenviren.launcher.badge.BadgeRenderer;
import com.zenviren.launcher.views.EffectContainerView;

import java.util.ArrayList;

public final class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public int iconSizePx;
    public int iconTextSizePx;
    /**
     * Placeholder only; the constructor and reloadUI overwrite this and the other appearance
     * fields below from stored settings.
     */
    public float iconTextSizeScale = 1;
    public float iconSizeScale = 1;
    public boolean iconTextVisible = true;
    /**
     * The initializer says true, but the constructor reads this setting with a default of false.
     */
    public boolean iconTextDoubleLine = true;
    public boolean iconTextShadow = true;

    public float allAppsIconSizeScale = 1;
    public float allAppsIconTextSizeScale = 1;
    public int allAppsIconSizePx;
    public int allAppsIconDrawablePaddingPx;
    public float allAppsIconTextSizePx;
    public boolean allAppsIconVisible = true;
    public boolean allAppsIconTextDoubleLine = true;
    public boolean allAppsIconTextShadow = false;

    /**
     * Stays at (1, 1) except on profiles built by getMultiWindowProfile, where it holds the ratio
     * of the smaller profile's cell size to the parent's.
     */
    public final PointF appWidgetScale = new PointF(1.0f, 1.0f);

    /**
     * Unscaled padding kept so each updateIconSize pass scales from the resource value instead of
     * compounding an already scaled one.
     */
    public final int iconDrawablePaddingOriginalPx;

    public int iconDrawablePaddingPx;
    public int cellWidthPx;
    public int cellHeightPx;
    public int folderIconSizePx;
    public int folderChildIconSizePx;
    public int folderChildTextSizePx;
    public int folderChildDrawablePaddingPx;
    public int folderCellWidthPx;
    public int folderCellHeightPx;

    public final int widthPx;
    public final int heightPx;
    public final int availableWidthPx;
    public final int availableHeightPx;
    public final int edgeMarginPx;
    public final Rect defaultWidgetPadding;
    public final int hotseatBarTopPaddingPx;
    public final int hotseatBarBottomPaddingPx;
    public final int hotseatBarLeftNavBarRightPaddingPx;
    public final int hotseatBarRightNavBarRightPaddingPx;
    public final int hotseatBarLeftNavBarLeftPaddingPx;
    public final int hotseatBarRightNavBarLeftPaddingPx;
    /**
     * Set equal to iconSizePx on every updateIconSize pass.
     */
    public int hotseatCellHeightPx;

    public final boolean transposeLayoutWithOrientation;
    public final boolean isLandscape;
    /**
     * Only updateIsSeascape changes this; when true in the vertical bar layout,
     * updateWorkspacePadding puts the hotseat padding on the left side.
     */
    private boolean mIsSeascape;
    public final boolean isTablet;
    public final boolean isLargeTablet;
    public final boolean isPhone;

    public int allAppsNumCols;

    public int iconLabelColor;
    public int allAppsIconLabelColor;

    public int hotseatBarSizePx;
    public final int workspaceSpringLoadedBottomSpace;
    /**
     * Fraction of full size the workspace shrinks to in spring-loaded mode, recomputed by each
     * updateIconSize pass.
     */
    public float workspaceSpringLoadShrinkFactor;
    public final int workspaceCellPaddingXPx;
    public final int verticalDragHandleSizePx;
    public final int verticalDragHandleOverlapWorkspace;
    public final int dropTargetBarSizePx;
    public final int cellLayoutPaddingLeftRightPx;
    /**
     * Assigned in layout(), so it reads zero until layout has run once.
     */
    public int allAppsRecycleViewPaddingLeftRight;
    public int allAppsRecycleViewPaddingLeftRightWithSection;
    public final int allAppsRecycleViewLeftRightOffsetPx;
    public final int allAppsRecycleViewLeftRightOffsetWithSectionPx;

    private final int pageIndicatorSizePx;
    private final int pageIndicatorLandWorkspaceOffsetPx;

    public final int allAppsButtonVisualSize;
    public final int cellLayoutBottomPaddingPx;
    public final Rect workspacePadding = new Rect();

    private final int desiredWorkspaceLeftRightMarginPx;

    private final int defaultPageSpacingPx;
    private final int topWorkspacePadding;
    private final int overviewModeMinIconZoneHeightPx;
    private final int overviewModeMaxIconZoneHeightPx;
    private final int overviewModeBarItemWidthPx;
    private final int overviewModeBarSpacerWidthPx;
    private final float overviewModeIconZoneRatio;
    /**
     * System window insets copied in by updateInsets; stays empty until then, and layout, folder
     * bounds, container padding and the long-press edge test all read it.
     */
    private final Rect mInsets = new Rect();
    /**
     * Kept free of duplicates by addLauncherLayoutChangedListener.
     */
    private final ArrayList<LauncherLayoutChangeListener> mListeners =
            new ArrayList<LauncherLayoutChangeListener>();
    public final BadgeRenderer mBadgeRenderer;

    /**
     * availableWidthPx takes maxSize.x in landscape and minSize.x otherwise, while
     * availableHeightPx takes minSize.y in landscape and maxSize.y otherwise; for minSize (1080,
     * 1700) and maxSize (1800, 1900) in portrait that gives 1080 x 1900.
     */
    public DeviceProfile(Context context, InvariantDeviceProfile inv, Point minSize,
                         Point maxSize, int widthPx, int heightPx, boolean isLandscape) {
        new Rect();
        this.inv = inv;

        this.isLandscape = isLandscape;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        // isPhone is true only when neither tablet flag is set.
        isTablet = res.getBoolean(R.bool.is_tablet);
        isLargeTablet = res.getBoolean(R.bool.is_large_tablet);
        isPhone = !isTablet && !isLargeTablet;
        transposeLayoutWithOrientation = res.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

        // isVerticalBarLayout reads isLandscape and transposeLayoutWithOrientation, so both must
        // be assigned above this line.
        int orientationCfg = isVerticalBarLayout() ?
                Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        Configuration config = context.getResources().getConfiguration();
        // When the current configuration disagrees with the layout's orientation, a configuration
        // context is created so every resource read after this uses the orientation the layout
        // will actually have.
        if (config.orientation != orientationCfg) {
            // Ensure resources are loaded with the correct orientation.
            config = new Configuration(config);
            config.orientation = orientationCfg;

            context = context.createConfigurationContext(config);
            res = context.getResources();
        }

        // Platform-supplied default padding around a widget, looked up for this package; the phone
        // drop target margin below subtracts its right side.
        defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(
                context, new ComponentName(context.getPackageName(), DeviceProfile.class.getName()), null);


        edgeMarginPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);

        // Under these two flags the workspace gets no side margin in any orientation; otherwise
        // only the vertical bar layout drops it.
        if (Utilities.IS_NEW_STYLE_LAUNCHER || Utilities.IS_ARIES_LAUNCHER) {
            desiredWorkspaceLeftRightMarginPx = 0;
        } else {
            desiredWorkspaceLeftRightMarginPx = isVerticalBarLayout() ? 0 : edgeMarginPx;
        }
        allAppsRecycleViewLeftRightOffsetPx = isVerticalBarLayout() ? 0 :
                res.getDimensionPixelSize(R.dimen.all_apps_recycle_view_left_right_offset);
        allAppsRecycleViewLeftRightOffsetWithSectionPx = isVerticalBarLayout() ? 0 :
                res.getDimensionPixelSize(R.dimen.all_apps_recycle_view_left_right_offset_with_section);
        cellLayoutPaddingLeftRightPx = res.getDimensionPixelSize(R.dimen.cell_layout_left_right_padding);
        cellLayoutBottomPaddingPx = res.getDimensionPixelSize(R.dimen.cell_layout_bottom_padding);
        verticalDragHandleSizePx = res.getDimensionPixelSize(R.dimen.vertical_drag_handle_size);
        verticalDragHandleOverlapWorkspace = res.getDimensionPixelSize(R.dimen.vertical_drag_handle_overlap_workspace);
        pageIndicatorSizePx = res.getDimensionPixelSize(R.dimen.workspace_page_indicator_height);
        res.getDimensionPixelSize(2131165569);
        res.getDimensionPixelSize(2131165570);
        workspaceSpringLoadedBottomSpace =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_min_drop_target_size);
        pageIndicatorLandWorkspaceOffsetPx = res.getDimensionPixelSize(R.dimen.workspace_fade_first_page_padding);
        defaultPageSpacingPx = res.getDimensionPixelSize(R.dimen.workspace_page_spacing);
        topWorkspacePadding = res.getDimensionPixelSize(R.dimen.dynamic_grid_cell_layout_top_padding);
        overviewModeMinIconZoneHeightPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_min_overview_icon_zone_height);
        overviewModeMaxIconZoneHeightPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_max_overview_icon_zone_height);
        overviewModeBarItemWidthPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_overview_min_qsb_width);
        overviewModeBarSpacerWidthPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_overview_bar_spacer_width);
        // The resource is a whole percentage, so a value of 60 gives a ratio of 0.6.
        overviewModeIconZoneRatio =
                res.getInteger(R.integer.config_dynamic_grid_overview_workspace_height_ratio) / 100f;
        iconDrawablePaddingOriginalPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_icon_drawable_padding);

        dropTargetBarSizePx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_drop_target_size);
        workspaceCellPaddingXPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_cell_padding_x);
        hotseatBarTopPaddingPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_top_padding);
        hotseatBarBottomPaddingPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_bottom_padding);
        hotseatBarLeftNavBarRightPaddingPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_cell_layout_left_nav_bar_right_padding);
        hotseatBarRightNavBarRightPaddingPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_cell_layout_right_nav_bar_right_padding);
        hotseatBarLeftNavBarLeftPaddingPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_cell_layout_left_nav_bar_left_padding);
        hotseatBarRightNavBarLeftPaddingPx =
                res.getDimensionPixelSize(R.dimen.dynamic_grid_cell_layout_right_nav_bar_left_padding);
        res.getDimensionPixelSize(2131165559);

        // Initial hotseat size: in the vertical bar layout it is inv.iconSize converted from dp,
        // otherwise the hotseat height plus its top and bottom padding. It must be set before
        // updateAvailableDimensions, since workspace padding and therefore cell height depend on
        // it.
        hotseatBarSizePx = isVerticalBarLayout() ? Utilities.pxFromDp(inv.iconSize, dm) :
                (hotseatBarTopPaddingPx + hotseatBarBottomPaddingPx
                        + res.getDimensionPixelSize(R.dimen.dynamic_grid_hotseat_height));


        // The raw window size, kept apart from the available size; getCurrentWidth, the aspect
        // ratio check and the long-press edge test use it.
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        availableWidthPx = isLandscape ? maxSize.x : minSize.x;
        availableHeightPx = isLandscape ? minSize.y : maxSize.y;

        // First sizing pass, using the hotseat size from above.
        updateAvailableDimensions(dm, res);

        // On tall phones the hotseat grows by the spare height of a workspace cell.
        final boolean extremeAspectRatio = Float.compare(
                Math.max(widthPx, heightPx) / (float) Math.min(widthPx, heightPx), 2f) >= 0;
        // The ratio compares the long side with the short side; 1080 x 2160 gives 2.0 and
        // qualifies, while 1080 x 1920 gives about 1.78 and does not.
        if (!isVerticalBarLayout() && isPhone && extremeAspectRatio) {
            // Adds the cell's spare height to the hotseat: with cell height 300, icon 150, padding
            // 20 and indicator 30, the hotseat grows by 300 - 150 - 20 - 90 = 40.
            hotseatBarSizePx = getCellSize().y - iconSizePx - iconDrawablePaddingPx -
                    pageIndicatorSizePx * 3 + hotseatBarSizePx;
            // Under these flags the hotseat takes no height at all, replacing the value just
            // computed.
            if (Utilities.IS_NEW_STYLE_LAUNCHER || Utilities.IS_ARIES_LAUNCHER) {
                hotseatBarSizePx = 0;
            }
            // The hotseat size feeds the workspace bottom padding and so the cell height, so icons
            // and folders are sized again with the new value.
            updateAvailableDimensions(dm, res);
        }

        // Keeps (100 - percentage)% of the icon and subtracts an extra size; with a percentage of
        // 20 and a 150 px icon that is 120 px minus the extra.
        allAppsButtonVisualSize =
                (int) ((1 - context.getResources().getInteger(R.integer.config_allAppsButtonPercentage) / 100f) * iconSizePx)
                        - context.getResources().getDimensionPixelSize(R.dimen.all_apps_button_extra_size);
        // Built after both sizing passes so the badges match the final icon size.
        mBadgeRenderer = new BadgeRenderer(context, iconSizePx);


        // Same keys and defaults as reloadUI; a change to one list has to be made in the other.
        iconSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_desktop_icon_scale");
        iconTextSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_desktop_text_size");
        iconLabelColor = BitmapUtils.getIntCustomDefault(context, "ui_desktop_text_color_dark", 0xFFFFFFFF);
        iconTextVisible = BitmapUtils.getBooleanCustomDefault(context, "ui_desktop_text_visible", true);
        iconTextDoubleLine = BitmapUtils.getBooleanCustomDefault(context, "ui_desktop_text_double_lines", false);
        iconTextShadow = BitmapUtils.getBooleanCustomDefault(context, "ui_desktop_text_shadow", false);

        allAppsIconSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_drawer_icon_scale");
        allAppsIconTextSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_drawer_text_size");
        allAppsIconLabelColor = BitmapUtils.getIntCustomDefault(context, "ui_drawer_color", context.getResources().getColor(R.color.all_apps_label_text));
        allAppsIconVisible = BitmapUtils.getBooleanCustomDefault(context, "ui_drawer_text_visible", true);
        allAppsIconTextDoubleLine = BitmapUtils.getBooleanCustomDefault(context, "ui_drawer_text_double_lines", false);
        allAppsIconTextShadow = BitmapUtils.getBooleanCustomDefault(context, "ui_drawer_text_shadow", false);
    }

    /**
     * Sizes icons at full scale first; if the rows then overflow the height left after workspace
     * padding, sizes them again with the ratio, for example 5 rows of 200 px against 900 px gives
     * a scale of 0.9. Folder cells are then fitted the same way.
     */
    private void updateAvailableDimensions(DisplayMetrics dm, Resources res) {
        // Check to see if the icons fit in the new available height.  If not, then we need to
        // shrink the icon size.
        updateIconSize(1f, res, dm);
        float usedHeight = (cellHeightPx * inv.numRows);
        int maxHeight = (availableHeightPx - getTotalWorkspacePadding().y);
        // The scale is applied to the base sizes from inv, not to the current ones, so one shrink
        // pass is enough.
        if (usedHeight > maxHeight) {
            updateIconSize(maxHeight / usedHeight, res, dm);
        }

        // Shrink the folder cells if a full folder does not fit in the workspace.
        int folderTallTitle = res.getDimensionPixelSize(R.dimen.folder_label_padding_top) +
                res.getDimensionPixelSize(R.dimen.folder_label_padding_bottom) +
                Utilities.calculateTextHeight(res.getDimension(R.dimen.folder_label_text_size));
        // Must run after updateIconSize, because folder child text size is derived from
        // iconTextSizePx.
        updateFolderCellSize(1f, res, dm);

        float usedFolderHeight = folderCellHeightPx * inv.numFolderRows + folderTallTitle;
        int availableHeight = availableHeightPx - getTotalWorkspacePadding().y;
        float usedFolderWidth = folderCellWidthPx * inv.numFolderColumns;
        int availableWidth = availableWidthPx - getTotalWorkspacePadding().x;

        // The tighter of the width and height fits wins: available width 1000, edge margin 40 and
        // a folder width of 1200 give 0.8, and if the height fits the scale is 0.8. It only ever
        // shrinks, never enlarges.
        float scale = Math.min((availableWidth - edgeMarginPx) / usedFolderWidth,
                (availableHeight - edgeMarginPx) / usedFolderHeight);
        if (scale < 1f) {
            updateFolderCellSize(scale, res, dm);
        }
    }

    /**
     * Derives folder cell sizes from inv's dp sizes times scale, truncating each to whole pixels;
     * the drawable padding is copied unscaled from the workspace icon.
     */
    private void updateFolderCellSize(float scale, Resources res, DisplayMetrics dm) {

        folderChildIconSizePx = (int) (Utilities.pxFromDp(inv.iconSize, dm) * scale);

        // Local icon size for the cell, separate from the folderIconSizePx field set in
        // updateIconSize.
        int folderIconSize = (int) (Utilities.pxFromDp(inv.folderIconSize, dm) * scale);

        folderChildTextSizePx = (int) (iconTextSizePx * scale);
        int textHeight = Utilities.calculateTextHeight(folderChildTextSizePx);

        int paddingLeft = (int) (res.getDimensionPixelSize(R.dimen.folder_cell_x_padding) * scale);
        int paddingTop = (int) (res.getDimensionPixelSize(R.dimen.folder_cell_y_padding) * scale);

        // A cell is the icon plus padding on both sides; its height also adds one line of text.
        folderCellWidthPx = folderIconSize + 2 * paddingLeft;
        folderCellHeightPx = folderIconSize + textHeight + 2 * paddingTop;

        folderChildDrawablePaddingPx = iconDrawablePaddingPx;
    }

    /**
     * Derives icon, text and cell sizes for the given scale, then the hotseat cell size,
     * spring-loaded shrink factor and folder icon size that depend on them.
     */
    private void updateIconSize(float scale, Resources res, DisplayMetrics dm) {
        // The vertical bar layout uses the landscape icon size; the int cast truncates after
        // scaling.
        iconSizePx = (int) (Utilities.pxFromDp(isVerticalBarLayout() ?
                inv.landscapeIconSize : inv.iconSize, dm) * scale);
        // The sp size is rounded to pixels before scaling and truncated after; 14 sp at a scaled
        // density of 3 gives 42, and at scale 0.9 that becomes 37.
        iconTextSizePx =
                (int) (Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        inv.iconTextSize, dm)) * scale);
        iconDrawablePaddingPx = (int) (iconDrawablePaddingOriginalPx * scale);
        int iconHeight = iconSizePx + iconDrawablePaddingPx +
                Utilities.calculateTextHeight(iconTextSizePx);
        cellHeightPx = iconHeight;

        // Spare height in a grid cell above the icon's content, split evenly between top and
        // bottom.
        final int availableHeight = getCellSize().y - cellHeightPx;
        final int topBottomSpace = availableHeight / 2;

        // If the drawable padding exceeds half the spare space, the padding is cut to that half
        // and the cell height by the same amount: padding 20 with 30 px spare gives a cut of 5.
        // This applies only to inv's own landscape or portrait profile and never to the vertical
        // bar layout.
        if ((iconDrawablePaddingPx > topBottomSpace) && !isVerticalBarLayout() &&
                (this == inv.landscapeProfile || this == inv.portraitProfile)) {
            final int reduce = iconDrawablePaddingPx - topBottomSpace;
            cellHeightPx -= reduce;
            iconDrawablePaddingPx = topBottomSpace;
        }

        // Ensure that the cell width also matches the icon size
        cellWidthPx = iconSizePx + iconDrawablePaddingPx;

        // Drawer sizes copy the workspace ones before the vertical bar zeroing below, so the
        // drawer keeps its padding.
        allAppsIconTextSizePx = iconTextSizePx;
        allAppsIconSizePx = iconSizePx;
        allAppsIconDrawablePaddingPx = iconDrawablePaddingPx;

        getCellSize();

        if (isVerticalBarLayout()) {
            // Zeroed only after cellWidthPx and the drawer copies have used it.
            iconDrawablePaddingPx = 0;
            Utilities.calculateTextHeight(allAppsIconTextSizePx);
        }

        if (isVerticalBarLayout()) {
            // In the vertical bar layout the hotseat is exactly one icon wide, replacing the
            // constructor's value.
            hotseatBarSizePx = iconSizePx;
        }

        hotseatCellHeightPx = iconSizePx;

        float shrinkFactor;
        if (!isVerticalBarLayout()) {
            // we are dealing with the regular portrait layout
            int usedHeight = (availableHeightPx - hotseatBarSizePx
                    - pageIndicatorSizePx - topWorkspacePadding);
            shrinkFactor = res.getInteger(R.integer.config_workspaceSpringLoadShrinkPercentage)
                    / 100.0f;
            shrinkFactor = Math.min(shrinkFactor,
                    1f - (float) (dropTargetBarSizePx + workspaceSpringLoadedBottomSpace) / usedHeight);
        } else {
            // we are using the vertical (landscape) layout
            shrinkFactor = res.getInteger(R.integer.config_workspaceSpringLoadShrinkPercentage)
                    / 100.0f;
        }
        workspaceSpringLoadShrinkFactor = shrinkFactor;

        // In the vertical bar layout the padding is zero here, so the folder icon equals the icon
        // size.
        folderIconSizePx = iconSizePx + iconDrawablePaddingPx * 2;
        res.getDimensionPixelSize(2131165613);
    }

    /**
     * Rewrites workspacePadding in place from current state; getTotalWorkspacePadding, layout and
     * getContainerPadding call it, so the rect always reflects the latest hotseat size and
     * seascape flag.
     */
    private void updateWorkspacePadding() {
        final Rect padding = workspacePadding;

        final boolean isVerticalBar = isVerticalBarLayout();

        if (isVerticalBar) {
            padding.top = 0;
            padding.bottom = edgeMarginPx;

            // In seascape the hotseat sits on the left and the drag handle on the right; otherwise
            // they swap.
            if (isVerticalBarLayout() && mIsSeascape) {
                padding.left = hotseatBarSizePx;
                padding.right = verticalDragHandleSizePx;
            } else {
                padding.left = verticalDragHandleSizePx;
                padding.right = hotseatBarSizePx;
            }

        } else {
            // Bottom padding clears the hotseat plus the drag handle, minus the part of the handle
            // that overlaps the workspace: 200 - 30 + 50 = 220. It is only applied under the two
            // flags checked below.
            int bottomPadding = hotseatBarSizePx - verticalDragHandleOverlapWorkspace + verticalDragHandleSizePx;
            if (isTablet) {
                int gridWidth = (cellWidthPx * inv.numColumns) +
                        ((inv.numColumns - 1) * cellWidthPx);
                Math.max(0, widthPx - gridWidth);

                // Tablets use the edge margin as top padding, phones use the cell layout top
                // padding.
                padding.set(desiredWorkspaceLeftRightMarginPx, edgeMarginPx, desiredWorkspaceLeftRightMarginPx,
                        (Utilities.IS_LOVE_LAUNCHER || Utilities.IS_13_LAUNCHER) ? bottomPadding : 0);
            } else {
                padding.set(desiredWorkspaceLeftRightMarginPx, topWorkspacePadding,
                        desiredWorkspaceLeftRightMarginPx,
                        (Utilities.IS_LOVE_LAUNCHER || Utilities.IS_13_LAUNCHER) ? bottomPadding : 0);
            }
        }
    }

    /**
     * Divides the space left after workspace padding and cell layout padding by the grid counts,
     * flooring with integer division: width 1080 with 20 px padding per side and 5 columns gives
     * 1040 / 5 = 208. A zero count returns the whole span.
     */
    public final Point getCellSize() {
        Point result = new Point();
        Point padding = getTotalWorkspacePadding();
        int width = availableWidthPx - padding.x - cellLayoutPaddingLeftRightPx * 2;
        result.x = inv.numColumns != 0 ? width / inv.numColumns : width;
        int height = availableHeightPx - padding.y - cellLayoutBottomPaddingPx;
        result.y = inv.numRows != 0 ? height / inv.numRows : height;
        return result;
    }

    /**
     * Returns a DeviceProfile for the given window size, limited to this profile's available
     * size, with app widgets scaled by the ratio of the cell sizes.
     */
    public final DeviceProfile getMultiWindowProfile(Context context, Point mode) {
        // Clamps to this profile's available size and writes the result back into the caller's
        // Point, so the argument is changed.
        mode.set(Math.min(availableWidthPx, mode.x), Math.min(availableHeightPx, mode.y));
        // Passing mode as both min and max size makes the new profile's available size equal mode
        // in either orientation.
        DeviceProfile profile = new DeviceProfile(context, inv, mode, mode, mode.x, mode.y,
                isLandscape);
        // Set on the new profile after its constructor has sized it.
        profile.iconDrawablePaddingPx = 0;
        Utilities.calculateTextHeight(profile.allAppsIconTextSizePx);
        // The float cast avoids integer division; a child cell 150 px tall against a parent cell
        // of 300 px gives a widget scale of 0.5.
        float appWidgetScaleX = (float) profile.getCellSize().x / getCellSize().x;
        float appWidgetScaleY = (float) profile.getCellSize().y / getCellSize().y;
        profile.appWidgetScale.set(appWidgetScaleX, appWidgetScaleY);
        return profile;
    }

    /**
     * Applies the computed sizes to the launcher's views in order: drop target bar, workspace,
     * hotseat, page indicator, overview panels, overview effect, app list padding, and then, if
     * asked, the listeners.
     */
    public final void layout(Launcher launcher, boolean notifyListeners) {
        final boolean hasVerticalBarLayout = isVerticalBarLayout();
        final boolean isVerticalBarLayout = isVerticalBarLayout();
        final int dropTargetBarSize = dropTargetBarSizePx;
        final int desiredWorkspaceLeftRightMargin = desiredWorkspaceLeftRightMarginPx;

        FrameLayout.LayoutParams lp;

        final InvariantDeviceProfile idp = inv;
        final int padding = edgeMarginPx;

        // Layout the drop target bar
        Rect insets = mInsets;
        Point dropTargetSize;
        if (isVerticalBarLayout) {
            // In the vertical bar layout the drop target bar is a vertical strip running the
            // available height minus an edge margin at each end.
            dropTargetSize = new Point(dropTargetBarSize, availableHeightPx - 2 * padding);
        } else {
            int desiredDropTargetLeftRightMargin;
            if (isTablet) {
                // Scale padding depending on number of columns
                int availablePaddingX = getCurrentWidth() - 2 * padding;
                int paddingBetweenCells = (idp.numColumns + 1) * 2;
                desiredDropTargetLeftRightMargin = (availablePaddingX - cellWidthPx * idp.numColumns) /
                        paddingBetweenCells + padding;
            } else {
                // On phones the bar's side margin is the workspace margin less the widget
                // padding's right edge.
                desiredDropTargetLeftRightMargin = desiredWorkspaceLeftRightMargin - defaultWidgetPadding.right;
            }

            dropTargetSize = new Point(availableWidthPx - 2 * desiredDropTargetLeftRightMargin,
                    dropTargetBarSize);
        }
        View dropTargetBar = launcher.getDropTargetBar();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) dropTargetBar.getLayoutParams();
        lp2.width = dropTargetSize.x;
        lp2.height = dropTargetSize.y;
        // The top margin adds the top inset so the bar starts below the status area.
        lp2.topMargin = insets.top + padding;
        dropTargetBar.setLayoutParams(lp2);

        // Layout the workspace
        PagedView workspace = (PagedView) launcher.findViewById(R.id.workspace);
        // Refreshed so the padding matches the current hotseat size and seascape state before it
        // is applied.
        updateWorkspacePadding();
        Rect workspacePadding = this.workspacePadding;
        workspace.setPadding(workspacePadding.left, workspacePadding.top, workspacePadding.right, workspacePadding.bottom);
        boolean workspacePageSpacingDependsOnWorkspacePadding = isVerticalBarLayout() || isLargeTablet;
        int newPageSpacing = defaultPageSpacingPx;
        // Except in the vertical bar layout and on large tablets, page spacing is at least one
        // pixel more than the left padding: default 16 with 40 px padding gives 41.
        if (!workspacePageSpacingDependsOnWorkspacePadding) {
            newPageSpacing = Math.max(newPageSpacing, workspacePadding.left + 1);
        }
        workspace.setPageSpacing(newPageSpacing);

        Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        lp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        int screenWidth = getCurrentWidth();
        Math.round(((float) screenWidth / idp.numColumns
                - (float) screenWidth / launcher.getResources().getInteger(R.integer.config_hotseatColumns)) / 2f);

        // Despite the names, cellHeight holds the cell layout bottom padding and
        // cellHeightExtendedPaddingPx the cell layout side padding.
        int cellHeight = cellLayoutBottomPaddingPx;
        int cellHeightExtendedPaddingPx = cellLayoutPaddingLeftRightPx;
        int hotseatHeight = hotseatBarSizePx;
        if (hasVerticalBarLayout) {
            int hotseatPaddingLeftRight;
            int hotseatLeftNavPaddingRight;
            // The side with a non-zero inset picks the padding pair, left checked first; with no
            // side inset the right-side pair is used.
            if (insets.left > 0) {  // Left side
                hotseatPaddingLeftRight = hotseatBarLeftNavBarRightPaddingPx;
                hotseatLeftNavPaddingRight = hotseatBarLeftNavBarLeftPaddingPx;
            } else if (insets.right > 0) {   // Right side
                hotseatPaddingLeftRight = hotseatBarRightNavBarRightPaddingPx;
                hotseatLeftNavPaddingRight = hotseatBarRightNavBarLeftPaddingPx;
            } else {
                hotseatPaddingLeftRight = hotseatBarRightNavBarRightPaddingPx;
                hotseatLeftNavPaddingRight = hotseatBarRightNavBarLeftPaddingPx;
            }
            lp.gravity = Gravity.RIGHT;
            // Width covers the hotseat, both side insets and both chosen paddings.
            lp.width = hotseatHeight + insets.left + insets.right +
                    hotseatLeftNavPaddingRight +
                    hotseatPaddingLeftRight;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            hotseat.getLayout().setPadding(
                    insets.left + cellHeightExtendedPaddingPx + hotseatLeftNavPaddingRight,
                    insets.top,
                    insets.right + cellHeightExtendedPaddingPx + hotseatPaddingLeftRight,
                    workspacePadding.bottom + cellHeight);
        } else {
            int hotseatPaddingBottom = hotseatBarBottomPaddingPx;
            int hotseatPaddingTop = hotseatBarTopPaddingPx;

            lp.gravity = Gravity.BOTTOM;

            // Tablets and phones currently get identical hotseat values.
            if (isTablet) {
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.height = hotseatHeight + insets.bottom;
                hotseat.getLayout().setPadding(
                        workspacePadding.left + cellHeightExtendedPaddingPx,
                        hotseatPaddingTop,
                        workspacePadding.right + cellHeightExtendedPaddingPx,
                        hotseatPaddingBottom + insets.bottom + cellHeight);
            } else {
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.height = hotseatHeight + insets.bottom;
                hotseat.getLayout().setPadding(
                        workspacePadding.left + cellHeightExtendedPaddingPx,
                        hotseatPaddingTop,
                        workspacePadding.right + cellHeightExtendedPaddingPx,
                        hotseatPaddingBottom + insets.bottom + cellHeight);
            }
        }
        hotseat.setLayoutParams(lp);

        // Layout the page indicators
        View pageIndicator = launcher.findViewById(R.id.page_indicator);
        // The page indicator is optional in the layout, hence the null check.
        if (pageIndicator != null) {
            lp = (FrameLayout.LayoutParams)
                    pageIndicator.getLayoutParams();
            if (isVerticalBarLayout()) {
                lp.leftMargin = insets.left > 0 ? insets.left : pageIndicatorLandWorkspaceOffsetPx;
                lp.bottomMargin = workspacePadding.bottom;
            } else {
                lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
                lp.height = pageIndicatorSizePx;
                // In the regular layout the indicator sits directly above the hotseat and bottom
                // inset.
                lp.bottomMargin = hotseatHeight + insets.bottom;
            }
            pageIndicator.setLayoutParams(lp);
        }

        // Layout the Overview Mode
        ViewGroup overviewPanel = launcher.getOverviewPanel();
        if (overviewPanel != null) {
            // Counts children not GONE; INVISIBLE ones still reserve space.
            int visibleChildCount = 0;
            for (int i = 0; i < overviewPanel.getChildCount(); i++) {
                final View v = overviewPanel.getChildAt(i);
                if (v.getVisibility() != View.GONE) visibleChildCount++;
            }
            // Items plus the spacers between them: 3 items of 200 with 20 px spacers need 640,
            // capped at the available width.
            int maxWidth = overviewModeBarItemWidthPx * visibleChildCount +
                    overviewModeBarSpacerWidthPx * (visibleChildCount - 1);
            lp = (FrameLayout.LayoutParams)
                    overviewPanel.getLayoutParams();
            lp.width = Math.min(availableWidthPx, maxWidth);
            lp.height = getOverviewModeButtonBarHeight();
            lp.bottomMargin = insets.bottom;
            overviewPanel.setLayoutParams(lp);
        }

        View overviewPanelTop = launcher.getOverviewPanelTop();
        if (overviewPanelTop != null) {
            lp = (FrameLayout.LayoutParams)
                    overviewPanelTop.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // Under these flags the top panel sits twice the top inset down.
            if (Utilities.IS_LOVE_LAUNCHER || Utilities.IS_13_LAUNCHER) {
                lp.topMargin = insets.top * 2;
            } else {
                lp.topMargin = insets.top;
            }
            overviewPanelTop.setLayoutParams(lp);
        }

        View overviewEffect = launcher.getOverviewEffect();
        if (overviewEffect != null) {
            lp = (FrameLayout.LayoutParams) overviewEffect.getLayoutParams();
            lp.width = availableWidthPx;
            lp.height = getOverViewEffectHeight();
            lp.bottomMargin = insets.bottom;
            overviewEffect.setLayoutParams(lp);
        }

        final View apps_recycle_view = launcher.findViewById(R.id.apps_list_view);
        // Recomputed on every layout and stored in the fields the runnable reads.
        int paddingLeftRight = desiredWorkspaceLeftRightMargin + cellLayoutPaddingLeftRightPx;
        this.allAppsRecycleViewPaddingLeftRight = allAppsRecycleViewLeftRightOffsetPx + paddingLeftRight;
        this.allAppsRecycleViewPaddingLeftRightWithSection = paddingLeftRight + allAppsRecycleViewLeftRightOffsetWithSectionPx;


        final String prefDrawerStyle = BitmapUtils.getPrefDrawerStyle(launcher);
        // The plain padding is taken now, the sectioned one when the runnable runs
        final int recycleViewPaddingLeftRight = this.allAppsRecycleViewPaddingLeftRight;

        Runnable run = new Runnable() {
            @Override
            public void run() {
                final View apps_recycle_view = launcher.findViewById(R.id.apps_list_view);
                // The sectioned style uses the sectioned padding on both sides; other styles put
                // half of the plain padding on the left, so 60 gives left 30 and right 60.
                if (TextUtils.equals("vertical_section", prefDrawerStyle)) {
                    apps_recycle_view.setPadding(
                            allAppsRecycleViewPaddingLeftRightWithSection,
                            apps_recycle_view.getPaddingTop(),
                            allAppsRecycleViewPaddingLeftRightWithSection,
                            apps_recycle_view.getPaddingBottom());
                } else {
                    apps_recycle_view.setPadding(
                            recycleViewPaddingLeftRight / 2,
                            apps_recycle_view.getPaddingTop(),
                            recycleViewPaddingLeftRight,
                            apps_recycle_view.getPaddingBottom());
                }
            }
        };

        // When the list view cannot be found yet, the runnable is handed to
        // mAppsView.postDelayRunnable; it looks the view up again when it runs.
        if (apps_recycle_view == null) {
            launcher.mAppsView.postDelayRunnable(run);
        } else {
            run.run();
        }

        if (notifyListeners) {
            // Update listeners
            for (int i = mListeners.size() - 1; i >= 0; --i) {
                mListeners.get(i).onLauncherLayoutChanged();
            }
        }
    }

    /**
     * True only for inv's own profiles and only when the touch lies within edgeMarginPx of a
     * screen edge that has no inset: with width 1080 and margin 16, a touch at 1070 is ignored
     * unless the right inset is non-zero.
     */
    public final boolean shouldIgnoreLongPressToOverview(float touchX) {
        final Rect insets = mInsets;

        boolean paddingLeftNull = insets.left == 0;
        boolean paddingRightNull = insets.right == 0;

        boolean avoidLeftPadding = paddingLeftNull && touchX < edgeMarginPx;
        boolean avoidRightPadding = paddingRightNull && touchX > widthPx - edgeMarginPx;

        return (this == inv.landscapeProfile || this == inv.portraitProfile)
                && (avoidLeftPadding || avoidRightPadding);
    }

    /**
     * Long side in landscape, short side otherwise; 1080 x 1920 in portrait gives 1080.
     */
    private int getCurrentWidth() {
        return isLandscape ? Math.max(widthPx, heightPx) : Math.min(widthPx, heightPx);
    }

    /**
     * Duplicates are dropped by equals, so a listener is notified once per layout.
     */
    public final void addLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Returns bounds in screen coordinates, so insets are added. In the vertical bar layout the
     * area runs from after the drop target to before the hotseat: width 1920, no left inset,
     * hotseat 150 and margin 16 give a right edge of 1754. In portrait it runs from below the drop
     * target to above the hotseat and page indicator.
     */
    public final Rect getAbsoluteOpenFolderBounds() {

        // Folder bounds in Landscape mode
        if (isVerticalBarLayout()) {
            Rect insets = mInsets;

            int paddingLeft = dropTargetBarSizePx + insets.left + edgeMarginPx;
            int paddingRight = availableWidthPx + insets.left - hotseatBarSizePx - edgeMarginPx;
            int paddingTop = insets.top;
            int paddingBottom = insets.top + availableHeightPx;
            return new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            // Folder bounds in Portrait mode
            Rect insets = mInsets;

            int paddingLeft = insets.left;
            int paddingRight = availableWidthPx + insets.left;
            int paddingTop = insets.top + dropTargetBarSizePx + edgeMarginPx;
            int paddingBottom =
                    insets.top + availableHeightPx - hotseatBarSizePx -
                            pageIndicatorSizePx - edgeMarginPx;
            return new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public final int[] getContainerPadding() {
        // Phones outside the vertical bar layout get no container padding.
        if (isPhone && !isVerticalBarLayout()) {
            return new int[] {0, 0};
        } else {
            // Refreshed first so the result reflects the current hotseat size and seascape flag.
            updateWorkspacePadding();
            int[] result = new int[2];
            Rect workspacePadding = this.workspacePadding;
            Rect insets = mInsets;

            result[0] = workspacePadding.left - insets.left;
            result[1] = workspacePadding.right + insets.left;
            return result;
        }
    }

    /**
     * Returns the live rect, not a copy; changes made by the caller alter this profile's insets.
     */
    public final Rect getInsets() {
        return mInsets;
    }

    public final int getOverViewEffectHeight() {
        // For an available height of 1800 this gives 612 with a vertical effect layout and 468
        // otherwise.
        float percentage = EffectContainerView.IS_VERTICAL_LAYOUT ? 0.34f : 0.26f;
        return (int) (availableHeightPx * percentage);
    }

    public final int getOverviewModeButtonBarHeight() {
        // The height share from the ratio, clamped to the configured min and max; for example 1800
        // at 0.1 gives 180 before clamping.
        return Utilities.boundToRange(
                (int) (availableHeightPx * overviewModeIconZoneRatio),
                overviewModeMinIconZoneHeightPx,
                overviewModeMaxIconZoneHeightPx);
    }

    public final Point getTotalWorkspacePadding() {
        // Has the side effect of rewriting workspacePadding.
        updateWorkspacePadding();
        return new Point(
                workspacePadding.left + workspacePadding.right,
                workspacePadding.top + workspacePadding.bottom);
    }

    public final boolean isVerticalBarLayout() {
        // Both landscape and the transpose resource flag are required.
        return isLandscape && transposeLayoutWithOrientation;
    }

    /**
     * Only re-reads the stored appearance settings; no sizes are recomputed. Keys and defaults
     * mirror the constructor's.
     */
    public final void reloadUI(Context context) {
        iconSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_desktop_icon_scale");
        iconTextSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_desktop_text_size");
        iconLabelColor = BitmapUtils.getIntCustomDefault(context, "ui_desktop_text_color_dark", 0xFFFFFFFF);
        iconTextVisible = BitmapUtils.getBooleanCustomDefault(context, "ui_desktop_text_visible", true);
        iconTextDoubleLine = BitmapUtils.getBooleanCustomDefault(context, "ui_desktop_text_double_lines", false);
        iconTextShadow = BitmapUtils.getBooleanCustomDefault(context, "ui_desktop_text_shadow", false);

        allAppsIconSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_drawer_icon_scale");
        allAppsIconTextSizeScale = BitmapUtils.getFloatCustomDefault(context, "ui_drawer_text_size");
        allAppsIconLabelColor = BitmapUtils.getIntCustomDefault(context, "ui_drawer_color", context.getResources().getColor(R.color.all_apps_label_text));
        allAppsIconVisible = BitmapUtils.getBooleanCustomDefault(context, "ui_drawer_text_visible", true);
        allAppsIconTextDoubleLine = BitmapUtils.getBooleanCustomDefault(context, "ui_drawer_text_double_lines", false);
        allAppsIconTextShadow = BitmapUtils.getBooleanCustomDefault(context, "ui_drawer_text_shadow", false);
    }

    public final void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public final void updateInsets(Rect insets) {
        // Copies the values, so later changes to the caller's rect are not seen; nothing is laid
        // out again until layout runs.
        mInsets.set(insets);
    }

    public final boolean updateIsSeascape(WindowManager windowManager) {
        // Outside the vertical bar layout this always returns false and leaves the flag unchanged.
        if (isVerticalBarLayout()) {
            boolean newIsSeascape = windowManager.getDefaultDisplay().getRotation() ==
                    Surface.ROTATION_270;
            if (mIsSeascape != newIsSeascape) {
                mIsSeascape = newIsSeascape;
                // True tells the caller the hotseat side changed and a new layout is needed.
                return true;
            }
        }
        return false;
    }

    /**
     * Called from layout when it is asked to notify listeners.
     */
    public interface LauncherLayoutChangeListener {
        void onLauncherLayoutChanged();
    }
}
