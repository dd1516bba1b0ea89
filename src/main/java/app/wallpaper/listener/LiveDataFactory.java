package app.wallpaper.listener;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

/**
 * Builds the empty MutableLiveData that the picker's view models hold lazily: DATA (the preview
 * data of DataViewModel), LIST (the themed-icon list of ListViewModel) and SOURCE (the picker
 * state of PickerViewModel).
 */
public final class LiveDataFactory implements Function0 {
    public static final LiveDataFactory DATA = new LiveDataFactory("data");
    public static final LiveDataFactory LIST = new LiveDataFactory("list");
    public static final LiveDataFactory SOURCE = new LiveDataFactory("source");

    /** What the built live data holds, for debugging. */
    public final String name;

    private LiveDataFactory(String name) {
        this.name = name;
    }

    @Override
    public Object invoke() {
        return new MutableLiveData();
    }
}
