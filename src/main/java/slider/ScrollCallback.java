package slider;

/**
 * Hears a slider being moved: where the drag started, each value on the way, and where it
 * stopped.
 */
public interface ScrollCallback {
    void onStartChange(float value);

    void onValueChanged(float value);

    void onStopChange(float value);
}
