/*
 * A ViewModel holding one LazyValue, which BitmapLoader.lazy builds from LiveDataFactory.LIST.
 */
package app.wallpaper.listener;

import androidx.lifecycle.ViewModel;

import app.common.LazyValue;
import app.theme.util.BitmapLoader;

public final class ListViewModel extends ViewModel {
    public final LazyValue listLazy = BitmapLoader.lazy(LiveDataFactory.LIST);
}
