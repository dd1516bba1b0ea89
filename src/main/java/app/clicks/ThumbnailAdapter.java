/*
 * Feeds a RecyclerView with wallpaper thumbnail cards sized for two columns. Binding first looks
 * in a 12-entry memory cache keyed by the thumbnail URI. Failing that, it decodes a local
 * thumbnail file, then asks Glide to fetch the URI, and as a last resort shows a shared
 * placeholder drawable. Out-of-memory and other failures also end on the placeholder. Each card
 * gets a fixed size and a click listener carrying its WallpaperData.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.theme.R;

import app.drawable.PlaceholderDrawable;
import app.theme.data.WallpaperData;
import device.DeviceCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
   public final Context context;

   public final List items;

   /**
    * A single placeholder instance is shared by every card.
    */
   public final PlaceholderDrawable placeholder;

   /**
    * With the default sizeOf, LruCache counts entries, so at most 12 bitmaps stay cached and the
    * least recently used is evicted first.
    */
   public final LruCache bitmapCache;

   public final int thumbWidth;

   public final int thumbHeight;

   public final LayoutInflater inflater;

   public ThumbnailAdapter(Activity activity, ArrayList items) {
      this.context = activity;
      this.items = items;
      this.placeholder = new PlaceholderDrawable(activity, 0);
      // Half of the shorter screen side after three 12 dp gaps. If 12 dp is 36 px on a 1080 px
      // wide screen, this gives (1080 - 108) / 2 = 486.
      this.thumbWidth = (Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels) - DeviceCheck.dpToPx(activity, 12.0F) * 3) / 2;
      // Height keeps a 1.78 ratio to the width, so 486 becomes 865 after truncation.
      this.thumbHeight = (int)((float)this.thumbWidth * 1.78F);
      this.inflater = LayoutInflater.from(activity);
      this.bitmapCache = new LruCache<>(12);
   }

   /**
    * Decodes the file at the given data's thumbPath, but uses thumbUri from items at position as
    * the cache key, so both must describe the same item. A cache hit skips decoding. A file that
    * fails to decode is deleted, so the next bind finds no file and goes to the URI or the
    * placeholder.
    */
   public final void loadThumbnail(ImageView imageView, WallpaperData wallpaperData, int position) {
      PlaceholderDrawable placeholder = this.placeholder;

      try {
         String par = wallpaperData.thumbPath;
         String res = ((WallpaperData) this.items.get(position)).thumbUri;
         LruCache cache = this.bitmapCache;
         Bitmap bm = null;
         Bitmap cached = null;

         if (res != null) {
            cached = (Bitmap) cache.get(res);
         }

         if (cached == null) {
            cached = BitmapFactory.decodeFile(par);
            if (cached == null) {
               // A failed delete is ignored; the placeholder is shown either way.
               try {
                  new File(par).delete();
               } catch (Exception ignored) {
               }
            } else {
               // Null keys are never cached, because LruCache.put throws on a null key.
               if (res != null) {
                  cache.put(res, cached);
               }
               bm = cached;
            }
         } else {
            bm = cached;
         }

         if (bm == null) {
            imageView.setImageDrawable(placeholder);
         } else {
            imageView.setImageBitmap(bm);
         }
      } catch (OutOfMemoryError ignore) {
         // On out-of-memory a collection is requested and the placeholder takes the bitmap's
         // place.
         System.gc();
         imageView.setImageDrawable(placeholder);
      }
   }

   public static void setPlaceholder(ImageView imageView, PlaceholderDrawable placeholder) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inPurgeable = true;
      options.inInputShareable = true;
      imageView.setImageDrawable(placeholder);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
      ThumbnailViewHolder holder = (ThumbnailViewHolder)viewHolder;
      WallpaperData data = (WallpaperData) this.items.get(pos);
      ImageView imageView = holder.imageView;
      PlaceholderDrawable placeholder = this.placeholder;

      try {
         Bitmap bmp = null;
         // Cancelling any earlier Glide request on the recycled ImageView keeps an older load from
         // landing on this item after rebinding.
         Glide.with(context).clear(imageView);
         LruCache cache = this.bitmapCache;

         if (data.thumbUri != null) {
            bmp = (Bitmap) cache.get(data.thumbUri);
         }

         if (bmp == null) {
            String thumbPath = data.thumbPath;
            File file = new File(thumbPath);
            // files of at most about 1 KB are treated as broken downloads
            if (file.exists() && ((int) file.length() / 1024) <= 1) {
               // Integer division means any file under 2048 bytes is deleted; 1,900 bytes gives 1
               // and goes, 2,048 gives 2 and stays.
               file.delete();
            }

            // After a deletion the file no longer exists, so a tiny file falls through to the URI
            // or placeholder branch.
            if (file.exists()) {
               this.loadThumbnail(imageView, data, pos);
            } else if (!TextUtils.isEmpty(data.thumbUri)) {
               // Glide's result is not put into bitmapCache, so only locally decoded files are
               // cached.
               Glide.with(context).load(data.thumbUri).placeholder(placeholder).into(imageView);
            } else {
               setPlaceholder(imageView, placeholder);
            }
         } else {
            imageView.setImageBitmap(bmp);
         }
      } catch (OutOfMemoryError ignore) {
         System.gc();
         setPlaceholder(imageView, placeholder);
      } catch (Exception ignore) {
         // This also covers a null thumbPath, since new File(null) throws NullPointerException.
         setPlaceholder(imageView, placeholder);
      }

      // The card was inflated with its parent, so it carries layout params that can be resized in
      // place on every bind.
      ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
      layoutParams.width = this.thumbWidth;
      layoutParams.height = this.thumbHeight;
      // A new listener of kind 1 is created on each bind, bound to this adapter and this item's
      // data.
      holder.itemView.setOnClickListener(new ThemeClickListener(1, this, data));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View v = this.inflater.inflate(R.layout.thumbnail_card, viewGroup, false);
      ThumbnailViewHolder holder = new ThumbnailViewHolder(v);
      holder.imageView = (ImageView) v.findViewById(2131429235);
      ImageView iconView = (ImageView) v.findViewById(R.id.icon);
      return holder;
   }
}
