/*
 * A Runnable that the tab view posts to itself, so the list refresh runs on the UI thread; it
 * holds only the view and the mode chosen by MineThemeTabCallback.
 */
package theme;

import com.zenviren.launcher.theme.MineThemeTabView;

/**
 * Mode 0 calls refreshThemeList. Any non-zero mode calls dismissProgressAndRefreshList.
 */
public final class MineThemeTabTask implements Runnable {

    public final int mode;
    public final MineThemeTabView tabView;

    public MineThemeTabTask(MineThemeTabView callback, int styles) {
        this.mode = styles;
        this.tabView = callback;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                MineThemeTabView.refreshThemeList(tabView);
                break;
            default:
                MineThemeTabView.dismissProgressAndRefreshList(tabView);
                break;
        }
    }
}
