/*
 * Glide target that takes the bitmap out of a loaded BitmapDrawable. It passes that bitmap, with
 * the theme download activity's bitmapTarget, to BitmapHelper.applyBitmap. Clearing the load does
 * nothing.
 */
package app.clicks;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.ThemeDownloadActivity;

import app.image.BitmapHelper;

public final class ThemeBitmapTarget extends CustomTarget {
   public final ThemeDownloadActivity activity;

   public ThemeBitmapTarget(ThemeDownloadActivity themeDownloadActivity) {
      this.activity = themeDownloadActivity;
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      Drawable drawable = (Drawable)resource;
      // Other drawable types, such as vector or animated ones, are dropped without any call.
      if (drawable instanceof BitmapDrawable) {
         BitmapHelper.applyBitmap(((BitmapDrawable)drawable).getBitmap(), this.activity.bitmapTarget);
      }
   }
}
