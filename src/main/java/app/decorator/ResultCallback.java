package app.decorator;

/**
 * Told whether a customization choice was stored: onSuccess when it was, onError when it was not.
 */
public interface ResultCallback {
    void onSuccess();

    void onError();
}
