package app.ui.actions;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.customization.model.grid.GridOption;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.decorator.DecoratorSaver;
import iconpicker.IconOptionsProvider;
import options.OptionsCallback;

/**
 * The home screen grids the launcher offers, read from its customization provider
 * ("list_options") off the main thread, and the choice of one ("default_grid"). As the grids'
 * manager it is what a GridOption is asked about.
 */
public final class GridOptionsManager implements DecoratorSaver {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final IconOptionsProvider provider;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GridOptionsManager(Context context) {
        this.provider = new IconOptionsProvider(context.getApplicationContext(), 1);
    }

    /**
     * Hands the grids to callback on the main thread; they are read again when reload is set. A
     * failed or empty read reaches the callback as onError(null).
     */
    public void fetchOptions(final OptionsCallback callback, final boolean reload) {
        executor.execute(() -> {
            final List options = provider.loadOptions(reload);
            mainHandler.post(() -> {
                if (options == null || options.isEmpty()) {
                    callback.onError(null);
                } else {
                    callback.onOptionsLoaded(options);
                }
            });
        });
    }

    /** Makes the launcher use option's grid; true when the provider took it. */
    public boolean apply(GridOption option) {
        ContentValues values = new ContentValues();
        values.put("name", option.name);
        return provider.context.getContentResolver()
                .update(provider.uriBuilder.buildUri("default_grid"), values, null, null) > 0;
    }
}
