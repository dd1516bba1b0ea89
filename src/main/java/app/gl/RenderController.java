/*
 * Lets a caller request one frame or change paused state.
 */
package app.gl;

public interface RenderController {
    void requestRender();

    void setPaused(boolean z);
}
