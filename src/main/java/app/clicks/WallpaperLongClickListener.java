/*
 * Asks for confirmation before deleting a saved wallpaper on long press; the positive button
 * passes the item and pressed view to a mode-0 DialogActionListener, and cancel just closes the
 * dialog.
 */
package app.clicks;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.theme.R;
import com.welrovan.theme.store.MineWallpaperView;

public final class WallpaperLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MineWallpaperView wallpaperView;

    public WallpaperLongClickListener(MineWallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The first item is the "add new" entry and cannot be deleted
        if (id == 0) {
            return true;
        }
        MineWallpaperView wallpaperView = this.wallpaperView;
        // position - 1 because position 0 is the add-new entry.
        WallpaperItem item = (WallpaperItem) wallpaperView.itemList.get(position - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wallpaperView.activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(R.string.confirm_delete_wallpaper);
        builder.setPositiveButton(R.string.confirm, new DialogActionListener(this, item, view));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
