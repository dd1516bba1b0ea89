package app.clicks;

/**
 * Marks the screen that a DownLoadButton downloads for; the button keeps it as its
 * downloadListener.
 */
public interface DownloadCallback {
}
