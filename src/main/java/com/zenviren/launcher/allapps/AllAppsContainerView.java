/*
 * All-apps drawer container that shows the installed apps either as a vertically scrolling grid or
 * as horizontal pages, chosen from the drawer-style preference. The constructor builds the
 * alphabetical app list, the grid adapter and the adapter's layout helpers; inflate() later
 * creates the views and wires those helpers into them. Several calls that arrive before inflation
 * are queued with postDelayRunnable rather than touching null views. Clicks launch apps or toggle
 * selection in select mode, long clicks start drags, and ruler letters scroll to sections. App
 * usage callbacks rebuild the predicted and recent app lists and post them to the UI thread.
 */
package com.zenviren.launcher.allapps;

import app.analytics.LauncherUtils;

import app.ui.actions.ClickDispatcher;

import app.dispatch.DispatchRunnable;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.datepicker.FolderOrCloseClickListener;
import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.BaseContainerView;
import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.DeleteDropTarget;
import com.zenviren.launcher.DeviceProfile;
import com.zenviren.launcher.DragSource;
import com.zenviren.launcher.DropTarget$DragObject;
import com.zenviren.launcher.ExtendedEditText;
import com.zenviren.launcher.Insettable;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.Utilities;
import com.zenviren.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.zenviren.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.zenviren.launcher.allapps.horizontal.AppsCustomizePagedView$OnClickPageIndicatorListener;
import com.zenviren.launcher.allapps.search.AppsSearchContainerLayout;
import com.zenviren.launcher.anim.SpringAnimationHandler;
import com.zenviren.launcher.dragndrop.DragController;
import com.zenviren.launcher.dragndrop.DragOptions;
import com.zenviren.launcher.folder.Folder;
import com.zenviren.launcher.keyboard.FocusedItemDecorator;
import com.zenviren.launcher.userevent.nano.LauncherLogProto$Target;
import com.zenviren.launcher.util.ComponentKey;
import com.zenviren.launcher.util.ComponentKeyMapper;
import com.zenviren.launcher.util.PackageUserKey;
import com.zenviren.launcher.views.RulerView;
import com.zenviren.launcher.views.RulerView$OnRulerChangeListener;
import com.zenviren.launcher.views.RulerViewTextToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.threading.BitmapUtils;

import app.theme.util.ToastUtils;

import app.pinyin.PinyinManager;

import app.allapps.actions.AllAppsAction;
import app.allapps.actions.PredictedAppsUpdater;

import theme.MultiComparator;

import usage.AllAppsCallbacks;
import usage.AppUsageInfo;
import usage.AppUsageManager;

public class AllAppsContainerView extends BaseContainerView implements DragSource, View.OnClickListener, View.OnLongClickListener, Insettable, RulerView$OnRulerChangeListener, AppsCustomizePagedView$OnClickPageIndicatorListener, AllAppsCallbacks {

    /**
     * These are static, so all instances and the helper runnables share them. The constructor and
     * resetAllApps rewrite them from the drawer-style preference.
     */
    public static boolean mIsHorizontalDrawer = false;
    public static boolean mIsVerticalSection = false;
    public final AlphabeticalAppsList mApps;

    /**
     * True means the ruler is shown (alpha 1) and the grid scrollbar hidden. onClickPageIndicator
     * sets it, resetShouldHideScrollBarValue clears it, and the AllAppsContainerView$4 runnable
     * applies it.
     */
    public static boolean shouldHideScrollBar = true;

    private final Launcher mLauncher;

    private final Rect mInset = new Rect();
    private AllAppsRecyclerView mAppsRecyclerView;
    private final AllAppsGridAdapter mAdapter;
    private final SpringAnimationHandler mSpringAnimationHandler;
    private final AllAppsGridAdapter$GridItemDecoration mItemDecoration;
    private final AllAppsGridAdapter$AppsGridLayoutManager mLayoutManager;
    private AllAppsHeaderContainer mCreateFolderContainer;
    private AppsSearchContainerLayout mSearchContainer;
    private int mNumAppsPerRow;
    private int mNumPredictedAppsPerRow;
    private FrameLayout mAllAppsFastScroller;
    AppsCustomizeLayout mAppsCustomizeLayout;
    public AppsCustomizePagedView mAppsCustomizePagedView;
    private View mNavBarView;
    public View mStatusBarBg;
    private AppsSearchContainerLayout mSearchUiManager;
    /**
     * Holds the last letter the ruler scrolled to, so a relayout is requested only when the letter
     * changes.
     */
    private String mLastLetter = "";
    private RulerView mRulerView;
    private RulerViewTextToast mRulerToastView;

    public boolean mIsSelectMode;

    /**
     * Caps how many apps can be selected in select mode. setSelectMode resets it to unlimited, and
     * onClick refuses new selections once the cap is reached.
     */
    private int selectLimitNum = Integer.MAX_VALUE;

    /**
     * Maps each recently clicked component to its last click time; onRecentChange rebuilds it on
     * every call.
     */
    public final HashMap<ComponentName, Long> mLastClickMap = new HashMap<>();

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The adapter supplies the spring handler, item decoration and layout manager before any view
     * exists, and inflate() attaches them later. Because this view registers as a usage listener,
     * onAppInstallChange and onRecentChange can arrive at any time, including before inflation.
     */
    public AllAppsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        mApps = new AlphabeticalAppsList(context);
        mAdapter = new AllAppsGridAdapter(mLauncher, mApps, this, this);
        mSpringAnimationHandler = mAdapter.getSpringAnimationHandler();
        mApps.setAdapter(mAdapter);
        mItemDecoration = (AllAppsGridAdapter$GridItemDecoration) mAdapter.getItemDecoration();
        mLayoutManager = (AllAppsGridAdapter$AppsGridLayoutManager) mAdapter.getLayoutManager();
        Selection.setSelection(new SpannableStringBuilder(), 0);

        // The value "horizontal" selects the paged drawer and "vertical_section" the sectioned
        // grid. Any other value leaves both flags false, which gives the plain vertical grid.
        String value = BitmapUtils.getPrefDrawerStyle(mLauncher);
        mIsHorizontalDrawer = TextUtils.equals("horizontal", value);
        mIsVerticalSection = TextUtils.equals("vertical_section", value);
        mApps.setShouldShowVerticalWithSection(mIsVerticalSection);
        AppUsageManager.getInstance(mLauncher).listeners.add(this);
    }

    public final AppsSearchContainerLayout getSearchUiManager() {
        return mSearchUiManager;
    }

    public final void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto$Target target, LauncherLogProto$Target targetParent) {

    }

    @Override
    public final void inflate() {
        // Returns at once when isInflate is already set, so startSelectMode, addOrUpdateApps and
        // setApps can call inflate first every time.
        if (isInflate) {
            return;
        }
        View rootView = LayoutInflater.from(mLauncher).inflate(R.layout.all_apps_view, this, true);
        getContentView().setOnFocusChangeListener(new AllAppsContainerView$1());
        mAppsRecyclerView = (AllAppsRecyclerView) findViewById(R.id.apps_list_view);
        mAppsRecyclerView.setApps(mApps);
        mAppsRecyclerView.setLayoutManager(mLayoutManager);
        mAppsRecyclerView.setAdapter(mAdapter);
        mAppsRecyclerView.setHasFixedSize(true);
        // No animations will occur when changes occur to the items in this RecyclerView.
        mAppsRecyclerView.setItemAnimator(null);
        mAppsRecyclerView.setSpringAnimationHandler(mSpringAnimationHandler);

        mAppsCustomizeLayout = (AppsCustomizeLayout) rootView.findViewById(R.id.apps_customize_pane_content);
        mAppsCustomizePagedView = (AppsCustomizePagedView) rootView.findViewById(R.id.apps_customize_pane);
        mAppsCustomizePagedView.setHapticFeedbackEnabled(false);
        mAppsCustomizePagedView.setOnIconLongClickListener(this);
        mAppsCustomizePagedView.setOnClickPageIndicatorListener(this);
        mAppsCustomizePagedView.setup(mLauncher);
        mAllAppsFastScroller = (FrameLayout) findViewById(R.id.all_apps_fast_scroller_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAllAppsFastScroller.getLayoutParams();
        // In portrait the fast-scroller gets top and bottom padding of 9% of the screen height.
        // For example, an 800 dp screen gives 72 dp on each side, converted to pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int screenHeightDp = getResources().getConfiguration().screenHeightDp;
            mAllAppsFastScroller.setPadding(0, Utilities.pxFromDp(screenHeightDp * 0.09f, getResources().getDisplayMetrics()),
                    0, Utilities.pxFromDp(screenHeightDp * 0.09f, getResources().getDisplayMetrics()));
        }
        // The paged drawer shows its pane, hides the grid and the scrollbar button, and aligns the
        // fast-scroller's top with the pane. The grid instead shows the scrollbar button only when
        // shouldHideScrollBar is false, and aligns the fast-scroller with the grid.
        if (mIsHorizontalDrawer) {
            mAppsCustomizeLayout.setVisibility(VISIBLE);
            mAppsRecyclerView.setVisibility(GONE);
            View scrollBar = findViewById(R.id.buttonScrollbar);
            if (scrollBar != null) {
                scrollBar.setVisibility(GONE);
            }
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.apps_customize_pane_content);
        } else {
            mAppsRecyclerView.setVisibility(VISIBLE);
            mAppsCustomizeLayout.setVisibility(GONE);
            View scrollBar = findViewById(R.id.buttonScrollbar);
            if (scrollBar != null && !shouldHideScrollBar) {
                scrollBar.setVisibility(VISIBLE);
            }
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.apps_list_view);
        }
        mAllAppsFastScroller.setLayoutParams(lp);
        mStatusBarBg = findViewById(R.id.wallpaper_statusbar);
        mSearchContainer = (AppsSearchContainerLayout) findViewById(R.id.search_container_all_apps);
        ExtendedEditText mInput = mSearchContainer.getInputView();
        mSearchUiManager = mSearchContainer;
        // The search UI receives both the grid and the paged layout, so either one can show search
        // results.
        mSearchUiManager.initialize(mApps, mAppsRecyclerView, mAppsCustomizeLayout);
        FocusedItemDecorator ff = new FocusedItemDecorator(mAppsRecyclerView);
        mAppsRecyclerView.addItemDecoration(ff);
        mAppsRecyclerView.preMeasureViews(mAdapter);
        mAppsRecyclerView.setInputView(mInput);
        // This listener keeps the ruler's lit letters in step with the grid while it scrolls.
        mAppsRecyclerView.addOnScrollListener(new AllAppsContainerView$2(this));
        mAdapter.setIconFocusListener(ff.getFocusListener());
        if (mItemDecoration != null) {
            mAppsRecyclerView.addItemDecoration(mItemDecoration);
        }
        getRevealView().setVisibility(VISIBLE);
        getContentView().setVisibility(VISIBLE);
        getContentView().setBackground(null);
        mRulerView = (RulerView) rootView.findViewById(R.id.ruler);
        if (mRulerView != null) {
            mRulerView.setOnRulerChangeListener(this);
            // The ruler's starting alpha follows shouldHideScrollBar: it is visible exactly when
            // the scrollbar is meant to be hidden.
            mRulerView.setAlpha(shouldHideScrollBar ? 1f : 0f);
        }
        mNavBarView = findViewById(R.id.navBar);
        // On the note-launcher build the nav bar is transparent. The "Light" drawer style gives it
        // the default container color, and any other style keeps the color set in the layout.
        if (Utilities.IS_NOTE_LAUNCHER) {
            mNavBarView.setBackgroundColor(0);
        } else {
            if (TextUtils.equals("Light", LauncherUtils.getDrawerBgColorStyle(getContext()))) {
                mNavBarView.setBackgroundColor(getResources().getColor(R.color.allAppsDefaultContainerBgColor));
            }
        }
        mCreateFolderContainer = (AllAppsHeaderContainer) findViewById(R.id.goto_select_mode_view);
        // The header's create-folder text and title text get their click handlers here, after
        // mCreateFolderContainer is found.
        mCreateFolderContainer.mCreateFolderTv.setOnClickListener(new FolderOrCloseClickListener(this, 3));
        mCreateFolderContainer.mHeaderTv.setOnClickListener(new ClickDispatcher(this, 9));
        finishInflate();
        // Then the work that waited for these views runs.
        super.inflate();
    }

    @Override
    public final void updateBackground(int left, int top, int right, int bottom) {
        // Does nothing until both the reveal and content views exist. With a vertical bar layout,
        // both backgrounds are inset by the given amounts; otherwise the reveal view uses the base
        // drawable uncut.
        if (getRevealView() != null && getContentView() != null) {
            DeviceProfile grid = mLauncher.mDeviceProfile;
            if (grid.isVerticalBarLayout()) {
                getRevealView().setBackground(new InsetDrawable(mBaseDrawable, left, top, right, bottom));
                getContentView().setBackground(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), left, top, right, bottom));
            } else {
                getRevealView().setBackground(mBaseDrawable);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // One column count, the profile's vertical-drawer columns, is used for both the apps rows
        // and the predicted rows.
        DeviceProfile grid = mLauncher.mDeviceProfile;
        int columns = grid.inv.verticalDrawerColumns;
        grid.allAppsNumCols = columns;
        AllAppsRecyclerView rv = getAppsRecyclerViewOf(this);
        // The grid, adapter and list are updated only when the count changes, so repeated measure
        // passes do not rebuild rows. Before inflation rv is null and the counts stay stale, so
        // the first measure after inflation applies them.
        if (rv != null && (mNumAppsPerRow != columns || mNumPredictedAppsPerRow != columns)) {
            mNumAppsPerRow = columns;
            mNumPredictedAppsPerRow = columns;
            rv.setNumAppsPerRow(grid, columns);
            mAdapter.setNumAppsPerRow(mNumAppsPerRow);
            mApps.setNumAppsPerRow(mNumAppsPerRow, mNumPredictedAppsPerRow);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final float getIntrinsicIconScaleFactor() {
        DeviceProfile grid = mLauncher.mDeviceProfile;
        // Ratio of the drawer icon size to the workspace icon size; for example, 48 px over 60 px
        // gives 0.8.
        return (float) grid.allAppsIconSizePx / grid.iconSizePx;
    }

    /** Select mode's targets: the picked apps go into a folder, onto a galaxy page, or onto the desktop. */
    public static final int SELECT_TO_FOLDER = AllAppsHeaderContainer.MODE_CREATE_FOLDER;
    public static final int SELECT_TO_DESKTOP = AllAppsHeaderContainer.MODE_SEND_TO_DESKTOP;
    public static final int SELECT_TO_GALAXY_PAGE = AllAppsHeaderContainer.MODE_SEND_TO_GALAXY_PAGE;

    /** Enters select mode for target with the apps of selected picked already. */
    public final void startSelectMode(int target, List<ComponentName> selected) {
        // Inflation comes first so mCreateFolderContainer exists. The target is set before the
        // mode switch so the header shows the right action, and the selection is cleared before it
        // is refilled from selected.
        inflate();
        mCreateFolderContainer.setTarget(target);
        setSelectMode();
        // This second setMode is needed because setSelectMode returns early when already in select
        // mode, and a new target must still update the header.
        mCreateFolderContainer.setMode();
        mApps.clearSelectedInfos();
        mApps.selectComponents(selected);
        // Only the view that the drawer style shows is refreshed, so the selection state is
        // redrawn where the user sees it.
        if (mIsHorizontalDrawer) {
            mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void setSelectMode() {
        // The limit is lifted on every call, even when already in select mode. The mode itself is
        // entered only after inflation, when the header exists, and the header then takes the
        // search bar's place.
        selectLimitNum = Integer.MAX_VALUE;
        if (mIsSelectMode) {
            return;
        }
        if (mCreateFolderContainer != null) {
            mIsSelectMode = true;
            mCreateFolderContainer.setMode();
            mCreateFolderContainer.setVisibility(VISIBLE);
            mSearchContainer.setVisibility(INVISIBLE);
        }
    }

    // Applies the header's chosen action to the apps selected in select mode.
    public static void addSelectedItems(AllAppsContainerView allAppsContainerView) {
        // Nothing happens outside select mode or when the header matches none of the three
        // targets. The checks run in the order folder, desktop, galaxy page, and only the first
        // match acts.
        if (allAppsContainerView.mIsSelectMode) {
            if (allAppsContainerView.mCreateFolderContainer.isCreateFolder()) {
                allAppsContainerView.mLauncher.createFolderForGalaxyPage(allAppsContainerView.mApps.getSelectedInfos());
            } else if (allAppsContainerView.mCreateFolderContainer.isSendToDesktop()) {
                allAppsContainerView.mLauncher.multiAddItemToWorkspace(allAppsContainerView.mApps.getSelectedInfos());
            } else if (allAppsContainerView.mCreateFolderContainer.isSendToGalaxyPage()) {
                allAppsContainerView.mLauncher.multiAddItemToGalaxyPage(allAppsContainerView.mApps.getSelectedInfos());
            }
        }
    }

    // Same as addSelectedItems, but sends the selection to the desktop as a folder.
    public static void addSelectedItemsAsFolder(AllAppsContainerView allAppsContainerView) {
        if (allAppsContainerView.mIsSelectMode) {
            if (allAppsContainerView.mCreateFolderContainer.isCreateFolder()) {
                allAppsContainerView.mLauncher.createFolderForGalaxyPage(allAppsContainerView.mApps.getSelectedInfos());
            } else if (allAppsContainerView.mCreateFolderContainer.isSendToDesktop()) {
                allAppsContainerView.mLauncher.multiAddFolderToWorkspace(allAppsContainerView.mApps.getSelectedInfos());
            } else if (allAppsContainerView.mCreateFolderContainer.isSendToGalaxyPage()) {
                allAppsContainerView.mLauncher.multiAddItemToGalaxyPage(allAppsContainerView.mApps.getSelectedInfos());
            }
        }
    }

    /**
     * These static accessors let the AllAppsContainerView$2 scroll listener and the
     * AllAppsContainerView$4 runnable read private fields.
     */
    public static int getNumAppsPerRowOf(AllAppsContainerView allAppsContainerView) {
        return allAppsContainerView.mNumAppsPerRow;
    }

    public static AllAppsRecyclerView getAppsRecyclerViewOf(AllAppsContainerView allAppsContainerView) {
        return allAppsContainerView.mAppsRecyclerView;
    }

    public static RulerView getRulerViewOf(AllAppsContainerView allAppsContainerView) {
        return allAppsContainerView.mRulerView;
    }

    public final void cancelSelectMode() {
        // Does nothing outside select mode. Otherwise it swaps the header back for the search bar,
        // clears the selection and refreshes the active view so it redraws without the selection.
        if (!mIsSelectMode) {
            return;
        }
        mIsSelectMode = false;
        mCreateFolderContainer.setVisibility(GONE);
        mSearchContainer.setVisibility(VISIBLE);
        mApps.clearSelectedInfos();
        if (mIsHorizontalDrawer) {
            mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The search UI sees every key event before normal dispatch. It is null before inflation,
        // so keys then go straight to normal dispatch.
        if (mSearchUiManager != null) {
            mSearchUiManager.preDispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public final void reset() {
        // Before inflation there is no grid or search UI, so nothing is reset.
        if (isInflate) {
            mAppsRecyclerView.scrollToTop();
            mSearchUiManager.reset();
        }
    }

    @Override
    public final void setInsets(final Rect insets) {
        // The insets are stored even when applying them must wait. Before inflation the work is
        // queued in a DispatchRunnable that carries the same insets.
        mInset.set(insets);
        if (!isInflate) {
            postDelayRunnable(new DispatchRunnable(15, this, insets));
            return;
        }
        DeviceProfile grid = mLauncher.mDeviceProfile;
        // The grid's bottom padding equals the bottom inset, so the last row can scroll clear of
        // it.
        mAppsRecyclerView.setPadding(mAppsRecyclerView.getPaddingLeft(), mAppsRecyclerView.getPaddingTop(), mAppsRecyclerView.getPaddingRight(), insets.bottom);

        // Update the background size
        if (grid.isVerticalBarLayout()) {
            // In a vertical bar layout, the whole container takes the left, top and right insets
            // as margins, instead of sizing the bar views below.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            lp.leftMargin = insets.left;
            lp.topMargin = insets.top;
            lp.rightMargin = insets.right;
            setLayoutParams(lp);
        } else {
            // Otherwise the nav bar strip is as tall as the bottom inset, the status bar
            // background as tall as the top inset, and the ruler ends above the bottom inset.
            View navBarView = findViewById(R.id.navBar);
            ViewGroup.LayoutParams lp = navBarView.getLayoutParams();
            lp.height = insets.bottom;
            navBarView.setLayoutParams(lp);
            // Update status bar bg height
            if (mStatusBarBg != null) {
                ViewGroup.LayoutParams statusbarlp = mStatusBarBg.getLayoutParams();
                statusbarlp.height = insets.top;
                mStatusBarBg.setLayoutParams(statusbarlp);
            }
            if (mRulerView != null) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) mRulerView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.bottomMargin = insets.bottom;
                    mRulerView.setLayoutParams(layoutParams);
                }
            }
        }
        if (mAppsCustomizeLayout != null) {
            mAppsCustomizeLayout.setInsets(insets);
        }
        // The select-mode header is pushed below the top inset in both layouts.
        if (mCreateFolderContainer != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mCreateFolderContainer.getLayoutParams();
            layoutParams.topMargin = insets.top;
            mCreateFolderContainer.setLayoutParams(layoutParams);
        }
    }

    public final SpringAnimationHandler getSpringAnimationHandler() {
        return mSpringAnimationHandler;
    }

    public final RulerView getRulerView() {
        return mRulerView;
    }

    public final void resetAllApps() {
        // Reapplies all preference-driven styling after a settings change. It rereads the drawer
        // style, recolors the header, scrollbar, nav bar, labels, search bar and ruler, switches
        // between the paged and grid views, and finally calls reset. Before inflation it is queued
        // as an AllAppsAction instead.
        if (!isInflate) {
            postDelayRunnable(new AllAppsAction(this, 0));
            return;
        }
        String value = BitmapUtils.getPrefDrawerStyle(mLauncher);
        mIsHorizontalDrawer = TextUtils.equals("horizontal", value);
        mIsVerticalSection = TextUtils.equals("vertical_section", value);

        String bgColorStyle = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_drawer_bg_color_style", "Dark");
        // The "Light" and "Black" styles pick the folder selection color, and any other style,
        // including the default "Dark", picks the normal one. This one color is reused for the
        // header texts, scrollbar thumb, search bar and nav bar choice.
        int scrollBarColor = TextUtils.equals(bgColorStyle, "Light") || TextUtils.equals(bgColorStyle, "Black") ? getResources().getColor(R.color.allAppsScrollBarSelectedColorFolder) : getResources().getColor(R.color.allAppsScrollBarSelectedColor);
        if (mCreateFolderContainer != null) {
            mCreateFolderContainer.mHeaderTv.setTextColor(scrollBarColor);
            mCreateFolderContainer.mCreateFolderTv.setTextColor(scrollBarColor);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAllAppsFastScroller.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int screenHeightDp = getResources().getConfiguration().screenHeightDp;
            mAllAppsFastScroller.setPadding(0, Utilities.pxFromDp(screenHeightDp * 0.09f, getResources().getDisplayMetrics()),
                    0, Utilities.pxFromDp(screenHeightDp * 0.09f, getResources().getDisplayMetrics()));
        }
        if (mIsHorizontalDrawer) {
            // The paged drawer's data is marked not ready and refiltered before it is shown, so
            // its pages follow the current app list.
            mAppsCustomizePagedView.setDataIsNotReady();
            mAppsCustomizePagedView.filterApps();
            mAppsCustomizeLayout.setVisibility(VISIBLE);
            mAppsRecyclerView.setVisibility(GONE);
            View scrollBarContainer = findViewById(R.id.buttonScrollbar);
            if (scrollBarContainer != null) {
                scrollBarContainer.setVisibility(GONE);
            }
            mAppsCustomizePagedView.updateIndicator();
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.apps_customize_pane_content);
        } else {
            mAppsRecyclerView.setVisibility(VISIBLE);
            mAppsCustomizeLayout.setVisibility(GONE);
            View scrollBarContainer = findViewById(R.id.buttonScrollbar);
            if (scrollBarContainer != null) {
                scrollBarContainer.setVisibility(shouldHideScrollBar ? GONE : VISIBLE);
            }
            if (mAppsRecyclerView.getScrollBar() != null) {
                mAppsRecyclerView.getScrollBar().updateFastScrollerThumbColor(scrollBarColor);
                mAppsRecyclerView.getScrollBar().updateFastScrollerTrackColor();
            }
            DeviceProfile deviceProfile = mLauncher.mDeviceProfile;
            int paddingHorizontal = deviceProfile.allAppsRecycleViewPaddingLeftRight;
            // The sectioned grid uses the section padding on both sides. The plain grid uses half
            // the padding on the left and the full padding on the right; for example, 32 px gives
            // 16 px left and 32 px right.
            if (mIsVerticalSection) {
                int scrollBarPadding = deviceProfile.allAppsRecycleViewPaddingLeftRightWithSection;
                mAppsRecyclerView.setPadding(scrollBarPadding, mAppsRecyclerView.getPaddingTop(), scrollBarPadding, mAppsRecyclerView.getPaddingBottom());
            } else {
                mAppsRecyclerView.setPadding(paddingHorizontal / 2, mAppsRecyclerView.getPaddingTop(), paddingHorizontal, mAppsRecyclerView.getPaddingBottom());
            }
            // The list learns the section mode before onAppsUpdated rebuilds its rows. Only then
            // is the adapter recolored and notified.
            mApps.setShouldShowVerticalWithSection(mIsVerticalSection);
            mApps.onAppsUpdated();
            mAdapter.updateSectionColor();
            mAdapter.notifyDataSetChanged();
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.apps_list_view);
        }

        mAllAppsFastScroller.setLayoutParams(lp);
        if (Utilities.IS_NOTE_LAUNCHER) {
            mNavBarView.setBackgroundColor(0);
        } else {
            // The nav bar takes the search-container color only when the chosen color is exactly
            // white, and the default container color otherwise.
            mNavBarView.setBackgroundColor(scrollBarColor == Color.WHITE ? getResources().getColor(R.color.allAppsSearchContainerBgColor) : getResources().getColor(R.color.allAppsDefaultContainerBgColor));
        }
        mAdapter.updateDrawerIconLabelColor();
        mSearchContainer.updateAllAppsSearchColor(scrollBarColor);
        if (mRulerView != null) {
            mRulerView.updateRulerViewColor();
        }
        reset();
    }

    @Override
    public final void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
        if (isFlingToDelete || !success || (target != mLauncher.getWorkspace()
                && !(target instanceof DeleteDropTarget) && !(target instanceof Folder))) {

            // Exit spring loaded mode unless the drop landed on the workspace, a delete target
            // or a folder.
            mLauncher.exitSpringLoadedDragModeDelayed(500, null, true);
        }
        // Screen orientation is unlocked after every drop, whatever its outcome.
        mLauncher.unlockScreenOrientation(false);

        // On a failed drop, cleanup of the drag view is not deferred until after an animation.
        if (!success) {
            d.deferDragViewCleanupPostAnimation = false;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public final boolean onLongClick(View v) {
        // A drag is refused when the drawer is hidden, the workspace is changing state, dragging
        // is disabled, or a drag is already running. Otherwise a listener that hides v for this
        // one drag is registered before the shared drag starts with this view as source. The
        // method returns false on every path.
        Launcher launcher = mLauncher;
        if (!launcher.isAppsViewVisible() || launcher.getWorkspace().isSwitchingState()) {
            return false;
        }
        // Return if global dragging is not enabled
        if (!launcher.isDraggingEnabled()) {
            return false;
        }
        if (launcher.getDragController().isDragging()) {
            return false;
        }
        DragController dragController = launcher.getDragController();
        dragController.addDragListener(new AllAppsContainerView$3(v, dragController));

        launcher.getWorkspace().beginDragShared(v, this, new DragOptions());
        return false;
    }

    @Override
    public final void onClick(View v) {
        // In select mode only views tagged with AppInfo toggle, and other taps are ignored.
        // Outside select mode an AppInfo tag launches the app, and any other view goes to the
        // launcher.
        if (mIsSelectMode) {
            Object tag = v.getTag();
            if (tag instanceof AppInfo) {
                // The cap blocks only new selections. For example, with a limit of 5 and 5
                // selected, tapping a sixth app shows a toast, while tapping a selected app still
                // deselects it.
                if (!v.isSelected() && mApps.getSelectedInfos().size() >= selectLimitNum) {
                    ToastUtils.makeTextToast(mLauncher, Toast.LENGTH_LONG, mLauncher.getResources().getString(R.string.personal_limit_select_num, selectLimitNum)).show();
                    return;
                }
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    mApps.addSelected((AppInfo) tag);
                } else {
                    mApps.removeSelectedInfo((AppInfo) tag);
                }
            }
        } else if (v.getTag() instanceof AppInfo) {
            mLauncher.startAppFromDrawer((AppInfo) v.getTag());
        } else {
            mLauncher.onClick(v);
        }
    }

    public final void onRulerChange(String letter) {
        // An empty letter or "cancel_ruler" ends a ruler touch. The ruler and scrollbar state are
        // restored 200 ms later by AllAppsContainerView$4, and the letter toast is cancelled.
        if (TextUtils.isEmpty(letter) || TextUtils.equals(letter, "cancel_ruler")) {
            postDelayed(new AllAppsContainerView$4(0, this), 200);
            mRulerToastView.cancel();
        } else {
            // Otherwise the ruler is made visible if it was transparent, and the letter is shown
            // in the toast.
            if (mRulerView != null && mRulerView.getAlpha() == 0f) {
                mRulerView.setAlpha(1f);
            }
            if (mRulerToastView != null) {
                mRulerToastView.show(letter);
            }
            if (!mIsHorizontalDrawer) {
                // The grid hides its scrollbar while the ruler drives scrolling, then scrolls to
                // the section with that name.
                mAppsRecyclerView.setShowScrollBar(false);
                mAppsRecyclerView.scrollToPositionAtSectionName(letter);
                if (!TextUtils.equals(mLastLetter, letter)) {
                    mAppsRecyclerView.requestLayout();
                    mLastLetter = letter;
                }
            } else {
                // The paged drawer searches the fast-scroll sections for an exact name match. When
                // nothing matches, it falls back to the first section, so an unknown letter jumps
                // to the start.
                ArrayList<AlphabeticalAppsList$FastScrollSectionInfo> sections = mApps.getFastScrollerSections();
                if (sections.size() > 0) {
                    AlphabeticalAppsList$FastScrollSectionInfo defaultSection = sections.get(0);
                    AlphabeticalAppsList$FastScrollSectionInfo scrollToSection = defaultSection;
                    int N = sections.size();
                    for (int i = 0; i < N; i++) {
                        AlphabeticalAppsList$FastScrollSectionInfo cmpSection = sections.get(i);
                        if (TextUtils.equals(cmpSection.sectionName, letter)) {
                            scrollToSection = cmpSection;
                            break;
                        }
                    }
                    if (scrollToSection != null) {
                        // The pager jumps to the app index of the section's first item.
                        mAppsCustomizePagedView.jumpToPositionForLetterInApps(scrollToSection.fastScrollToItem.appIndex);
                    }
                }
            }
        }
    }

    public final boolean supportsAppInfoDropTarget() {
        return true;
    }

    public final boolean supportsDeleteDropTarget() {
        return false;
    }

    public final void onClickPageIndicator() {
        // Clicking the page indicator shows the ruler and sets shouldHideScrollBar.
        // resetShouldHideScrollBarValue does the reverse.
        if (mRulerView != null) {
            mRulerView.setAlpha(1f);
            shouldHideScrollBar = true;
        }
    }

    public final void addOrUpdateApps(List<AppInfo> apps) {
        // The views must exist before the search results and pages refresh. apps must be an
        // ArrayList, because it is cast for the paged view.
        inflate();
        mApps.addOrUpdateApps(apps);
        mSearchUiManager.refreshSearchResult();
        mAppsCustomizePagedView.addApps((ArrayList<AppInfo>) apps, mIsHorizontalDrawer);
    }

    /** Shows apps (every installed app) in place of the apps shown so far. */
    public final void setApps(List<AppInfo> apps) {
        // The list takes the new apps first. The search results and the paged view's filtered apps
        // are then refreshed from it.
        inflate();
        mApps.setApps(apps);
        mSearchUiManager.refreshSearchResult();
        mAppsCustomizePagedView.filterApps();
    }

    public final void removeApps(List<AppInfo> apps) {
        // The list is updated even before inflation. The search UI and the paged view exist only
        // after inflation, so they are updated only then, and apps must be an ArrayList for that
        // cast.
        mApps.removeApps(apps);
        if (isInflate) {
            mSearchUiManager.refreshSearchResult();
            mAppsCustomizePagedView.removeApps((ArrayList<AppInfo>) apps, mIsHorizontalDrawer);
        }
    }

    public final void resetShouldHideScrollBarValue() {
        // Does nothing when there is no ruler. Otherwise it hides the ruler and clears
        // shouldHideScrollBar, so the grid's scrollbar may be shown.
        if (mRulerView != null) {
            mRulerView.setAlpha(0f);
            shouldHideScrollBar = false;
        }
    }

    public final boolean supportsToDesktopDropTarget() {
        return false;
    }

    @Override
    public final View getTouchDelegateTargetView() {
        // Touches are delegated to whichever view the drawer style shows.
        if (mIsHorizontalDrawer) {
            return mAppsCustomizeLayout;
        } else {
            return mAppsRecyclerView;
        }
    }

    public final boolean shouldContainerScroll(MotionEvent ev) {
        // The checks run in order: over the search field the container scrolls; over a scrollbar
        // that blocks interception, or over the ruler, it does not; otherwise it scrolls only when
        // the grid is at its top or the drawer is horizontal.
        if (!isInflate) {
            return false;
        }
        Launcher launcher = mLauncher;
        // If this event is over the search field, then the container should scroll
        if (launcher.getDragLayer().isEventOverView(mSearchContainer, ev)) {
            return true;
        }
        int[] point = new int[] {(int) ev.getX(), (int) ev.getY()};
        // The touch point is mapped from the drag layer into the scrollbar's own coordinates
        // before the scrollbar decides whether to block interception.
        Utilities.mapCoordInSelfToDescendant(mAppsRecyclerView.getScrollBar(), launcher.getDragLayer(), point);
        if (mAppsRecyclerView.getScrollBar().shouldBlockIntercept(point[0], point[1])) {
            return false;
        }
        if (mRulerView != null && launcher.getDragLayer().isEventOverView(mRulerView, ev)) {
            return false;
        }

        // If the RecyclerView is at its top, then the container should scroll
        if (mAppsRecyclerView.getCurrentScrollY() == 0) {
            return true;
        }

        // The horizontal drawer always lets the container scroll
        if (mIsHorizontalDrawer) {
            return true;
        }
        return false;
    }

    public final void updateIconBadges(final Set<?> updatedBadges) {
        // Before inflation the update is queued in a DispatchRunnable with the same set.
        if (!isInflate) {
            postDelayRunnable(new DispatchRunnable(17, this, updatedBadges));
            return;
        }
        // A single key object is reused for each child. updateFromItemInfo refills it, and only a
        // successful refill is looked up in updatedBadges.
        PackageUserKey packageUserKey = new PackageUserKey(null, null);
        int count = mAppsRecyclerView.getChildCount();
        // Only the grid's current children are checked; the paged view is not visited here.
        for (int i = 0; i < count; i++) {
            View child = mAppsRecyclerView.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo) {
                ItemInfo itemInfo = (ItemInfo) child.getTag();
                if (packageUserKey.updateFromItemInfo(itemInfo)
                        && updatedBadges.contains(packageUserKey)) {
                    ((BubbleTextView) child).applyBadgeState(itemInfo, true);
                }
            }
        }
    }

    public final void onAppInstallChange() {
        AppUsageManager lum = AppUsageManager.getInstance(mLauncher);
        // A copy is filtered, so removals do not change the manager's own list.
        ArrayList<AppUsageInfo> usageInfos = new ArrayList<>(lum.usageInfoList);
        // Drop recent-click records, keeping the others
        for (int i = usageInfos.size() - 1; i >= 0; i--) {
            AppUsageInfo appUsageInfo = usageInfos.get(i);
            if (appUsageInfo == null || appUsageInfo.type == 1L) {
                usageInfos.remove(i);
            }
        }
        // The remaining records are sorted with MultiComparator(3), and each becomes a key for the
        // current user's profile.
        Collections.sort(usageInfos, new MultiComparator(3));
        ArrayList<ComponentKeyMapper> apps = new ArrayList<>();
        for (AppUsageInfo appUsageInfo : usageInfos) {
            ComponentKey key = new ComponentKey(appUsageInfo.component, Process.myUserHandle());
            ComponentKeyMapper comp = new ComponentKeyMapper(key);
            apps.add(comp);
        }
        apps.size();
        // The list is handed over through post, so DispatchRunnable type 16 runs on the UI thread.
        post(new DispatchRunnable(16, this, apps));
    }

    public final void onRecentChange() {
        AppUsageManager lum = AppUsageManager.getInstance(mLauncher);
        // This mirrors onAppInstallChange but keeps only type-1 records, sorted with the recent
        // comparator.
        ArrayList<AppUsageInfo> usageInfos = new ArrayList<>(lum.usageInfoList);
        // Keep only recent-click records
        for (int i = usageInfos.size() - 1; i >= 0; i--) {
            AppUsageInfo appUsageInfo = usageInfos.get(i);
            if (appUsageInfo == null || appUsageInfo.type != 1L) {
                usageInfos.remove(i);
            }
        }
        Collections.sort(usageInfos, AppUsageManager.recentComparator);
        // The click map is rebuilt from scratch. If a component appears twice, its later record's
        // time overwrites the earlier one.
        mLastClickMap.clear();
        ArrayList<ComponentKeyMapper> apps = new ArrayList<>();
        for (AppUsageInfo appUsageInfo : usageInfos) {
            ComponentKey key = new ComponentKey(appUsageInfo.component, Process.myUserHandle());
            ComponentKeyMapper comp = new ComponentKeyMapper(key);
            apps.add(comp);
            mLastClickMap.put(appUsageInfo.component, appUsageInfo.lastClickTime);
        }
        apps.size();
        // The ordered keys are posted to a PredictedAppsUpdater, which runs on the UI thread.
        post(new PredictedAppsUpdater(this, apps));
    }

    public final void initRulerToastView() {
        // Before inflation this is queued as an AllAppsAction, because the toast is attached to
        // the drag layer.
        if (!isInflate) {
            postDelayRunnable(new AllAppsAction(this, 1));
            return;
        }
        mRulerToastView = new RulerViewTextToast(mLauncher, mLauncher.getDragLayer());
        mRulerToastView.setBackgroundColor();
        mRulerToastView.setTextColor();
        mRulerToastView.setTextSize();
        Path path = new Path();
        int r = 50;
        // The toast background is a 100 by 100 square with corner radius 50 at the top-left,
        // top-right and bottom-left, and a sharp bottom-right corner.
        path.addRoundRect(0, 0,
                100, 100,
                new float[]{ /*左上*/r, r, /*右上*/ r, r, /*右下*/0, 0, /*左下*/r, r}, Path.Direction.CCW);
        mRulerToastView.setBackgroundPath(path);
    }
}
