/*
 * Callback through which a picker asks for a refresh or reports the option that was chosen.
 */
package app.wallpaper.listener;

public interface PickerCallback {
    void refresh();
    void select(PickerOption newOption);
}
