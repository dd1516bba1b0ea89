/*
 * A ViewModel exposing two MutableLiveData values, each held in a LazyValue. One is built by
 * LiveDataFactory.SOURCE and the other by ColorLiveDataFactory.INSTANCE, and each getter casts
 * what its LazyValue holds.
 */
package app.wallpaper.listener;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.LazyValue;
import app.theme.util.BitmapLoader;

public final class PickerViewModel extends ViewModel {
    public final LazyValue colorLazy;
    public final LazyValue sourceLazy;

    public PickerViewModel() {
        this.sourceLazy = BitmapLoader.lazy(LiveDataFactory.SOURCE);
        this.colorLazy = BitmapLoader.lazy(ColorLiveDataFactory.INSTANCE);
    }

    public final MutableLiveData getLiveData() {
        // Returns the live data built by SOURCE, not the color one.
        return (MutableLiveData) this.sourceLazy.getValue();
    }

    /** The home wallpaper's colours (WallpaperColorWrap), from colorLazy. */
    public final MutableLiveData getColorLiveData() {
        return (MutableLiveData) this.colorLazy.getValue();
    }
}
