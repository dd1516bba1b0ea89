/*
 * Handler that dispatches on mode to one owner. Modes 0 to 2 take an activity: 0 swaps a theme
 * tab's content and empty views, 1 shows wallpaper set results, and 2 handles wallpaper list
 * loading. Mode 3 holds a GifDrawable through a WeakReference on the main looper and redraws it on
 * request. The owner's type must match the mode, since each branch casts it.
 */
package app.clicks;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.util.ToastUtils;
import com.android.wallpaper.module.FileCloser;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.evmeria.store.wallpaper3dStoreMain;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class UiMessageHandler extends Handler {
    public final int mode;
    public final Object owner;
    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the creating
     * thread, which must have one.
     */
    public UiMessageHandler(AppCompatActivity context, int mode) {
        this.mode = mode;
        this.owner = context;
    }

    /**
     * The weak reference lets the drawable be collected while messages are still queued.
     */
    public UiMessageHandler(pl.droidsonroids.gif.GifDrawable drawable) {
        super(Looper.getMainLooper());
        this.mode = 3;
        owner = new WeakReference<>(drawable);
    }

    public void handleMessage(Message currentContext) {

        switch (mode) {

            case 0:
                // Only what 7 is acted on. An empty theme list shows the empty view; otherwise the
                // content view is shown and the adapter refreshed if it exists.
                if (currentContext.what == 7) {
                    NewThemeTabActivity activity2 = (NewThemeTabActivity) this.owner;
                    if (activity2.themes.size() == 0) {
                        activity2.contentView.setVisibility(View.GONE);
                        activity2.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        activity2.contentView.setVisibility(View.VISIBLE);
                        activity2.emptyView.setVisibility(View.GONE);
                        if (activity2.adapter != null) {
                            activity2.adapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
            case 1:
                int applyStatus = currentContext.what;
                WallpaperSetActivity activity = (WallpaperSetActivity) this.owner;

                // 1001 hides the loading view and shows a failure toast, and 1002 shows a longer
                // toast. Every code is then passed on to the base Handler.
                if (applyStatus == 1001) {
                    activity.findViewById(2131429241).setVisibility(View.INVISIBLE); // 取消加载控件显示
                    ToastUtils.makeText(activity.getApplicationContext(), com.android.wallpaper.R.string.failed_to_set_wallpaper, Toast.LENGTH_SHORT).show();
                }

                if (currentContext.what == 1002) {
                    ToastUtils.makeText(activity.getApplicationContext(), 2132018562, Toast.LENGTH_LONG).show();
                }

                super.handleMessage(currentContext);
                break;
            case 2:
                int arg = currentContext.what;
                wallpaper3dStoreMain activity1 = (wallpaper3dStoreMain) this.owner;
                switch (arg) {
                    // what 1 carries the new tab index in arg1. Pending reload work is removed
                    // first, and the index is written to WALLPAPER_VERSION only when it differs
                    // from the stored value. The loaded payload then replaces the wallpapers list
                    // contents in place, keeping the existing list instance, before the pager is
                    // rebuilt.
                    case 1:
                        activity1.tabIndex = currentContext.arg1;
                        activity1.reloadRunnable.removeCallbacksAndMessages(null);
                        if (activity1.tabIndex != activity1.prefs.getInt("WALLPAPER_VERSION", -1)) {
                            activity1.prefs.edit().putInt("WALLPAPER_VERSION", activity1.tabIndex).apply();
                        }
                        wallpaper3dStoreMain.dismissLoading(activity1);
                        if (activity1.wallpapers != null) {
                            activity1.wallpapers.clear();
                            activity1.wallpapers.addAll((ArrayList) activity1.loadTask.payload);
                        } else {
                            activity1.wallpapers = (ArrayList) activity1.loadTask.payload;
                        }
                        activity1.populateViewPager();
                        break;
                    // Codes 3 to 6 only cancel pending reload work.
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        activity1.reloadRunnable.removeCallbacksAndMessages(null);
                        break;
                    // Code 2 cancels reload work and shows a long toast, routed through
                    // FileCloser.hookToastHandler only on API levels 24 and 25.
                    case 2:
                        activity1.reloadRunnable.removeCallbacksAndMessages(null);
                        byte b;
                        Toast toast2 = Toast.makeText(activity1, 2132018160, Toast.LENGTH_LONG);
                        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
                            b = 1;
                        } else {
                            b = 0;
                        }
                        if (b != 0) {
                            FileCloser.hookToastHandler(toast2);
                        }
                        toast2.show();
                        break;
                }

                break;
            default:

                // 弱引用持有 drawable
                WeakReference weakReference = (WeakReference) this.owner;
                // A cleared reference means the drawable is gone, and the message is dropped.
                pl.droidsonroids.gif.GifDrawable drawable = (pl.droidsonroids.gif.GifDrawable) weakReference.get();

                if (drawable != null) {
                    // 检查消息内容
                    // what -1 requests a redraw of the drawable. Other values report a finished loop;
                    // GifDrawable tells its own animation listeners about those.
                    if (currentContext.what == -1) {
                        drawable.invalidateSelf();
                    }
                }
                break;
        }


    }
}
