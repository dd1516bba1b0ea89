/*
 * Callback pairing progress visibility with a load-complete notice.
 */
package app.imageselector.holder;

// Callback interface
public interface PreviewLoadListener {
    void setProgressVisible(boolean visible);
    void onLoadComplete();
}
