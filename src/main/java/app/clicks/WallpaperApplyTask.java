/*
 * Runnable with two modes on one callback target. Mode 0 treats the target as a ThemeApplyActivity
 * and decodes resource resId. It scales the image to the screen size and sets it as home
 * wallpaper, and on API 24 and up sets it again with flags value 2. It then saves wallpaper info
 * and sends a change notice. Any other mode casts the target to MagicSurfaceView and calls
 * MagicSurfaceView.a with it and resId, but only while its field a is false.
 */
package app.clicks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.gplibs.magicsurfaceview.MagicSurfaceView;
import com.welrovan.theme.store.ThemeApplyActivity;

import config.BuildFlags;
import wallpaper.WallpaperUtil;

public final class WallpaperApplyTask implements Runnable {
   public final int mode;

   public final KeyEvent.Callback target;

   public final int resId;

   public WallpaperApplyTask(KeyEvent.Callback target, int resId, int mode) {
      this.mode = mode;
      this.target = target;
      this.resId = resId;
   }

   @Override
   public final void run() {
      // mode 0 applies the resource as wallpaper, any other mode hands it to the surface view
      switch (this.mode) {
      case 0:
         // Debug builds wait two seconds first; an interrupt only ends the wait early.
         if (BuildFlags.isDebugBuild()) {
            try {
               Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }
         }

         ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity)this.target;
         Bitmap bitmap = BitmapFactory.decodeResource(themeApplyActivity.getResources(), this.resId);
         // A resource that fails to decode leaves the wallpaper untouched and skips every later
         // step.
         if (bitmap != null) {
            themeApplyActivity.getResources();
            WindowManager windowManager = (WindowManager)themeApplyActivity.getSystemService("window");
            PointF screenSize = WallpaperUtil.getScreenSize(windowManager);
            Bitmap scaled = WallpaperUtil.scaleBitmap(bitmap, screenSize);
            WallpaperUtil.setHomeWallpaper(themeApplyActivity, scaled, screenSize);
            // The flagged call runs only from API 24, the level where wallpaper flags were added
            // to the platform.
            if (Build.VERSION.SDK_INT >= 24) {
               WallpaperUtil.setWallpaperWithFlags(themeApplyActivity, scaled, screenSize, 2);
            }

            WallpaperUtil.saveWallpaperInfo(themeApplyActivity, "", screenSize);
            WallpaperUtil.notifyWallpaperChanged(themeApplyActivity);
         }
         break;
      default:
         // A target that is not a MagicSurfaceView makes this cast throw ClassCastException.
         MagicSurfaceView surfaceView = (MagicSurfaceView)this.target;
         if (!surfaceView.a) {
            MagicSurfaceView.a(surfaceView, this.resId);
         }
      }

   }
}
