/*
 * Backs the local wallpaper grid. Position 0 is a manager cell, and each later position shows the
 * image file at themes[position - 1] through Glide, cropped to a cell size taken from the screen
 * width and a column-count resource. getView reuses a convert view only when its root id matches
 * the kind of cell needed. It re-inflates a picture cell if binding finds no image view. Each
 * picture cell is tagged with its file name minus ".png".
 */
package app.clicks;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.theme.R;
import com.welrovan.theme.store.WallpaperLocalView;

import app.analytics.LauncherUtils;

import java.io.File;

public final class WallpaperLocalAdapter extends BaseAdapter {
   public final int itemHeight;

   public final int itemWidth;

   public final WallpaperLocalView view;

   public WallpaperLocalAdapter(WallpaperLocalView view) {
      this.view = view;
      int integer = view.getContext().getResources().getInteger(R.integer.wall_dm_columns);
      // Splits the screen among the columns after columns + 1 gaps of 10 dp. For example, 1080 px,
      // density 3 and 3 columns give (1080 - 120) / 3 = 320 wide, and height 0.8 of that, 256.
      this.itemWidth = (int)((LauncherUtils.screenWidth - (integer + 1) * 10 * LauncherUtils.density) / (float)integer);
      this.itemHeight = (int)((float)this.itemWidth * 0.8F);
   }

   /**
    * Returns true only when a picture load was started. It returns false for position 0 and for a
    * row without the image view, and getView uses false on a nonzero position as the signal to
    * inflate a fresh picture row.
    */
   public final boolean bindThumbnail(int position, View rowView) {
      // position 0 is the manager entry and has no thumbnail
      if (position == 0) {
         return false;
      } else {
         ImageView imageView = (ImageView) rowView.findViewById(2131429235);
         if (imageView != null) {
            // themes must hold String paths. Glide decodes at cell size and centre-crops to fill
            // it, so full-size files are not kept in memory.
            Glide.with(this.view.activity).load(Uri.fromFile(new File((String)this.view.themes.get(position - 1)))).override(this.itemWidth, this.itemHeight).centerCrop().placeholder(this.view.placeholderDrawable).into(imageView);
            // For example, "sunset.png" is tagged "sunset". replace removes every ".png", so
            // "a.png.png" also becomes "a".
            rowView.setTag((new File((String)this.view.themes.get(position - 1))).getName().replace(".png", ""));
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int getCount() {
      // One more than the theme count, for the leading manager cell; an empty themes list still
      // yields 1.
      return this.view.themes.size() + 1;
   }

   @Override
   public final Object getItem(int position) {
      // The item is just its own position; callers resolve files through themes.
      return position;
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView = convertView;
      if (convertView == null) {
         if (position == 0) {
            itemView = LayoutInflater.from(this.view.activity).inflate(R.layout.local_theme_manager, parent, false);
         } else {
            itemView = LayoutInflater.from(this.view.activity).inflate(R.layout.layout_local_theme_pic, parent, false);
         }

         // Only the height is forced; the width comes from the layout and the grid's columns.
         itemView.getLayoutParams().height = this.itemHeight;
      } else {
         if (position == 0) {
            // A recycled view is kept only if its root id is the one expected for this position's
            // kind; otherwise the correct layout is inflated, so a manager cell never shows a
            // picture or the reverse.
            if (convertView.getId() != 2131428261) {
               itemView = LayoutInflater.from(this.view.activity).inflate(R.layout.local_theme_manager, parent, false);
               itemView.getLayoutParams().height = this.itemHeight;
            }
         } else if (convertView.getId() != 2131428262) {
            itemView = LayoutInflater.from(this.view.activity).inflate(R.layout.layout_local_theme_pic, parent, false);
            itemView.getLayoutParams().height = this.itemHeight;
         }
      }

      // A failed bind on a picture position gets a freshly inflated picture row bound once more,
      // and the result of that second try is not checked.
      if (!this.bindThumbnail(position, itemView) && position != 0) {
         itemView = LayoutInflater.from(this.view.activity).inflate(R.layout.layout_local_theme_pic, parent, false);
         itemView.getLayoutParams().height = this.itemHeight;
         this.bindThumbnail(position, itemView);
      }

      return itemView;
   }
}
