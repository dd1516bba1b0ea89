package clock;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.zenviren.launcher.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.decorator.DecoratorSaver;
import app.dispatch.DispatchRunnable;
import options.OptionsCallback;

/**
 * The lock screen clock faces on offer, read from the clocks content provider (authority
 * R.string.clocks_provider_authority, path "list_options": one row per face with title, id,
 * preview and thumbnail uris). The list is read off the main thread (DispatchRunnable kind 12)
 * and kept for later requests (SwitchRunnable kind 2 stores it). As the clock faces' manager it
 * is what a ClockFaceOption is asked about (the face in use is read from the system).
 */
public final class ContentProviderClockProvider implements DecoratorSaver {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    /** The clocks provider, or null when none is installed. */
    public final ProviderInfo providerInfo;
    /** The faces last read, or null before the first read. */
    public List options;

    public ContentProviderClockProvider(Context context) {
        this.context = context.getApplicationContext();
        this.providerInfo = this.context.getPackageManager()
                .resolveContentProvider(this.context.getString(R.string.clocks_provider_authority), 0);
    }

    public boolean isAvailable() {
        return providerInfo != null;
    }

    /**
     * Hands the faces to callback on the main thread; they are read again when reload is set or
     * none were read yet. An empty or failed read reaches the callback as onError(null).
     */
    public void fetch(OptionsCallback callback, boolean reload) {
        if (!reload && options != null && !options.isEmpty()) {
            callback.onOptionsLoaded(options);
            return;
        }
        executor.execute(new DispatchRunnable(12, this, callback));
    }
}
