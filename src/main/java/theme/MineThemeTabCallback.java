/*
 * Reacts to a string callback by posting a MineThemeTabTask onto the tab view's message queue,
 * with mode 0 or, for any other mode, 1; the string itself is never read.
 */
package theme;

import callback.StringCallback;

import com.zenviren.launcher.theme.MineThemeTabView;

public final class MineThemeTabCallback implements StringCallback {

    public final int mode;
    public final MineThemeTabView tabView;

    public MineThemeTabCallback(MineThemeTabView callback, int styles) {
        this.mode = styles;
        this.tabView = callback;
    }

    @Override
    public void back(String s) {
        switch (this.mode) {
            case 0:
                tabView.post(new MineThemeTabTask(tabView , 0));
                break;
            default:
                tabView.post(new MineThemeTabTask(tabView , 1));
                break;
        }
    }
}
