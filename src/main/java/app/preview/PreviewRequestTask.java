package app.preview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.color.ContentUriBuilder;

/**
 * Asks the customization provider for a preview off the main thread and hands its answer (null
 * when it gave none) to the callback on the main thread.
 */
public final class PreviewRequestTask implements Runnable {

    /** Receives the provider's answer to a preview request. */
    public interface Callback {
        void onPreviewRendered(Bundle result);
    }

    /** Kind of preview asked for; 1 is the home screen. */
    public final int kind;
    public final ContentUriBuilder builder;
    public final Bundle request;
    public final Callback callback;

    public PreviewRequestTask(int kind, ContentUriBuilder builder, Bundle request, Callback callback) {
        this.kind = kind;
        this.builder = builder;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        final Bundle result = builder.renderPreview(request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPreviewRendered(result);
            }
        });
    }
}
