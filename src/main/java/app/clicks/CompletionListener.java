/*
 * Callback interface with one no-argument method, run when some piece of work finishes.
 */
package app.clicks;

public interface CompletionListener {
    void onComplete();
}
