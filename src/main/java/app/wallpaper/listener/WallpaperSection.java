/*
 * Contract for one section of the wallpaper picker: whether it can show, building its view, saving
 * state, resetting and releasing.
 */
package app.wallpaper.listener;

import android.content.Context;
import android.os.Bundle;

import com.android.wallpaper.picker.SectionView;

public interface WallpaperSection {
    boolean isAvailable(Context context);
    SectionView createView(Context context);
    void onSaveInstanceState(Bundle bundle);
    void reset();
    void release();
}
