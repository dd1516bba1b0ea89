package app.progress;

/**
 * Receives the download progress of one image (kept in ThumbCache under the image's URL).
 */
public interface ProgressCallback {

    /** progress in percent, 0 to 100. */
    void setProgress(int progress);
}
