package com.zenviren.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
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

/**
 * The home screen: the workspace pages and the dock with the installed apps, which start on a
 * tap and move by long-press and drag; a long press on empty space opens overview mode.
 */
public class Launcher extends Activity implements View.OnClickListener {
    public Workspace mWorkspace;
    public DragLayer mDragLayer;
    public DeviceProfile mDeviceProfile;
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
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        mAppsView = findViewById(R.id.apps_view);
        mDragLayer.setup(mDragController);
        mDragController.addDropTarget(mWorkspace);
        View widgetButton = findViewById(R.id.widget_button);
        WorkspaceLongClickListener openWidgets = new WorkspaceLongClickListener(0);
        widgetButton.setOnClickListener(openWidgets::onLongClick);
        widgetButton.setOnLongClickListener(openWidgets);
        mDeviceProfile.layout(this, false);

        bindWorkspace();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mPackageReceiver);
        super.onDestroy();
    }

    /** Loads the model and shows its items on the pages and in the dock, replacing what was there. */
    private void bindWorkspace() {
        mDragController.cancelDrag();
        View floating;
        while ((floating = mDragLayer.getTopFloatingView()) != null) {
            mDragLayer.closeFloatingView(floating);
        }
        mHotseat.getLayout().removeAllViews();
        mWorkspace.removeAllViews();
        mWorkspace.getScreenWithId(0);
        for (ItemInfo item : mModel.loadWorkspace()) {
            View view = item instanceof FolderInfo
                    ? createFolderIcon((FolderInfo) item) : createShortcut((ShortcutInfo) item);
            getCellLayout(item.container, item.screenId)
                    .addViewToCellLayout(view, item.cellX, item.cellY, item.spanX, item.spanY);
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

    /** The top bar of overview mode (the page-shape picker); there is none in this build. */
    public View getOverviewPanelTop() {
        return null;
    }

    /** The page-effect picker of overview mode; there is none in this build. */
    public View getOverviewEffect() {
        return null;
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
    }

    /** Leaves overview mode. */
    public void showWorkspace(boolean animated) {
        mWorkspace.setOverviewMode(false, animated);
        mOverviewPanel.setVisibility(View.GONE);
        mHotseat.setVisibility(View.VISIBLE);
    }

    /** An icon for info that starts its app on a tap and is dragged on a long press. */
    public BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.applyFromShortcutInfo(info, false);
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
            startActivitySafely(((ShortcutInfo) v.getTag()).intent);
        }
    }

    private void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Back closes an open folder or sheet, else leaves overview mode; the home screen stays. */
    @Override
    public void onBackPressed() {
        View floating = mDragLayer.getTopFloatingView();
        if (floating != null) {
            mDragLayer.closeFloatingView(floating);
        } else if (mWorkspace.isInOverviewMode()) {
            showWorkspace(true);
        }
    }
}
