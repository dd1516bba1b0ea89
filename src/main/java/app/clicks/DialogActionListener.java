/*
 * Deletes a wallpaper's files once the dialog's positive button is tapped, then rebuilds the
 * owning list so its adapter re-reads what is left on disk. The constructor used sets mode, and
 * mode decides how owner and data are cast in onClick: mode 0 holds a WallpaperLongClickListener
 * and a WallpaperItem, and mode 1 holds a WallpaperDeleteListener and the AlertDialog to cancel.
 */
package app.clicks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.theme.util.BitmapLoader;
import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * 0 or 1 as set by the constructors; onClick sends any value other than 0 down the second
     * path.
     */
    public final int mode;
    public final AdapterView.OnItemLongClickListener owner;
    public final Object data;
    public final View anchor;

    public DialogActionListener(WallpaperLongClickListener parent, WallpaperItem item, View view) {
        this.mode = 0;
        this.owner = parent;
        this.data = item;
        this.anchor = view;
    }

    public DialogActionListener(WallpaperDeleteListener parent, View view, AlertDialog alertDialog) {
        this.mode = 1;
        this.owner = parent;
        this.anchor = view;
        this.data = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                WallpaperItem item = (WallpaperItem) this.data;
                View view = this.anchor;
                WallpaperLongClickListener at = (WallpaperLongClickListener) this.owner;
                // A normal wallpaper is a plain image whose extension is not recorded, so each one
                // is tried: tag 'sunset' gives sunset.jpg, sunset.png and sunset.jpeg, plus the
                // cached preview for sunset.png.
                if (item.type.equals("normal")) {
                    String filePath = view.getTag().toString();
                    BitmapLoader.deleteFileIfExists(filePath + ".jpg");
                    BitmapLoader.deleteFileIfExists(filePath + ".png");
                    BitmapLoader.deleteFileIfExists(filePath + ".jpeg");
                    BitmapLoader.deleteCachedPreview(filePath + ".png");
                } else {
                    BitmapLoader.deleteCachedPreview(view.getTag().toString() + ".png");
                    Context context = at.wallpaperView.getContext();
                    String type = item.type;
                    String fileName = item.fileName;
                    // getExternalFilesDir returns null when shared storage is unavailable; in that
                    // case only the cached preview has been removed.
                    File externalDir = context.getExternalFilesDir(null);
                    if (externalDir != null) {
                        String baseDir;
                        // Video wallpapers keep a .jpg preview and an .mp4 side by side under
                        // VideoWallpaper, both named by item.fileName.
                        if (type.equals("type_video_wallpaper")) {
                            baseDir = externalDir.getPath() + File.separator + "VideoWallpaper" + File.separator;
                            File previewFile = new File(baseDir + fileName + ".jpg");
                            File videoFile = new File(baseDir + fileName + ".mp4");
                            if (previewFile.exists()) {
                                previewFile.delete();
                            }
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                        } else {
                            String wallpaperDirPath = externalDir.getPath() + File.separator
                                    + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + fileName;
                            File wallpaperDir = new File(wallpaperDirPath);
                            if (wallpaperDir.exists()) {
                                // File.delete removes a directory only when it is empty, so its
                                // files are deleted first.
                                for (File f : wallpaperDir.listFiles()) {
                                    f.delete();
                                }
                                wallpaperDir.delete();
                            }
                            // The archive next to the folder is removed whether or not the folder
                            // existed.
                            File zipFile = new File(wallpaperDirPath + ".zip");
                            if (zipFile.exists()) {
                                zipFile.delete();
                            }
                        }
                    }
                }
                // Paths are reloaded first because buildWallpaperItems is built from
                // wv.wallpaperPaths; only then is the adapter told to redraw.
                at.wallpaperView.wallpaperPaths = BitmapLoader.listWallpaperPaths();
                MineWallpaperView wv = at.wallpaperView;
                wv.itemList = MineWallpaperView.buildWallpaperItems(wv.wallpaperPaths);
                wv.wallpaperAdapter.notifyDataSetChanged();
                break;
            default:
                // Second path: removes the .jpg and the cached .png preview for the tagged name,
                // reloads the themes list, notifies the grid, then cancels the stored dialog.
                String name = this.anchor.getTag().toString();
                BitmapLoader.deleteFileIfExists(name + ".jpg");
                BitmapLoader.deleteCachedPreview(name + ".png");
                WallpaperDeleteListener at2 = (WallpaperDeleteListener) this.owner;
                at2.view.themes = BitmapLoader.listWallpaperPaths();
                at2.view.gridAdapter.notifyDataSetChanged();
                ((AlertDialog) this.data).cancel();
                break;
        }
    }
}
