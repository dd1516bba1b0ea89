package sensor;

/**
 * Marks a host that shows a parallax wallpaper (the wallpaper engine or the store preview) and
 * takes its tilt from a sensor listener.
 */
public interface PreviewListener {
}
