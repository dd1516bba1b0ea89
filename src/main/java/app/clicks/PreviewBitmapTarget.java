/*
 * Receives a preview image loaded by Glide for one page of the theme download screen's pager. The
 * bitmap replaces the entry at its position in the activity's pageItems. It is shown in that
 * page's ImageView if the holder's weak cache still has one. For page 0 it also resizes the pager
 * to the image's aspect ratio and centres it horizontally at the bottom of its RelativeLayout
 * parent.
 */
package app.clicks;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.theme.store.ThemeDownloadActivity;

import app.preview.ImageHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreviewBitmapTarget extends CustomTarget {
   public final ThemeDownloadActivity activity;
   public final int position;
   public final ImageHolder holder;
   public final int maxWidth;
   public final int maxHeight;
   public final ViewPager pager;

   public PreviewBitmapTarget(ThemeDownloadActivity themeDownloadActivity, int position, ImageHolder holder, int maxWidth, int maxHeight, ViewPager viewPager) {
      this.activity = themeDownloadActivity;
      this.position = position;
      this.holder = holder;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.pager = viewPager;
   }

   /**
    * Nothing is released when the load is cleared; the bitmap stays referenced from pageItems.
    */
   @Override
   public final void onLoadCleared(Drawable placeholder) {
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      Drawable drawable = (Drawable)resource;
      if (drawable instanceof BitmapDrawable) {
         Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
         if (bitmap != null) {
            ArrayList pageItems = this.activity.pageItems;
            int position = this.position;
            // pageItems must already have an entry at this position, because ArrayList.set does
            // not grow the list and throws otherwise.
            pageItems.set(position, bitmap);
            Reference reference = (WeakReference) this.holder.cache.get(position);
            ImageView imageView;
            // The weak reference may be missing or already cleared; then only the stored list is
            // updated and no view changes.
            if (reference != null && reference.get() != null) {
               imageView = (ImageView) reference.get();
            } else {
               imageView = null;
            }

            // the first page sizes the pager to the image's aspect ratio
            if (position == 0) {
               // h starts at maxWidth and w follows the bitmap's width-to-height ratio. For
               // example, maxWidth 1000 and a 500x1000 bitmap give w 500 and h 1000.
               int h = this.maxWidth;
               int w = (int)((float)h * bitmap.getWidth() / bitmap.getHeight());
               int limit = this.maxHeight;
               // When w passes maxHeight, w becomes maxHeight less 16 dp and h is recomputed from
               // the ratio. For example, with maxWidth 1000, maxHeight 1080, density 3 and a
               // 2000x1000 bitmap, w is first 2000, then 1032, and h becomes 516.
               if (w > limit) {
                  w = limit - (int)(16 * Resources.getSystem().getDisplayMetrics().density);
                  h = (int)((float)w * bitmap.getHeight() / bitmap.getWidth());
               }

               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
               // The space left between w and maxHeight is split equally into side margins; w 1032
               // with limit 1080 gives 24 on each side.
               int margin = (limit - w) / 2;
               params.setMargins(margin, 0, margin, 0);
               // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the pager to the
               // parent's bottom edge.
               params.addRule(12);
               this.pager.setLayoutParams(params);
            }

            if (imageView != null) {
               imageView.setImageBitmap(bitmap);
            }
         }
      }

   }
}
