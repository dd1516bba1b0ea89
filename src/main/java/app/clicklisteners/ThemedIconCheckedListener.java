package app.clicklisteners;

import android.content.Context;
import android.widget.CompoundButton;

import com.android.customization.picker.themedicon.ThemedIconSectionView;
import com.android.wallpaper.module.WallpaperApplyCallback;

import java.util.concurrent.ExecutorService;

/**
 * The themed-icons switch of the style picker: each change is written to the launcher's preview
 * setting off the main thread.
 */
public final class ThemedIconCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ThemedIconSectionView sectionView;

    public ThemedIconCheckedListener(ThemedIconSectionView sectionView) {
        this.sectionView = sectionView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Context context = sectionView.getContext();
        final WallpaperApplyCallback settings = WallpaperApplyCallback.getInstance(context);
        ((ExecutorService) settings.wallpaperInfo).submit(() -> settings.setThemedIconEnabled(isChecked));
    }
}
