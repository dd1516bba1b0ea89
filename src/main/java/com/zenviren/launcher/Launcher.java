package com.zenviren.launcher;

import com.zenviren.launcher.qsb.SearchDrawable;
import com.zenviren.launcher.badge.NotificationBadgeListenerService;
import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenviren.launcher.dragndrop.DragController;
import com.zenviren.launcher.dragndrop.DragLayer;
import com.zenviren.launcher.folder.Folder;
import com.zenviren.launcher.folder.FolderIcon;
import com.zenviren.launcher.views.WorkspaceLongClickListener;

import app.theme.util.ToastUtils;

import java.util.List;
import java.util.Arrays;
import com.zenviren.launcher.galaxy.GalaxyPage;
import com.zenviren.launcher.galaxy.GalaxyPage$Star;
import com.zenviren.launcher.galaxy.GalaxyPageSettingActivity;
import com.zenviren.launcher.galaxy.StarDragController;
import com.zenviren.launcher.allapps.AllAppsContainerView;
import com.zenviren.launcher.allapps.AllAppsTransitionController;
import android.content.ComponentName;
import java.util.ArrayList;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import app.analytics.LauncherUtils;
import app.math.AnimationConfig;
import app.sticker.Sticker;
import app.theme.util.AppUtils;
import com.evmeria.store.view.PreviewGLSurfaceView;
import com.lib.liveeffect.LiveEffectSettingActivity;
import com.lib.liveeffect.LiveEffectGLSurfaceView;
import com.lib.liveeffect.LiveEffectSurfaceView;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.renmeria.ui.StickerGLView;
import com.zenviren.launcher.dynamicui.ExtractionUtils;
import com.zenviren.launcher.util.UIUtils;
import com.zenviren.launcher.wallpaperchange.WallpaperChangeWidget;
import com.zenviren.launcher.wallpaperrecommendation.WallpaperRecommendHelper;
import diy.DiyPaths;
import render.StickerRenderer;
import sticker.StickerLayer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import android.content.pm.ActivityInfo;
import usage.AppUsageManager;
import com.zenviren.launcher.badge.GmailUnreadBadge;
import com.zenviren.launcher.wallpaperchange.fragment.WallpaperChangeFragment;
import com.zenviren.launcher.dialog.TryAgainSetDefaultDesktopDialog;
import com.zenviren.launcher.setting.SettingsActivity;
import app.threading.BitmapUtils;
import com.lib.liveeffect.fingerslideanim.FingerSlideAnimView;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;
import com.zenviren.launcher.fingerslideanim.MagicFingerItemHelper;
import com.zenviren.launcher.setting.data.SettingData;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.util.Map;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import java.util.Collections;
import androidx.databinding.DataBindingUtil;
import app.core.PrefsManager;
import com.zenviren.launcher.databinding.ThemeChooseLayoutBinding;
import com.zenviren.launcher.welcomeguide.LauncherLoadingTermsView;

/**
 * The home screen: the workspace pages and the dock with the installed apps, which start on a
 * tap and move by long-press and drag; a long press on empty space opens overview mode.
 */
public class Launcher extends BaseActivity implements View.OnClickListener {
    public Workspace mWorkspace;
    public DragLayer mDragLayer;
    public Launcher$State mState = Launcher$State.WORKSPACE;
    /** The app drawer's container; its content is inflated on first use. */
    public BaseContainerView mAppsView;
    Hotseat mHotseat;
    private ViewGroup mOverviewPanel;
    private View mDropTargetBar;
    private LauncherModel mModel;
    private DragController mDragController;
    /** The item that waits for an activity's result, or null. */
    private ItemInfo mPendingRequest;
    /** The host of the system's app widgets on the pages. */
    private AppWidgetHost mAppWidgetHost;
    private static final int APPWIDGET_HOST_ID = 1024;
    private static final int REQUEST_BIND_APPWIDGET = 11;

    /** Shows apps installed, updated or removed while the launcher runs. */
    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null) {
                LauncherAppState.getInstance(context).getIconCache()
                        .removeIconsForPkg(intent.getData().getSchemeSpecificPart());
            }
            bindWorkspace();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        mModel = app.getModel();
        mDragController = new DragController(this);

        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mLauncherRootView = (ViewGroup) mDragLayer.getParent();
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        mAppsView = findViewById(R.id.apps_view);
        mLiveEffectView = findViewById(R.id.live_effect_gl_layer);
        mLiveEffectSurfaceView = findViewById(R.id.live_effect_layer);
        mDragLayer.setup(mDragController);
        mDragController.addDropTarget(mWorkspace);
        View widgetButton = findViewById(R.id.widget_button);
        WorkspaceLongClickListener openWidgets = new WorkspaceLongClickListener(0);
        widgetButton.setOnClickListener(openWidgets::onLongClick);
        widgetButton.setOnLongClickListener(openWidgets);
        mDeviceProfile.layout(this, false);
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();

        bindWorkspace();
        changeLiveEffectItem(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
        registerLauncherReceivers();
        if (PrefsManager.getInstance(this).getBoolean(PrefsManager.getPrefsName(this), "pref_first_run_welcome", true)) {
            showFirstRun();
        }
    }

    /**
     * First run: the terms hide the home screen until they are accepted (LauncherLoadingTermsView
     * then clears pref_first_run_welcome); the theme chooser follows, and its Go shows the home.
     */
    private void showFirstRun() {
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater()
                .inflate(R.layout.launcher_loading_terms, mLauncherRootView, false);
        terms.setLauncher(this);
        terms.setBrother(mDragLayer);
        terms.mOnHideListener = () -> {
            ThemeChooseLayoutBinding chooser = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.theme_choose_layout, mLauncherRootView, false);
            chooser.themeChoose.setLauncher(this);
            chooser.themeChoose.setBrother(mDragLayer);
            mLauncherRootView.addView(chooser.themeChoose);
        };
        mLauncherRootView.addView(terms);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPackageReceiver);
        unregisterLauncherReceivers();
        mAppWidgetHost.stopListening();
        super.onDestroy();
    }

    /**
     * Loads the model and shows its items on the pages and in the dock, replacing what was there;
     * the stored galaxy pages lie over their pages with their items on their stars, their app names
     * shown or hidden as their settings say.
     */
    private void bindWorkspace() {
        mDragController.cancelDrag();
        View floating;
        while ((floating = mDragLayer.getTopFloatingView()) != null) {
            mDragLayer.closeFloatingView(floating);
        }
        mHotseat.getLayout().removeAllViews();
        mWorkspace.removeAllViews();
        mHiddenApps = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_hide_apps", "");
        mBadgeOriginals.clear();
        mWorkspace.getScreenWithId(0);
        HashSet<Long> galaxyScreens = GalaxyPage.getStoredScreenIds(this);
        for (long screenId : galaxyScreens) {
            new WorkspacePageAddTask(mWorkspace, new GalaxyPage(this), screenId, mWorkspace.getScreenWithId(screenId)).run();
        }
        for (ItemInfo item : mModel.loadWorkspace()) {
            View view = createItemView(item);
            CellLayout layout = getCellLayout(item.container, item.screenId);
            if (layout.getGalaxyPage() == null) {
                layout.addViewToCellLayout(view, item.cellX, item.cellY, item.spanX, item.spanY);
            } else {
                // An item of a galaxy page sits on the star whose id is its cellX.
                for (GalaxyPage$Star star : layout.getGalaxyPage().allStar) {
                    if (star.starImpl.id == item.cellX) {
                        star.addStarTarget(view);
                    }
                }
            }
        }
        for (long screenId : galaxyScreens) {
            mWorkspace.getScreenWithId(screenId).getGalaxyPage().updatePageTextVisible(LauncherUtils.getShapeNameShow(this, screenId));
        }
        updateNotificationBadges();
        if (mDarkLabels) {
            applyLabelColor();
        }
    }

    /** The launcher that context belongs to (the activity itself, or a wrapper of it). */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    /**
     * Whether task taskId of activity is a home task, that is one whose root intent is the home
     * intent.
     */
    public static boolean isHomeStack(int taskId, Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            int id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? info.taskId : info.persistentId;
            if (id == taskId) {
                return info.baseIntent != null && info.baseIntent.hasCategory(Intent.CATEGORY_HOME);
            }
        }
        return taskId == activity.getTaskId() && activity.getIntent() != null
                && activity.getIntent().hasCategory(Intent.CATEGORY_HOME);
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    /** The dock's layout for CONTAINER_HOTSEAT, else the workspace page screenId. */
    public CellLayout getCellLayout(long container, long screenId) {
        return container == ItemInfo.CONTAINER_HOTSEAT ? mHotseat.getLayout() : mWorkspace.getScreenWithId(screenId);
    }

    /** The bar at the top for drop targets; it holds none in this build. */
    public View getDropTargetBar() {
        return mDropTargetBar;
    }

    /** The bar of overview mode with the widgets button. */
    public ViewGroup getOverviewPanel() {
        return mOverviewPanel;
    }

    /** The top bar of overview mode: the page-shape picker of the current page's galaxy page. */
    public View getOverviewPanelTop() {
        return findViewById(R.id.overview_panel_top);
    }

    /** The page-effect picker of overview mode, shown by its button in the overview bar. */
    public View getOverviewEffect() {
        return findViewById(R.id.overview_effect);
    }

    /** Remembers the item that waits for an activity's result; null when nothing waits. */
    public void setWaitingForResult(ItemInfo pendingRequest) {
        mPendingRequest = pendingRequest;
    }

    /** Whether the workspace must not change now, because an item waits for a result. */
    public boolean isWorkspaceLocked() {
        return mPendingRequest != null;
    }

    /** Shrinks the pages and shows the overview bar instead of the dock. */
    public void showOverviewMode(boolean animated) {
        mWorkspace.setOverviewMode(true, animated);
        mHotseat.setVisibility(View.INVISIBLE);
        mOverviewPanel.setVisibility(View.VISIBLE);
        getOverviewPanelTop().setVisibility(View.VISIBLE);
        View page = mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        boolean galaxy = page instanceof CellLayout && ((CellLayout) page).getGalaxyPage() != null;
        findViewById(R.id.page_setting_button).setVisibility(galaxy ? View.VISIBLE : View.GONE);
    }

    /** Leaves overview mode. */
    public void showWorkspace(boolean animated) {
        mWorkspace.setOverviewMode(false, animated);
        mOverviewPanel.setVisibility(View.GONE);
        getOverviewPanelTop().setVisibility(View.GONE);
        getOverviewEffect().setVisibility(View.GONE);
        mHotseat.setVisibility(View.VISIBLE);
    }

    /**
     * The overview bar's add-page button: a new page after the last, with a galaxy page laid
     * over it (loaded on the model's worker, WorkspacePageAddTask), becomes the current page.
     */
    public void onClickAddPageButton(View v) {
        int index = mWorkspace.getChildCount();
        CellLayout page = mWorkspace.getScreenWithId(index);
        LauncherModel.sWorker.post(new WorkspacePageAddTask(mWorkspace, new GalaxyPage(this), index, page));
        mWorkspace.setCurrentPage(index);
        findViewById(R.id.page_setting_button).setVisibility(View.VISIBLE);
    }

    private static final int REQUEST_GALAXY_PAGE_SETTING = 20;

    /** The overview bar's page-settings button: the settings of the current page's galaxy page. */
    public void onClickPageSettingButton(View v) {
        GalaxyPage page = getFocusGalaxyPage();
        if (page != null) {
            startActivityForResult(new Intent(this, GalaxyPageSettingActivity.class)
                    .putExtra("GalaxyPage_screenId", page.getScreenId()), REQUEST_GALAXY_PAGE_SETTING);
        }
    }

    /** Back from a galaxy page's settings with OK: that page shows or hides its app names as stored. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALAXY_PAGE_SETTING && resultCode == RESULT_OK && data != null) {
            long screenId = data.getLongExtra("gp_screenId", -1);
            View page = mWorkspace.getChildAt((int) screenId);
            if (page instanceof CellLayout && ((CellLayout) page).getGalaxyPage() != null) {
                ((CellLayout) page).getGalaxyPage().updatePageTextVisible(LauncherUtils.getShapeNameShow(this, screenId));
            }
        } else if (requestCode == REQUEST_BIND_APPWIDGET && mPendingRequest instanceof LauncherAppWidgetInfo) {
            // The user's answer to binding the widget that the widgets sheet asked for.
            int appWidgetId = ((LauncherAppWidgetInfo) mPendingRequest).appWidgetId;
            setWaitingForResult(null);
            if (resultCode == RESULT_OK) {
                completeAddAppWidget(appWidgetId);
            } else {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
    }

    /** The view of a model item: an app icon, a folder or a widget. */
    private View createItemView(ItemInfo item) {
        if (item instanceof LauncherAppWidgetInfo) {
            return createWidgetView((LauncherAppWidgetInfo) item);
        }
        return item instanceof FolderInfo ? createFolderIcon((FolderInfo) item) : createShortcut((ShortcutInfo) item);
    }

    /** The host view of a bound app widget, or a new view of one of the launcher's own widget classes. */
    private View createWidgetView(LauncherAppWidgetInfo info) {
        if (info.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            return mAppWidgetHost.createView(this, info.appWidgetId,
                    AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId));
        }
        try {
            return (View) Class.forName(info.providerName.getClassName())
                    .getConstructor(Context.class, AttributeSet.class).newInstance(this, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no widget view " + info.providerName, e);
        }
    }

    /**
     * The widgets sheet's choice of a system widget: an id from the widget host, bound to
     * provider (the system asks the user first where it requires), then placed on the pages.
     */
    public void addAppWidgetFromSheet(AppWidgetProviderInfo provider) {
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, provider.provider)) {
            completeAddAppWidget(appWidgetId);
        } else {
            setWaitingForResult(new LauncherAppWidgetInfo(appWidgetId, provider.provider));
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider), REQUEST_BIND_APPWIDGET);
        }
    }

    /** Places the bound widget appWidgetId over the cells its minimum size needs. */
    private void completeAddAppWidget(int appWidgetId) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        Point cell = mDeviceProfile.getCellSize();
        addWidget(new LauncherAppWidgetInfo(appWidgetId, provider.provider),
                (provider.minWidth + cell.x - 1) / cell.x, (provider.minHeight + cell.y - 1) / cell.y);
    }

    /**
     * Puts widget info over spanX by spanY cells (at least one, at most a page) at the first free
     * place from the current page on (findFreeWorkspaceCell), stored in the model.
     */
    public void addWidget(LauncherAppWidgetInfo info, int spanX, int spanY) {
        info.spanX = Math.max(1, Math.min(spanX, mDeviceProfile.inv.numColumns));
        info.spanY = Math.max(1, Math.min(spanY, mDeviceProfile.inv.numRows));
        int[] cell = findFreeWorkspaceCell(info.spanX, info.spanY);
        addWidgetInLocation(info, cell[0], cell[1], cell[2]);
    }

    private void addWidgetInLocation(LauncherAppWidgetInfo info, long screenId, int cellX, int cellY) {
        mModel.addItemToDatabase(info, ItemInfo.CONTAINER_DESKTOP, screenId, cellX, cellY);
        getCellLayout(ItemInfo.CONTAINER_DESKTOP, screenId)
                .addViewToCellLayout(createWidgetView(info), cellX, cellY, info.spanX, info.spanY);
    }

    /**
     * An icon for info, at the desktop's icon size and label setting, that starts its app on a
     * tap and is dragged on a long press.
     */
    public BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.applyFromShortcutInfo(info, false);
        icon.updateIconScale(mDeviceProfile.iconSizeScale);
        icon.setTextVisibility(mDeviceProfile.iconTextVisible);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(new WorkspaceLongClickListener(2));
        return icon;
    }

    private FolderIcon createFolderIcon(FolderInfo info) {
        FolderIcon icon = new FolderIcon(this, info);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(new WorkspaceLongClickListener(2));
        return icon;
    }

    /** Makes a new empty folder titled title at the given cell of layout, stored in the model. */
    public FolderIcon addFolder(CellLayout layout, String title, long container, long screenId, int cellX, int cellY) {
        FolderInfo info = new FolderInfo();
        info.title = title;
        mModel.addItemToDatabase(info, container, screenId, cellX, cellY);
        FolderIcon icon = createFolderIcon(info);
        layout.addViewToCellLayout(icon, cellX, cellY, info.spanX, info.spanY);
        return icon;
    }

    /** A tap on an app icon starts the app; a tap on a folder opens it. */
    @Override
    public void onClick(View v) {
        if (v instanceof FolderIcon) {
            if (Folder.getOpen(this) == null) {
                new Folder(this, (FolderIcon) v).open();
            }
        } else if (v.getTag() instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) v.getTag()).intent;
            android.net.Uri uri = intent.getData();
            // The magic-finger function's shortcut opens its picker on the home screen.
            if (uri != null && getPackageName().equals(uri.getScheme()) && "launcher_magic_finger".equals(uri.getHost())) {
                showMagicFingerView();
            } else {
                startActivitySafely(intent);
            }
        }
    }

    /** The magic-finger trail picker over the bottom of the home screen; made on first use. */
    private View mMagicFingerView;

    public void showMagicFingerView() {
        if (mMagicFingerView == null) {
            mMagicFingerView = getLayoutInflater().inflate(R.layout.magic_finger_view, mDragLayer, false);
            mDragLayer.addView(mMagicFingerView);
        }
        mMagicFingerView.setVisibility(View.VISIBLE);
    }

    private void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Back closes an open folder or sheet, else the app drawer, else leaves overview mode; the home screen stays. */
    @Override
    public void onBackPressed() {
        View floating = mDragLayer.getTopFloatingView();
        if (floating != null) {
            mDragLayer.closeFloatingView(floating);
        } else if (isAppsViewVisible()) {
            hideAppsView();
        } else if (mWorkspace.isInOverviewMode()) {
            showWorkspace(true);
        }
    }

    /** The star of a galaxy page that waits for apps picked in the app drawer, or null. */
    public GalaxyPage$Star mFocusStar;
    private StarDragController mStarDragController;

    /** Moves the stars of galaxy pages; made on first use. */
    public StarDragController getStarDragController() {
        if (mStarDragController == null) {
            mStarDragController = new StarDragController(this);
        }
        return mStarDragController;
    }

    /** The model, which writes the items' rows. */
    public LauncherModel getModelWriter() {
        return mModel;
    }

    /** Whether the app drawer shows. */
    public boolean isAppsViewVisible() {
        return mAppsView != null && mAppsView.getVisibility() == View.VISIBLE;
    }

    /** Opens the app drawer with the installed apps over the home screen, sliding it up when animated. */
    public void showAppsView(boolean animated) {
        if (mAppsView == null) {
            return;
        }
        mAppsView.inflate();
        if (mAppsView instanceof AllAppsContainerView) {
            ((AllAppsContainerView) mAppsView).setApps(new ArrayList<>(mModel.mBgAllAppsList.data));
        }
        getAllAppsController().animateToAllApps(animated, null);
    }

    /** Slides the app drawer in and out; made on first use. */
    private AllAppsTransitionController mAllAppsController;

    public AllAppsTransitionController getAllAppsController() {
        if (mAllAppsController == null) {
            mAllAppsController = new AllAppsTransitionController(this);
        }
        return mAllAppsController;
    }

    /** Closes the app drawer and ends its select mode. */
    public void hideAppsView() {
        if (mAppsView == null) {
            return;
        }
        if (mAppsView instanceof AllAppsContainerView) {
            ((AllAppsContainerView) mAppsView).cancelSelectMode();
        }
        getAllAppsController().animateToWorkspace(true, null);
    }

    /**
     * Opens the app drawer to pick apps for the focused galaxy page; the picked apps go onto the
     * page's free stars. selected are the apps picked already.
     */
    public void requestAddAppsToGalaxy(ArrayList<ComponentName> selected) {
        showAppsView(true);
        if (mAppsView instanceof AllAppsContainerView) {
            ((AllAppsContainerView) mAppsView).startSelectMode(AllAppsContainerView.SELECT_TO_GALAXY_PAGE, selected);
        }
    }

    /**
     * Opens the app drawer to pick apps for a folder on the focused star of a galaxy page.
     * selected are the apps picked already.
     */
    public void requestAddAppsToGalaxyFolder(ArrayList<ComponentName> selected) {
        showAppsView(true);
        if (mAppsView instanceof AllAppsContainerView) {
            ((AllAppsContainerView) mAppsView).startSelectMode(AllAppsContainerView.SELECT_TO_FOLDER, selected);
        }
    }

    /** The galaxy page that shows mFocusStar, or that of the current page; null when there is none. */
    private GalaxyPage getFocusGalaxyPage() {
        if (mFocusStar != null) {
            return (GalaxyPage) mFocusStar.targetView.getParent();
        }
        View page = mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        return page instanceof CellLayout ? ((CellLayout) page).getGalaxyPage() : null;
    }

    /** Puts apps on the free stars of the focused galaxy page, then closes the drawer. */
    public void multiAddItemToGalaxyPage(ArrayList<AppInfo> apps) {
        GalaxyPage page = getFocusGalaxyPage();
        if (page != null) {
            for (AppInfo app : apps) {
                ShortcutInfo info = new ShortcutInfo(app);
                page.addStarTarget(createShortcut(info), info);
            }
        }
        mFocusStar = null;
        hideAppsView();
    }

    /**
     * Puts a folder with apps on the focused star of a galaxy page (or on a free star of the
     * current page when no star waits), then closes the drawer.
     */
    public void createFolderForGalaxyPage(ArrayList<AppInfo> apps) {
        GalaxyPage page = getFocusGalaxyPage();
        if (page != null && !apps.isEmpty()) {
            FolderInfo folder = new FolderInfo();
            folder.title = getString(R.string.folder_name);
            for (AppInfo app : apps) {
                folder.add(new ShortcutInfo(app));
            }
            if (mFocusStar != null) {
                folder.screenId = page.getScreenId();
                folder.cellX = mFocusStar.starImpl.id;
                mModel.addItemToDatabase(folder, ItemInfo.CONTAINER_DESKTOP, page.getScreenId(), mFocusStar.starImpl.id, 0);
                mFocusStar.addStarTarget(createFolderIcon(folder));
                page.update();
            } else {
                page.addStarTarget(createFolderIcon(folder), folder);
            }
            for (int i = 0; i < folder.contents.size(); i++) {
                mModel.addItemToDatabase(folder.contents.get(i), folder.id, 0, i, 0);
            }
        }
        mFocusStar = null;
        hideAppsView();
    }

    /** Opens overview mode, where the page-shape picker is. */
    public void onClickShapeButton(View v) {
        showOverviewMode(true);
    }

    /** Set while an applied theme is being brought onto the running home screen; AppStartupTask clears it. */
    public static boolean mNeedChangeThemeBeforeRecreate;
    /** TRUE when an applied theme could not be brought on now and waits for the next start. */
    public static Boolean mNeedRestart = Boolean.FALSE;
    /** Set once the wallpaper changed while the launcher runs. */
    public static boolean hasChangedWallpaper;
    /** Set while a wallpaper change started from the change-wallpaper page runs. */
    public static boolean flagClickChangeWallpaper;
    /** Set when the wallpaper changed after a click on the change-wallpaper page. */
    public static boolean flagClickChangeWallpaperAndHasChanged;

    /** The activity's content frame that holds the drag layer; layers over the desktop go here. */
    public ViewGroup mLauncherRootView;
    /** The launcher's command bus (mode 0) and its finish receiver (mode 1). */
    private Launcher$56 mLauncherReceiver;
    private Launcher$56 mFinishReceiver;
    /** The live stickers of the applied DIY wallpaper, loaded from its json, and the view that plays them. */
    private ArrayList mLiveStickers;
    private StickerGLView mLiveStickerView;
    private boolean mApplyingLiveSticker;
    /** The desktop's live-effect layers and the 3D wallpaper view; null while none is shown. */
    private LiveEffectSurfaceView mLiveEffectSurfaceView;
    private LiveEffectGLSurfaceView mLiveEffectView;
    private PreviewGLSurfaceView mWallpaper3dView;
    /** The tip that offers prime on the home screen; null while none is shown. */
    private View mPrimeTips;
    private boolean mFreshingCalendar;
    /** The calendar apps' icons without the date drawn on them. */
    private final HashMap<ComponentName, Bitmap> mCalendarIcons = new HashMap<>();
    /** Whether the store reported that it has the focus over the home screen. */
    private boolean mHasFocus;
    /** Whether the icons on the workspace use dark labels (light wallpaper). */
    private boolean mDarkLabels;

    /** Registers the launcher's receivers: the command bus for its own and the system's broadcasts, and finish. */
    private void registerLauncherReceivers() {
        IntentFilter filter = new IntentFilter();
        String[] actions = {
                "com.zenviren.launcher.ACTION_APPLY_THEME",
                "com.zenviren.launcher.ACTION_UPDATE_ACCENT",
                getPackageName() + ".action_apply_live_sticker_wallpaper",
                Intent.ACTION_LOCALE_CHANGED,
                "com.zenviren.launcher_editinfo_action",
                Intent.ACTION_WALLPAPER_CHANGED,
                getPackageName() + "_ACTION_FOCUS_STATE",
                "com.zenviren.launcher.CHANGE_WALLPAPER_ACTION",
                "com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_ACTION",
                "com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_NETWORK",
                "com.zenviren.launcher.ACTION_KIDZONE_ACTIVITY",
                "com.zenviren.launcher.ACTION_KIDZONE_FINISH",
                "com.cool.kidszone.ACTION_TIMES_UP",
                "com.zenviren.launcher.ACTION_UNREAD_UPDATE_APP",
                "intent_add_shoutcut",
                "open_wallpaper3d",
                "Refreshwallpaper1",
                Intent.ACTION_DATE_CHANGED,
                Intent.ACTION_TIME_CHANGED,
                "com.zenviren.launcher.user_got_prime_ACTION",
                "action_change_live_effect_item",
                "uri_change_wallpaper",
                "goto_effect_container_view_ACTION",
                NotificationBadgeListenerService.ACTION_BADGE_COUNT_CHANGED,
        };
        for (String action : actions) {
            filter.addAction(action);
        }
        mLauncherReceiver = new Launcher$56(this, 0);
        ContextCompat.registerReceiver(this, mLauncherReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mFinishReceiver = new Launcher$56(this, 1);
        ContextCompat.registerReceiver(this, mFinishReceiver,
                new IntentFilter("com.zenviren.launcher.broadcast.action_b_launcher"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterLauncherReceivers() {
        unregisterReceiver(mLauncherReceiver);
        unregisterReceiver(mFinishReceiver);
    }

    /** The launcher's default preferences. */
    public SharedPreferences getSharedPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static LauncherModel modelOf(Launcher launcher) {
        return launcher.mModel;
    }

    public static IconCache iconCacheOf(Launcher launcher) {
        return LauncherAppState.getInstance(launcher).getIconCache();
    }

    /** Every app and folder icon on the workspace pages and in the dock. */
    public ArrayList<View> getAllIcons() {
        ArrayList<View> icons = new ArrayList<>();
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            if (mWorkspace.getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) mWorkspace.getChildAt(i));
            }
        }
        layouts.add(mHotseat.getLayout());
        for (CellLayout layout : layouts) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                icons.add(layout.getChildAt(i));
            }
        }
        return icons;
    }

    /** Light wallpaper: the icons' labels turn dark. */
    public void changeToLightMode() {
        mDarkLabels = true;
        applyLabelColor();
    }

    /** Dark wallpaper: the icons' labels turn white. */
    public void changeToDarkMode() {
        mDarkLabels = false;
        applyLabelColor();
    }

    private void applyLabelColor() {
        int color = mDarkLabels ? Color.BLACK : Color.WHITE;
        for (View icon : getAllIcons()) {
            if (icon instanceof TextView) {
                ((TextView) icon).setTextColor(color);
            }
        }
    }

    /**
     * Takes the accent colour from the wallpaper's palette (its vibrant colour, else its dominant
     * one); without a palette the accent stays as it is.
     */
    public void changeTheme(Palette palette) {
        if (palette == null) {
            return;
        }
        int color = palette.getVibrantColor(palette.getDominantColor(LauncherUtils.getThemeColor()));
        LauncherUtils.setThemeColor(color, this);
    }

    /** The wallpaper changed: the labels take the colour that reads on it. */
    public void refreshWallpaperColor() {
        Palette palette = UIUtils.getWallpaperPalette();
        if (palette != null) {
            if (ExtractionUtils.isSuperLight(palette)) {
                changeToLightMode();
            } else {
                changeToDarkMode();
            }
        }
    }

    /** Loads the workspace anew, so that every icon comes from the icon cache with the applied theme. */
    public void refreshLauncherIconByTheme() {
        bindWorkspace();
        applyLabelColor();
    }

    /** Ends drags and closes folders and overview mode before the home screen is rebuilt with a new theme. */
    public static void prepareThemeRecreate(Launcher launcher) {
        launcher.mDragController.cancelDrag();
        View floating;
        while ((floating = launcher.mDragLayer.getTopFloatingView()) != null) {
            launcher.mDragLayer.closeFloatingView(floating);
        }
        if (launcher.mWorkspace.isInOverviewMode()) {
            launcher.showWorkspace(false);
        }
    }

    /** Whether an app still waits for its icon of the newly applied theme. */
    public static boolean isThemeChanged(Launcher launcher) {
        for (AppInfo app : launcher.mModel.mBgAllAppsList.data) {
            if (app.needChangeThemeBeforeRecreate) {
                return true;
            }
        }
        return false;
    }

    /** A theme can be brought on now unless a drag runs or an item waits for a result. */
    public static boolean canApplyThemeNow(Launcher launcher) {
        return !launcher.mDragController.isDragging() && !launcher.isWorkspaceLocked();
    }

    /**
     * Result of the edit-info screen: the icon of the component named by the intent gets the new
     * title and icon, both kept for the next load.
     */
    public void refreshBubbleTextView(Intent intent) {
        ComponentName component = intent.getParcelableExtra("component_name");
        String title = intent.getStringExtra("icon_title");
        Bitmap bitmap = intent.getParcelableExtra("icon_bitmap");
        if (component == null) {
            return;
        }
        if (bitmap != null) {
            // The next load (LauncherModel) shows the new icon again; the app's own (isReset) needs no record.
            ChangeIconPreference.getInstance(this).putValue(component.getPackageName(), component.getClassName(),
                    intent.getBooleanExtra("isReset", false) ? null : ToastUtils.saveBitmap(this, bitmap));
        }
        for (View icon : getAllIcons()) {
            if (icon instanceof BubbleTextView && icon.getTag() instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) icon.getTag();
                if (component.equals(info.getTargetComponent())) {
                    if (title != null) {
                        info.title = title;
                        mModel.updateItemTitleInDatabase(info);
                    }
                    if (bitmap != null) {
                        info.iconBitmap = bitmap;
                        mBadgeOriginals.put(info, bitmap);
                    }
                    ((BubbleTextView) icon).applyFromShortcutInfo(info, false);
                }
            }
        }
    }

    public static boolean isFreshingCalendar(Launcher launcher) {
        return launcher.mFreshingCalendar;
    }

    public static void setFreshingCalendar(Launcher launcher, boolean freshing) {
        launcher.mFreshingCalendar = freshing;
    }

    /** Draws today's day of the month on the icons of calendar apps. */
    public void freshCalendarIcon() {
        String day = Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        for (View icon : getAllIcons()) {
            if (!(icon instanceof BubbleTextView) || !(icon.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            ComponentName component = info.getTargetComponent();
            if (component == null || info.iconBitmap == null
                    || !component.getPackageName().toLowerCase().contains("calendar")) {
                continue;
            }
            Bitmap original = mCalendarIcons.get(component);
            if (original == null) {
                original = info.iconBitmap;
                mCalendarIcons.put(component, original);
            }
            Bitmap dated = original.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(dated);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dated.getHeight() * 0.4f);
            canvas.drawText(day, dated.getWidth() / 2f,
                    dated.getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
            info.iconBitmap = dated;
            mBadgeOriginals.put(info, dated);
            ((BubbleTextView) icon).applyFromShortcutInfo(info, false);
        }
    }

    /** The user has prime now: the tip that offers it leaves the home screen. */
    public void hidePrimeTips() {
        if (mPrimeTips != null && mPrimeTips.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPrimeTips.getParent()).removeView(mPrimeTips);
        }
        mPrimeTips = null;
    }

    /** Puts info at the given cell of page screenId, stored in the model. */
    public void addItemInLocation(ShortcutInfo info, long screenId, int cellX, int cellY) {
        mModel.addItemToDatabase(info, ItemInfo.CONTAINER_DESKTOP, screenId, cellX, cellY);
        getCellLayout(ItemInfo.CONTAINER_DESKTOP, screenId)
                .addViewToCellLayout(createShortcut(info), cellX, cellY, info.spanX, info.spanY);
    }

    /** Puts an empty "System" folder at the given cell of page screenId. */
    public void addSystemFolderInLocation(int cellX, int cellY, long screenId) {
        addFolder(getCellLayout(ItemInfo.CONTAINER_DESKTOP, screenId), getString(R.string.folder_name),
                ItemInfo.CONTAINER_DESKTOP, screenId, cellX, cellY);
    }

    /** The overview bar's edge-light button: the marquee settings (colours, width, speed). */
    public void onClickEdgeLightButton(View v) {
        startActivitySafely(new Intent(this, RGBLightSettingActivity.class));
    }

    /** Opens the settings of the applied photo effect. */
    public void onClickPhotoButton(View v) {
        PictureEffectSettingActivity.Companion.startSettings(this, mWorkspace.getPageCountExceptEmpty(),
                mWorkspace.getHomePageScreenIndex(), LauncherUtils.getPhotoEffectName(this));
    }

    /** Starts the voice search. */
    public void startVoice() {
        startActivitySafely(new Intent(RecognizerIntent.ACTION_WEB_SEARCH)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setHasFocus(Launcher launcher, boolean hasFocus) {
        launcher.mHasFocus = hasFocus;
    }

    /** While the store has the focus, the live layers over the desktop pause; they resume when it returns. */
    public static void handleFocusState(Launcher launcher) {
        if (launcher.mLiveStickerView != null) {
            if (launcher.mHasFocus) {
                launcher.mLiveStickerView.onPause();
            } else {
                launcher.mLiveStickerView.onResume();
            }
        }
        if (launcher.mLiveEffectSurfaceView != null) {
            if (launcher.mHasFocus) {
                launcher.mLiveEffectSurfaceView.pauseEffects();
            } else {
                launcher.mLiveEffectSurfaceView.resumeEffects();
            }
        }
    }

    /** The canvas layer of live effects over the desktop (base, edge and photo effects), or null. */
    public static LiveEffectSurfaceView liveEffectViewOf(Launcher launcher) {
        return launcher.mLiveEffectSurfaceView;
    }

    /** The GL layer of live effects over the desktop, or null. */
    public static LiveEffectGLSurfaceView liveEffectContainerOf(Launcher launcher) {
        return launcher.mLiveEffectView;
    }

    public LiveEffectSurfaceView getLiveEffectSurfaceView() {
        return mLiveEffectSurfaceView;
    }

    public LiveEffectGLSurfaceView getLiveEffectView() {
        return mLiveEffectView;
    }

    /** Gives the live-effect layers the effects stored in the preferences (AppUtils' lists). */
    public static void changeLiveEffectItem(Launcher launcher) {
        if (launcher.mLiveEffectSurfaceView == null && launcher.mLiveEffectView == null) {
            return;
        }
        ArrayList<AnimationConfig> all = new ArrayList<>();
        ArrayList<AnimationConfig> gl = new ArrayList<>();
        AnimationConfig base = AppUtils.findItemInList(LauncherUtils.getLiveEffectName(launcher), AppUtils.getBaseItems());
        if (base != null && !TextUtils.equals("none", base.name)) {
            all.add(base);
            gl.add(base);
        }
        AnimationConfig edge = AppUtils.findItemInList(LauncherUtils.getEdgeEffectName(launcher), AppUtils.getLightItems());
        if (edge != null && !TextUtils.equals("none", edge.name)) {
            all.add(edge);
        }
        AnimationConfig photo = AppUtils.findItemInList(LauncherUtils.getPhotoEffectName(launcher), AppUtils.getPictureItems());
        if (photo != null && !TextUtils.equals("none", photo.name)) {
            all.add(photo);
            gl.add(photo);
        }
        if (launcher.mLiveEffectSurfaceView != null) {
            launcher.mLiveEffectSurfaceView.setEffects(all);
        }
        if (launcher.mLiveEffectView != null) {
            launcher.mLiveEffectView.setEffects(gl);
        }
    }

    /** The 3D wallpaper view on the desktop, or null. */
    public static PreviewGLSurfaceView wallpaper3dViewOf(Launcher launcher) {
        return launcher.mWallpaper3dView;
    }

    /**
     * Shows the 3D wallpaper behind the pages while it is enabled (a view added under the drag
     * layer), and removes it when it is not.
     */
    public static void refreshWallpaper3d(Launcher launcher) {
        boolean enabled = WallpaperRecommendHelper.isEnableWallpaper3D(launcher);
        if (enabled && launcher.mWallpaper3dView == null) {
            launcher.mWallpaper3dView = new PreviewGLSurfaceView(launcher);
            launcher.mLauncherRootView.addView(launcher.mWallpaper3dView, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!enabled && launcher.mWallpaper3dView != null) {
            launcher.mWallpaper3dView.onPause();
            launcher.mLauncherRootView.removeView(launcher.mWallpaper3dView);
            launcher.mWallpaper3dView = null;
        }
    }

    /** The view that plays the live stickers of the applied DIY wallpaper, or null. */
    public static StickerGLView liveStickerViewOf(Launcher launcher) {
        return launcher.mLiveStickerView;
    }

    /** Forgets the live-sticker view (after it was taken off the screen) and its stickers. */
    public static void clearLiveStickerView(Launcher launcher) {
        launcher.mLiveStickerView = null;
        launcher.mLiveStickers = null;
    }

    /** The live stickers loaded for the desktop, or null. */
    public static ArrayList getLiveStickerView(Launcher launcher) {
        return launcher.mLiveStickers;
    }

    public static void setLiveStickerView(Launcher launcher, ArrayList stickers) {
        launcher.mLiveStickers = stickers;
    }

    public static boolean isApplyingLiveSticker(Launcher launcher) {
        return launcher.mApplyingLiveSticker;
    }

    /**
     * Plays the loaded live stickers over the desktop: one GL layer per sticker with its frames,
     * placed where the sticker sits on the wallpaper. Runs on the UI thread.
     */
    public static void applyLiveSticker(Launcher launcher) {
        launcher.mApplyingLiveSticker = true;
        final ArrayList stickers = launcher.mLiveStickers;
        final ViewGroup root = launcher.mLauncherRootView;
        final StickerRenderer renderer = new StickerRenderer();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        for (Object o : stickers) {
            Sticker sticker = (Sticker) o;
            StickerLayer layer = new StickerLayer(launcher);
            if (sticker.bitmap != null) {
                layer.scale = (float) sticker.bitmap.getWidth() / width * sticker.scale;
            }
            layer.x = 2f * (sticker.position.x - width / 2f) / width;
            layer.y = 2f * (height / 2f - sticker.position.y) / height * height / width;
            layer.rotation = -sticker.rotation;
            for (String frame : DiyPaths.listFrames(sticker.name)) {
                layer.bitmaps.add(BitmapFactory.decodeFile(frame));
            }
            renderer.layers.add(layer);
        }
        launcher.runOnUiThread(() -> {
            StickerGLView view = new StickerGLView(launcher);
            view.setRenderer(renderer);
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            launcher.mLiveStickerView = view;
            launcher.mApplyingLiveSticker = false;
        });
    }

    /** Finds the page that holds the change-wallpaper widget; its index goes to outPage[0]. */
    public static boolean findChangeWallpaperPage(Launcher launcher, int[] outPage) {
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            View page = launcher.mWorkspace.getChildAt(i);
            if (page instanceof CellLayout) {
                CellLayout layout = (CellLayout) page;
                for (int j = 0; j < layout.getChildCount(); j++) {
                    if (layout.getChildAt(j) instanceof WallpaperChangeWidget) {
                        outPage[0] = i;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Adds a page with the change-wallpaper widget after the last page, kept in the model, and shows it. */
    public static void addChangeWallpaperPage(Launcher launcher) {
        Workspace workspace = launcher.mWorkspace;
        int index = workspace.getChildCount();
        CellLayout page = workspace.getScreenWithId(index);
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(AppWidgetManager.INVALID_APPWIDGET_ID,
                new ComponentName(launcher, WallpaperChangeWidget.class));
        info.spanX = page.getCountX();
        info.spanY = Math.min(2, page.getCountY());
        launcher.addWidgetInLocation(info, index, 0, 0);
        workspace.setCurrentPage(index);
    }

    /** Whether items may be dragged now: not while an item waits for an activity's result. */
    public boolean isDraggingEnabled() {
        return !isWorkspaceLocked();
    }

    /** A drag from the app drawer onto the home screen begins: the drawer gives way to the pages. */
    public void enterSpringLoadedDragMode() {
        mState = Launcher$State.WORKSPACE_SPRING_LOADED;
        if (mAppsView != null) {
            mAppsView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the state of a drag from the drawer after delay ms, then runs onCompleteRunnable (may
     * be null). successfulDrop tells whether the item was taken.
     */
    public void exitSpringLoadedDragModeDelayed(int delay, Runnable onCompleteRunnable, boolean successfulDrop) {
        if (mState != Launcher$State.WORKSPACE_SPRING_LOADED) {
            return;
        }
        mWorkspace.postDelayed(() -> {
            mState = Launcher$State.WORKSPACE;
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
        }, delay);
    }

    /** Lets the screen turn with the device again, at once or after a short delay. */
    public void unlockScreenOrientation(boolean immediate) {
        if (immediate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            mWorkspace.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED), 500);
        }
    }

    /** The first free cell of the workspace from the current page on, as {screenId, x, y}. */
    private int[] findFreeWorkspaceCell() {
        return findFreeWorkspaceCell(1, 1);
    }

    /**
     * The first cell from the current page on whose spanX by spanY cells are free, as {screenId, x, y}:
     * as a new app is placed (LauncherModel.placeNewApps), off galaxy pages, else on a new page after the last.
     */
    private int[] findFreeWorkspaceCell(int spanX, int spanY) {
        for (int page = mWorkspace.getCurrentPage(); page < mWorkspace.getChildCount(); page++) {
            View child = mWorkspace.getChildAt(page);
            if (!(child instanceof CellLayout) || ((CellLayout) child).getGalaxyPage() != null) {
                continue;
            }
            CellLayout layout = (CellLayout) child;
            for (int y = 0; y + spanY <= layout.getCountY(); y++) {
                for (int x = 0; x + spanX <= layout.getCountX(); x++) {
                    if (layout.isRegionVacant(x, y, spanX, spanY)) {
                        return new int[]{page, x, y};
                    }
                }
            }
        }
        return new int[]{mWorkspace.getChildCount(), 0, 0};
    }

    /** Puts an icon for each of apps on the free cells of the workspace, then closes the drawer. */
    public void multiAddItemToWorkspace(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            int[] cell = findFreeWorkspaceCell();
            ShortcutInfo info = new ShortcutInfo(app);
            mModel.addItemToDatabase(info, ItemInfo.CONTAINER_DESKTOP, cell[0], cell[1], cell[2]);
            getCellLayout(ItemInfo.CONTAINER_DESKTOP, cell[0])
                    .addViewToCellLayout(createShortcut(info), cell[1], cell[2], 1, 1);
        }
        hideAppsView();
    }

    /** Puts one folder with apps on a free cell of the workspace, then closes the drawer. */
    public void multiAddFolderToWorkspace(ArrayList<AppInfo> apps) {
        int[] cell = findFreeWorkspaceCell();
        if (!apps.isEmpty()) {
            FolderIcon folder = addFolder(getCellLayout(ItemInfo.CONTAINER_DESKTOP, cell[0]),
                    getString(R.string.folder_name), ItemInfo.CONTAINER_DESKTOP, cell[0], cell[1], cell[2]);
            for (AppInfo app : apps) {
                ShortcutInfo info = new ShortcutInfo(app);
                int rank = folder.getFolderInfo().add(info);
                mModel.addItemToDatabase(info, folder.getFolderInfo().id, 0, rank, 0);
            }
            folder.updatePreview();
        }
        hideAppsView();
    }

    /**
     * Starts app from the app drawer and records the start for the drawer's recent apps. While a
     * galaxy page's star waits for an app (mFocusStar), app goes onto that star instead.
     */
    public void startAppFromDrawer(AppInfo app) {
        if (mFocusStar != null) {
            GalaxyPage page = getFocusGalaxyPage();
            ShortcutInfo info = new ShortcutInfo(app);
            mModel.addItemToDatabase(info, ItemInfo.CONTAINER_DESKTOP, page.getScreenId(), mFocusStar.starImpl.id, 0);
            mFocusStar.addStarTarget(createShortcut(info));
            page.update();
            mFocusStar = null;
            hideAppsView();
            return;
        }
        startActivitySafely(app.intent);
        AppUsageManager.getInstance(this).recordStart(app.componentName);
    }

    private GmailUnreadBadge mGmailUnreadBadge;

    /** The unread-mail badge of the Gmail icons; made on first use. */
    public static GmailUnreadBadge unreadViewOf(Launcher launcher) {
        if (launcher.mGmailUnreadBadge == null) {
            launcher.mGmailUnreadBadge = new GmailUnreadBadge(launcher);
        }
        return launcher.mGmailUnreadBadge;
    }

    /** The change-wallpaper panel: it loads the next wallpaper, also while it is not shown. */
    private WallpaperChangeFragment mWallpaperChangeFragment;

    private WallpaperChangeFragment getWallpaperChangeFragment() {
        if (mWallpaperChangeFragment == null) {
            mWallpaperChangeFragment = new WallpaperChangeFragment();
        }
        return mWallpaperChangeFragment;
    }

    /** Loads the next wallpaper of the one-tap list and sets it (the change-wallpaper widget). */
    public void startLoadAndChangeWallpaper() {
        hasChangedWallpaper = false;
        getWallpaperChangeFragment().checkOrRequestWallpaperUrl(this);
    }

    /** Shows the change-wallpaper panel over the home screen. */
    public void showWallpaperChangeFragment() {
        WallpaperChangeFragment fragment = getWallpaperChangeFragment();
        if (!fragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.drag_layer, fragment).commitAllowingStateLoss();
        }
    }

    /** Loads and sets the next wallpaper from the shown change-wallpaper panel ("next"). */
    public void startLoadAndChangeWallpaperByShowingFragment() {
        flagClickChangeWallpaper = true;
        startLoadAndChangeWallpaper();
    }

    /** Drops a wallpaper load that took too long, and reports it as a network failure. */
    public void cancelLoadAndChangeWallpaper() {
        if (mWallpaperChangeFragment != null) {
            mWallpaperChangeFragment.cancelAsyncTask();
        }
        flagClickChangeWallpaper = false;
        sendBroadcast(new Intent("com.zenviren.launcher.CHANGE_WALLPAPER_FAILED_NETWORK").setPackage(getPackageName()));
    }

    /** Takes the change-wallpaper panel away; the change it offered is done with. */
    public void hideWallpaperChangeFragment() {
        flagClickChangeWallpaper = false;
        flagClickChangeWallpaperAndHasChanged = false;
        if (mWallpaperChangeFragment != null && mWallpaperChangeFragment.isAdded()) {
            getFragmentManager().beginTransaction().remove(mWallpaperChangeFragment).commitAllowingStateLoss();
        }
    }

    /** Set when the app drawer's "set as default" button sent the user to the system's setting. */
    public static boolean isClickSetDefaultDesktopButton;

    /** The app drawer. */
    public AllAppsContainerView getAppsView() {
        return (AllAppsContainerView) mAppsView;
    }

    /**
     * Back from the system's home-app setting that the drawer's button opened: while this app is
     * still not the default home app, it offers to try again. Back from settings, a changed
     * desktop grid, drawer style or icon layout is applied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Back from the hidden apps that a gesture opened (LauncherUtils.startGestureAction hid the home screen for it,
        // INVISIBLE; the first-run screens keep it GONE until they are done).
        if (mDragLayer.getVisibility() == View.INVISIBLE) {
            mDragLayer.setVisibility(View.VISIBLE);
        }
        // Back from settings with another desktop grid: the pages are laid out anew with it.
        InvariantDeviceProfile idp = LauncherAppState.getInstance(this).getInvariantDeviceProfile();
        float iconScale = mDeviceProfile.iconSizeScale;
        boolean labels = mDeviceProfile.iconTextVisible;
        if (idp.reloadGrid(this)) {
            mDeviceProfile = idp.getDeviceProfile(this);
            mDeviceProfile.layout(this, false);
            bindWorkspace();
        } else {
            // Or with another icon size or label setting (IconLayoutActivity), the icons are made anew.
            mDeviceProfile.reloadUI(this);
            if (iconScale != mDeviceProfile.iconSizeScale || labels != mDeviceProfile.iconTextVisible) {
                bindWorkspace();
            }
        }
        // And with another dock background (DockBgSettingActivity), the dock shows it.
        mHotseat.updateBackground();
        // And the search bar in the style of the search bar settings (SearchStyleActivity).
        findViewById(R.id.search_bar).setBackground(new SearchDrawable(this,
                BitmapUtils.getIntCustomDefault(this, "ui_desktop_search_bar_background", 1),
                BitmapUtils.getIntCustomDefault(this, "ui_desktop_search_bar_color", getResources().getColor(R.color.colorSearchTextColor)),
                BitmapUtils.getIntCustomDefault(this, "ui_desktop_search_bar_logo", 0)));
        // And with other hidden apps (HideAppsShowActivity), they leave the pages and the drawer.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getString("pref_hide_apps", "").equals(mHiddenApps)) {
            bindWorkspace();
        }
        // And with another drawer style, the drawer is rebuilt in it.
        String drawerStyle = BitmapUtils.getPrefDrawerStyle(this);
        if (!drawerStyle.equals(mDrawerStyle)) {
            if (mDrawerStyle != null) {
                mAppsView.resetAllApps();
            }
            mDrawerStyle = drawerStyle;
        }
        if (isClickSetDefaultDesktopButton) {
            isClickSetDefaultDesktopButton = false;
            if (!SettingsActivity.isDefaultLauncher(this, false)) {
                new TryAgainSetDefaultDesktopDialog(this).show();
            }
        }
    }

    /** The icons of the home screen's items without their notification badge. */
    private final HashMap<ShortcutInfo, Bitmap> mBadgeOriginals = new HashMap<>();

    /**
     * Draws each icon's notification count (NotificationBadgeListenerService) on it, in the badge
     * style and colour of the badge settings; an icon without notifications shows its own icon.
     */
    public void updateNotificationBadges() {
        for (View icon : getAllIcons()) {
            if (!(icon instanceof BubbleTextView) || !(icon.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            ComponentName component = info.getTargetComponent();
            Bitmap original = mBadgeOriginals.containsKey(info) ? mBadgeOriginals.get(info) : info.iconBitmap;
            if (component == null || original == null) {
                continue;
            }
            int count = NotificationBadgeListenerService.getBadgeCount(component.getPackageName());
            mBadgeOriginals.put(info, original);
            Bitmap badged = count > 0 ? mDeviceProfile.mBadgeRenderer.drawBadge(this, original, count) : original;
            if (badged != info.iconBitmap) {
                info.iconBitmap = badged;
                ((BubbleTextView) icon).applyBadgeState(info, true);
            }
        }
    }

    /** The hidden packages (pref_hide_apps) of the last bind. */
    private String mHiddenApps;

    /**
     * The overview bar's function button: picks a launcher function (FunctionSelectActivity) for
     * the first free cell from the current page on, where Launcher$56 then puts its shortcut.
     */
    public void onClickFunctionButton(View v) {
        int[] cell = findFreeWorkspaceCell();
        FunctionSelectActivity.mScreenId = cell[0];
        FunctionSelectActivity.mCellX = cell[1];
        FunctionSelectActivity.mCellY = cell[2];
        showWorkspace(false);
        startActivity(new Intent(this, FunctionSelectActivity.class));
    }

    /** The drawer style that the drawer shows, read when the launcher resumes. */
    private String mDrawerStyle;

    /** The magic-finger trail over the home screen; made on first use. */
    private FingerSlideAnimView mFingerAnimView;

    /**
     * The magic-finger trail view, laid over the drag layer with the stored trail (enabled unless
     * the stored trail is "none").
     */
    public FingerSlideAnimView getFingerAnimView() {
        if (mFingerAnimView == null) {
            mFingerAnimView = new FingerSlideAnimView(this);
            String name = SettingData.getPrefMagicFingerPositionName(this);
            mFingerAnimView.setResourceIDsWithAnim(MagicFingerItemHelper.getMagicFingerItemByName(name), true);
            mFingerAnimView.setEnabled(!"none".equals(name));
            mDragLayer.addView(mFingerAnimView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return mFingerAnimView;
    }

    /** Leaves the magic-finger trail where the finger moves; the touch then goes on as usual. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getFingerAnimView().addTrail(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The overview bar's effect button: the page-effect picker shows in place of the bar. */
    public void onClickEffectButton(View v) {
        mOverviewPanel.setVisibility(View.GONE);
        getOverviewEffect().setVisibility(View.VISIBLE);
    }

    /** The overview bar's live-effect button: the settings of the applied category (weathers when none is). */
    public void onClickLiveEffectButton(View v) {
        int type = Arrays.asList("weathers", "flower", "leaves", "animals", "neon_light", "footprint")
                .indexOf(LauncherUtils.getLiveEffectName(this));
        LiveEffectSettingActivity.start(this, Math.max(type, 0), 0);
    }

    /** The overview bar's wallpaper button: the style picker (wallpaper, icons, colours), through SET_WALLPAPER. */
    public void onClickWallpaperButton(View v) {
        startActivitySafely(new Intent(Intent.ACTION_SET_WALLPAPER).setPackage(getPackageName())
                .putExtra("com.android.wallpaper.LAUNCH_SOURCE", "app_launched_launcher"));
    }


    /**
     * The dock's icons for the dock settings preview, keyed by their order in the dock: an app's
     * icon, or for a folder the icons of its first four apps in a 2x2 grid. Read from the loaded
     * model, so no launcher window is needed; each icon has bounds of the icon size.
     */
    public static Map<Integer, Drawable> getDockIcons() {
        Context context = LauncherApplication.getContext();
        int size = LauncherAppState.getInstance(context).getInvariantDeviceProfile()
                .getDeviceProfile(context).iconSizePx;
        HashMap<Integer, Drawable> icons = new HashMap<>();
        ArrayList<ItemInfo> items = dockItems();
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = items.get(i);
            Bitmap bitmap = null;
            if (item instanceof ShortcutInfo) {
                bitmap = ((ShortcutInfo) item).iconBitmap;
            } else if (item instanceof FolderInfo) {
                bitmap = folderPreviewBitmap((FolderInfo) item, size);
            }
            if (bitmap == null) {
                continue;
            }
            Drawable icon = new BitmapDrawable(context.getResources(), bitmap);
            icon.setBounds(0, 0, size, size);
            icons.put(i, icon);
        }
        return icons;
    }

    /** For each position of getDockIcons: whether the dock item there is a folder. */
    public static Map<Integer, Boolean> getDockFolderIcons() {
        HashMap<Integer, Boolean> folders = new HashMap<>();
        ArrayList<ItemInfo> items = dockItems();
        for (int i = 0; i < items.size(); i++) {
            folders.put(i, items.get(i) instanceof FolderInfo);
        }
        return folders;
    }

    /** The model's dock items, in dock order. */
    private static ArrayList<ItemInfo> dockItems() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        synchronized (LauncherModel.sBgDataModel) {
            for (int i = 0; i < LauncherModel.sBgDataModel.size(); i++) {
                ItemInfo item = LauncherModel.sBgDataModel.valueAt(i);
                if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                    items.add(item);
                }
            }
        }
        Collections.sort(items, (a, b) -> Integer.compare(a.cellX, b.cellX));
        return items;
    }

    /** The first four app icons of folder drawn in a 2x2 grid on a size x size bitmap. */
    private static Bitmap folderPreviewBitmap(FolderInfo folder, int size) {
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        int cell = size / 2;
        int count = Math.min(4, folder.contents.size());
        for (int i = 0; i < count; i++) {
            Bitmap icon = folder.contents.get(i).iconBitmap;
            if (icon != null) {
                int left = (i % 2) * cell;
                int top = (i / 2) * cell;
                canvas.drawBitmap(icon, null, new android.graphics.Rect(left, top, left + cell, top + cell), null);
            }
        }
        return preview;
    }

    private static final String RUNTIME_STATE_CURRENT_SCREEN = "launcher.current_screen";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(RUNTIME_STATE_CURRENT_SCREEN, mWorkspace.getCurrentPage());
    }

    /** Brings back the state saved in state: the page that showed. */
    public static void applyBundle(Launcher launcher, Bundle state) {
        int page = state.getInt(RUNTIME_STATE_CURRENT_SCREEN, -1);
        if (page >= 0) {
            launcher.mWorkspace.setCurrentPage(page);
        }
    }

    /** Shows items (apps, folders and widgets of the model) at their cells on the pages and in the dock. */
    public void bindItems(ArrayList<?> items, boolean forceAnimateIcons) {
        for (Object o : items) {
            ItemInfo item = (ItemInfo) o;
            View view = createItemView(item);
            getCellLayout(item.container, item.screenId)
                    .addViewToCellLayout(view, item.cellX, item.cellY, item.spanX, item.spanY);
            if (forceAnimateIcons) {
                view.setAlpha(0f);
                view.animate().alpha(1f).start();
            }
        }
    }


    /** The title and apps of the folder that groups similar apps, made by the drawer's grouping action. */
    private String mSimilarFolderName = "";
    private final java.util.ArrayList<AppInfo> mSimilarAppInfos = new java.util.ArrayList<>();

    public String getSimilarFolderName() {
        return mSimilarFolderName;
    }

    public java.util.ArrayList<AppInfo> getSimilarAppInfos() {
        return mSimilarAppInfos;
    }
}
