/*
 * A ViewModel holding the current LoadState in live data, which starts at UNKNOWN, with a retries
 * counter beside it.
 */
package app.wallpaper.listener;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LoadStateViewModel extends ViewModel {
    public final MutableLiveData state;
    public int retries;

    public LoadStateViewModel() {
        MutableLiveData state = new MutableLiveData();
        this.state = state;
        // setValue must run on the main thread, so this ViewModel must be created there.
        state.setValue(LoadState.UNKNOWN);
    }
}
