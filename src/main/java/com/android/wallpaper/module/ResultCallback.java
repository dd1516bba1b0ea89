package com.android.wallpaper.module;

/**
 * Interface for callbacks that listen for the result of an operation.
 */
public interface ResultCallback {

    /**
     * Invoked when the operation completes successfully.
     */
    void onSuccess();

    /**
     * Invoked when the operation completes with an error.
     */
    void onError(Throwable throwable);
}
