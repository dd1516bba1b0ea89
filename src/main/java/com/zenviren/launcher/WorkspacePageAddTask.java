/*
 * Initializes a GalaxyPage with its page id on the thread that runs this task. It then hands a
 * mode-1 ViewUpdateTask to the launcher's runOnUiThread, so the page is inserted into the
 * CellLayout at match-parent size on the UI thread.
 */
package com.zenviren.launcher;

import android.view.ViewGroup;

import com.zenviren.launcher.galaxy.GalaxyPage;

public final class WorkspacePageAddTask implements Runnable {

    public final Workspace workspace;
    public final GalaxyPage page;
    public final long pageId;
    public final CellLayout cellLayout;

    public WorkspacePageAddTask(final Workspace workspace, final GalaxyPage page, final long pageId, final CellLayout cellLayout) {
        this.workspace = workspace;
        this.page = page;
        this.pageId = pageId;
        this.cellLayout = cellLayout;
    }

    @Override
    public final void run() {
        page.initPage(pageId);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewUpdateTask viewUpdateTask = new ViewUpdateTask(cellLayout, page, lp, 1);
        // runOnUiThread runs the task at once if the caller is already on the UI thread and posts
        // it otherwise. The launcher is looked up from the workspace's context.
        Launcher.getLauncher(workspace.getContext()).runOnUiThread(viewUpdateTask);
    }
}
