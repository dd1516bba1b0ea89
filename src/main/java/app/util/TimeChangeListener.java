package app.util;

/**
 * Hears that the time shown on screen should move on (a minute passed, or the clock was set).
 */
public interface TimeChangeListener {
    void onTimeChange();
}
