package app.imageselector.holder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.android.wallpaper.module.WallpaperDataLoader;

import app.threading.CallbackAdapter;
import app.wallpaper.listener.PickerOption;

/**
 * Drives the wallpaper grid for its host activity: loads the wallpaper sources (categories,
 * live wallpapers, the user's photos) into the grid and asks for the photo permission before the
 * system photo picker opens.
 */
public final class PickerController {
    /** Request code of the system photo picker; the host activity gets the picked image. */
    public static final int REQUEST_PICK_IMAGE = 0;
    /** Request code of the photo permission request. */
    public static final int REQUEST_READ_IMAGES = 111;
    /** Container the host shows its pages in. */
    public static final int FRAGMENT_CONTAINER = 2131427941;

    public final ColorOptionItem host;
    public final FragmentActivity activity;
    public final WallpaperDataLoader categoryProvider;

    /** Data the grid observes while shown; its observers are removed when the grid goes away. */
    public LiveData observable;
    public Observer firstObserver;
    public Observer secondObserver;
    public Observer thirdObserver;

    /** Whether the host's own bottom bar shows; the grid page hides it. */
    public boolean visible = true;
    private WallpaperSelectedCallback pendingCallback;

    public PickerController(ColorOptionItem host, FragmentActivity activity, WallpaperDataLoader categoryProvider) {
        this.host = host;
        this.activity = activity;
        this.categoryProvider = categoryProvider;
    }

    /** The wallpaper grid when it is the page on show, else null. */
    public WallpaperGridFragment getGridFragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(FRAGMENT_CONTAINER);
        return fragment instanceof WallpaperGridFragment ? (WallpaperGridFragment) fragment : null;
    }

    /**
     * Loads the wallpaper sources; each arrives through selectOption, then the grid's loading row
     * is dropped. With forceReload the sources are read again.
     */
    public void refresh(boolean forceReload) {
        WallpaperGridFragment grid = getGridFragment();
        if (grid != null) {
            grid.hasLayout = true;
            grid.items.clear();
            grid.adapter.notifyDataSetChanged();
        }
        CallbackAdapter callback = new CallbackAdapter(0, false);
        callback.target = this;
        categoryProvider.load(callback, forceReload);
    }

    /**
     * Adds option to the grid in its order; with notify the grid shows it at once. An option
     * already listed is replaced.
     */
    public void selectOption(PickerOption option, boolean notify) {
        WallpaperGridFragment grid = getGridFragment();
        if (grid == null) {
            return;
        }
        int existing = grid.items.indexOf(option);
        if (existing >= 0) {
            grid.items.set(existing, option);
            if (notify) {
                grid.adapter.notifyItemChanged(existing);
            }
            return;
        }
        int position = 0;
        while (position < grid.items.size() && ((PickerOption) grid.items.get(position)).order <= option.order) {
            position++;
        }
        grid.items.add(position, option);
        if (notify) {
            grid.adapter.notifyItemInserted(position);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private static String imagePermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Opens the system photo picker; without the photo permission it is asked for first and
     * callback hears the answer.
     */
    public void requestImage(WallpaperSelectedCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, imagePermission()) == PackageManager.PERMISSION_GRANTED) {
            showImagePicker();
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{imagePermission()}, REQUEST_READ_IMAGES);
    }

    /** The host forwards the answer of the permission request here. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_READ_IMAGES || pendingCallback == null) {
            return;
        }
        WallpaperSelectedCallback callback = pendingCallback;
        pendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted();
            showImagePicker();
        } else {
            callback.onPermissionsDenied(!ActivityCompat.shouldShowRequestPermissionRationale(activity, imagePermission()));
        }
    }

    private void showImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
