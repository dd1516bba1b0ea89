/*
 * States of a load: not yet known, in progress, succeeded or failed.
 */
package app.wallpaper.listener;

public enum LoadState {
    UNKNOWN,
    PENDING,
    SUCCESS,
    ERROR;

    LoadState() {
    }
}
