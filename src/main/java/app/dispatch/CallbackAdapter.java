/*
 * A single adapter that implements several callback interfaces and forwards each call to target,
 * casting target to the class that callback expects. The kind field picks the target class for
 * back, onPackageEvent and applyWallpaperColor. The other callbacks ignore kind and always cast to
 * one fixed class, so an instance serves only the callbacks its target fits, and a mismatch throws
 * ClassCastException. Both kind and target are set once in the constructor.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Supplier;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.LockScreenPreviewer;
import com.android.wallpaper.widget.PreviewPager;
import com.renmeria.RenmeRiaSaveActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.weather.widget.LiuDigtalClock;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.imageselector.holder.PickerController;
import app.imageselector.holder.WallpaperFragment;
import category.ThemeDownloadController;
import app.color.ColorListener;
import app.color.ColorSectionController;
import app.asset.AssetLoadCallback;
import app.callback.ResultCallback;
import app.util.TimeChangeListener;

public final class CallbackAdapter implements ResultCallback, ActivityResultCallback, Supplier, AssetLoadCallback, TimeChangeListener, ColorListener, ViewPager.PageTransformer {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Forwards the time-change event to the LockScreenPreviewer target's f().
     */
    @Override
    public void onTimeChange() {
        ExecutorService executorService = LockScreenPreviewer.g;
        ((LockScreenPreviewer) this.target).f();
    }

    @Override
    public void transformPage(View view, float f2) {
        View view2 = ((PreviewPager) this.target).viewPager;
        int paddingStart = view2.getPaddingStart();
        int i = -view.getWidth();
        int width = view2.getWidth();
        // width2 is the page's horizontal offset in pixels: page width times position. Example: a
        // 1000 px page at position -0.5 gives -500.
        int width2 = (int) (((float) view.getWidth()) * f2);
        // Only offsets between one page width left of zero and the pager's own width take this
        // branch; the split at paddingStart separates pages left of the content start from pages
        // to its right.
        if (width2 > i && width2 < width) {
            if (width2 <= paddingStart) {
                Math.abs(width2 - paddingStart);
                Math.abs(i - paddingStart);
            } else {
                Math.abs(width2 - paddingStart);
                Math.abs(width - paddingStart);
            }
        }
    }

    @Override
    public void back(String str) {
        Object obj = (Object) this.target;
        // kind 0 ignores str and has the save activity run a DispatchRunnable2 on its UI thread;
        // any other kind passes str, with a fixed resource id, to LiuDigtalClock.updateView.
        switch (this.kind) {
            case 0:
                RenmeRiaSaveActivity activity = (RenmeRiaSaveActivity) obj;
                int _param_stick_wallpaper = RenmeRiaSaveActivity.baseIndex;
                activity.getClass();
                activity.runOnUiThread(new DispatchRunnable2(activity, 0));
                return;
            default:
                LiuDigtalClock.updateView((LiuDigtalClock) obj, 2131233270, str);
                return;
        }
    }

    /** A package came (1), changed (2) or went (3), as PackageChangeCallback reports it. */
    public void onPackageEvent(int i, String str) {
        // kind 6 refreshes the picker for codes 1 and 2 and does nothing for code 3; other kinds
        // reload the wallpapers of the theme controller.
        switch (this.kind) {
            case 6:
                PickerController holderTrends = (PickerController) this.target;
                if (i != 3) {
                    holderTrends.refresh(true);
                    return;
                } else {
                    holderTrends.getClass();
                    return;
                }
            default:
                ThemeDownloadController zAllZinIOSThemesControl = (ThemeDownloadController) this.target;
                // Code 3 reloads only when loader.matchesPackage(str). Other codes always reload.
                if (i == 3 && !zAllZinIOSThemesControl.loader.matchesPackage(str)) {
                    return;
                }
                // Clearing the list and resetting loaded before the load starts means the reload
                // begins from empty; the progress bar is shown only if one exists.
                zAllZinIOSThemesControl.wallpapers.clear();
                zAllZinIOSThemesControl.loaded = false;
                ContentLoadingProgressBar contentLoadingProgressBar = zAllZinIOSThemesControl.progressBar;
                if (contentLoadingProgressBar != null) {
                    contentLoadingProgressBar.show();
                }
                // Results return through a TaggedCallback with tag 21 bound to this controller.
                zAllZinIOSThemesControl.loader.loadWallpapers(zAllZinIOSThemesControl.getActivity().getApplicationContext(), new TaggedCallback(zAllZinIOSThemesControl, 21), true);
                return;
        }
    }

    public void applyWallpaperColor(WallpaperColorWrap wallpaperColorClass) {
        switch (this.kind) {
            case 5:
                WallpaperFragment sheetFragment = (WallpaperFragment) this.target;
                sheetFragment.wallpaperColors = wallpaperColorClass;
                ColorSectionController mistakeRecoverMessage = sheetFragment.colorController;
                // colorHint is 2 only when colors are present and bit 0 of d() is set; null colors
                // or a clear bit give 3. Example: d() = 5 has bit 0 set and gives 2, while d() = 4
                // gives 3.
                mistakeRecoverMessage.colorHint = wallpaperColorClass == null || (wallpaperColorClass.d() & 1) == 0 ? 3 : 2;
                // The controller's current state is applied again so that update runs with the new
                // colorHint.
                mistakeRecoverMessage.update(mistakeRecoverMessage.state);
                return;
            default:
                ((com.android.customization.picker.theme.ThemeManager) this.target).setWallpaperColors(wallpaperColorClass);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ArrayList arrayList = VideoSelectorActivity.selectedVideos;
        Activity appCompatActivity = (VideoSelectorActivity) this.target;
        // A picked video is kept and handed back in "select_result_uri"; a null Uri means nothing
        // was picked. Either way the activity finishes.
        if (((Uri) obj) != null) {
            appCompatActivity.getClass();
            ((Uri) obj).toString();
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add((Uri) obj);
            // The Uri is also appended to the static selectedVideos list, while the result intent
            // carries a new one-element list.
            arrayList.add((Uri) obj);
            appCompatActivity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result_uri", arrayList2));
        }
        appCompatActivity.finish();
    }

    @Override
    public Object get() {
        // Supplies the scaled minimum fling velocity, in pixels per second, boxed as an Integer.
        return Integer.valueOf(((ViewConfiguration) this.target).getScaledMinimumFlingVelocity());
    }

    /**
     * Passes the bitmap straight on to target, which must itself implement AssetLoadCallback.
     */
    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        ((AssetLoadCallback) this.target).onBitmapDecoded(bitmap);
    }
}
