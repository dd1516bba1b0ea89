package app.render;

import android.opengl.GLSurfaceView;

/**
 * Base of the scene renderers that a GLThread drives in its second mode (exit and surface flags
 * swapped, see GLThread). The scene itself is drawn by the subclass's Renderer callbacks.
 */
public abstract class SceneRenderer implements GLSurfaceView.Renderer {
}
