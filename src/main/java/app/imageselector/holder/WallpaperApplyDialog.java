package app.imageselector.holder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.wallpaper.module.CacheHelper;
import com.zenviren.launcher.R;

import app.clicklisteners.ClickHandler;

/**
 * Asks where a wallpaper is set: the home screen, the lock screen or both (CacheHelper's
 * destinations). The choice goes to mWallpaperApplyCallback; checked is set once one is made.
 * The lock-screen button is ClickHandler type 12.
 */
public class WallpaperApplyDialog extends DialogFragment {

    /** Hears the chosen destination. */
    public interface Listener {
        void onApplied(int destination);
    }

    public Listener mWallpaperApplyCallback;
    /** Set once a destination was chosen. */
    public boolean checked;
    /** False for a live wallpaper, which cannot be set on the lock screen alone. */
    public boolean lockAvailable = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_wallpaper_apply, null);
        layout.findViewById(R.id.set_home_wallpaper_button).setOnClickListener(v -> choose(CacheHelper.DEST_HOME_SCREEN));
        View lockButton = layout.findViewById(R.id.set_lock_wallpaper_button);
        lockButton.setOnClickListener(new ClickHandler(this, 12));
        lockButton.setVisibility(lockAvailable ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.set_both_wallpaper_button).setOnClickListener(v -> choose(CacheHelper.DEST_BOTH));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.set_wallpaper_button_text)
                .setView(layout)
                .create();
    }

    private void choose(int destination) {
        checked = true;
        mWallpaperApplyCallback.onApplied(destination);
        dismiss();
    }
}
