package clicks;

/**
 * Marks the screen that a SlideButton belongs to; the button keeps it as its slideCallback.
 */
public interface SlideCallback {
}
