/*
 * A ViewModel that hands out the MutableLiveData held by a LazyValue, which BitmapLoader.lazy
 * builds from LiveDataFactory.DATA.
 */
package app.wallpaper.listener;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.LazyValue;
import app.theme.util.BitmapLoader;

public final class DataViewModel extends ViewModel {
    public final LazyValue dataLazy = BitmapLoader.lazy(LiveDataFactory.DATA);

    public final MutableLiveData getLiveData() {
        return (MutableLiveData) this.dataLazy.getValue();
    }
}
