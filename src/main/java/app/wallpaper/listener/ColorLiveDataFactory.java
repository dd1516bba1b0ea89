package app.wallpaper.listener;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

/**
 * Builds the MutableLiveData that holds the home wallpaper's colours (a WallpaperColorWrap) for
 * PickerViewModel; empty until the wallpaper section reports them.
 */
public final class ColorLiveDataFactory implements Function0 {
    public static final ColorLiveDataFactory INSTANCE = new ColorLiveDataFactory();

    private ColorLiveDataFactory() {
    }

    @Override
    public Object invoke() {
        return new MutableLiveData();
    }
}
