/*
 * Long-pressing an item of the local wallpaper grid opens a dialog with one delete button.
 * Pressing it is handled by a DialogActionListener, which is given this listener, the pressed view
 * and the dialog.
 */
package app.clicks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class WallpaperDeleteListener implements AdapterView.OnItemLongClickListener {
   public final WallpaperLocalView view;

   public WallpaperDeleteListener(WallpaperLocalView view) {
      this.view = view;
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      // Id 0 opens no dialog, but returning true still consumes the long press.
      if (id == 0L) return true;

      AlertDialog dialog = (new AlertDialog.Builder(this.view.activity)).create();
      dialog.setTitle("deletewallpaper");
      dialog.setButton("delete", new DialogActionListener(this, view, dialog));
      // The long press is reported handled, so no ordinary click follows it.
      dialog.show();
      return true;
   }
}
