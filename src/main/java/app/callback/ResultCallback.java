package app.callback;

/**
 * Called back with a string result once some work is done; the string may be null when the work
 * has no result.
 */
public interface ResultCallback {
    void back(String result);
}
