/*
 * Declares the lifecycle and drawing hooks a wallpaper worker must supply on top of BitmapUtils,
 * plus shared paused and running flags and strings for naming its thread.
 */
package app.render;

import app.threading.BitmapUtils;

public abstract class WallpaperBase extends BitmapUtils {
    public boolean paused;
    public boolean running;
    public String tag;
    public String threadName;

    public abstract void pause();
    public abstract void reset();
    public abstract void resume();
    public abstract void start();
    public abstract void stop();
    public abstract void render();
    public abstract void update();
    public abstract boolean isReady();
}
