package options;

import java.util.List;

/**
 * Receives the options a customization manager loaded, or hears that loading failed.
 */
public interface OptionsCallback {

    void onOptionsLoaded(List options);

    /** @param throwable the cause, or null when there is none to report (e.g. no options) */
    void onError(Throwable throwable);
}
