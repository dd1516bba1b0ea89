/*
 * Callback whose single method resets a preview item and reports a boolean.
 */
package app.math;

public interface PreviewCallback {
    boolean resetPreviewItem();
}
