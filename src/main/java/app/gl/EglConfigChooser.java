/*
 * Builds an EGL attribute list from the requested red, green, blue and depth sizes, optionally
 * asking for OpenGL ES 2 renderable configs, and then picks one config for a GLSurfaceView.
 * chooseConfig queries EGL twice, first for the number of matches and then for the configs
 * themselves. It scores each candidate through getConfigAttrib, which reads into one shared
 * one-element buffer. Alpha and stencil are always requested as zero.
 */
package app.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    private static final int EGL_OPENGL_ES2_BIT = 0x0004;

    public int redSize;
    public int greenSize;
    public int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;
    public final int[] configSpec;
    public final int[] value;

    public EglConfigChooser(int red, int green, int blue, int depth, int version) {
        // Attribute and value pairs ending in EGL_NONE: six pairs plus the terminator make 13
        // entries.
        int[] spec = {
                EGL10.EGL_RED_SIZE, red,
                EGL10.EGL_GREEN_SIZE, green,
                EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, depth,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
        if (version == 2) {
            // Append EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT before EGL_NONE
            int[] extended = new int[spec.length + 2];
            // Copies the first 12 entries and leaves out the terminator. With 15 slots, the new
            // pair lands at indexes 12 and 13 and EGL_NONE moves to 14.
            System.arraycopy(spec, 0, extended, 0, spec.length - 1);
            extended[extended.length - 3] = 0x3040;              // EGL_RENDERABLE_TYPE
            extended[extended.length - 2] = EGL_OPENGL_ES2_BIT;  // 0x0004
            extended[extended.length - 1] = EGL10.EGL_NONE;
            spec = extended;
        }
        this.configSpec = spec;
        this.value = new int[1];
        this.redSize = red;
        this.greenSize= green;
        this.blueSize = blue;
        this.alphaSize = 0;
        this.depthSize = depth;
        this.stencilSize = 0;
    }

    public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        // Returns 0 when the query fails, so a candidate whose attribute can't be read counts as
        // having none. Each call overwrites value[0].
        if (egl.eglGetConfigAttrib(display, config, attribute, this.value)) {
            return this.value[0];
        }
        return 0;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] numConfigRequest = new int[1];
        // A null config array with size 0 only writes the count of matching configs into
        // numConfigRequest.
        if (!egl.eglChooseConfig(display, this.configSpec, null, 0, numConfigRequest)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        int numConfigs = numConfigRequest[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!egl.eglChooseConfig(display, this.configSpec, configs, numConfigs, numConfigRequest)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        EGLConfig bestConfig = null;
        // The best score starts at 1000, so a candidate scoring 1000 or more is never kept. Only a
        // strictly lower score replaces the best, so ties keep the earlier config.
        int bestScore = 1000;
        for (int i = 0; i < numConfigs; i++) {
            EGLConfig candidate = configs[i];
            int depth = getConfigAttrib(egl, display, candidate, 12325);
            int stencil = getConfigAttrib(egl, display, candidate, 12326);
            // Candidates below the requested depth and stencil sizes are skipped; since
            // stencilSize is 0, any stencil value passes.
            if (depth >= this.depthSize && stencil >= this.stencilSize) {
                int r = getConfigAttrib(egl, display, candidate, 12324);
                int g = getConfigAttrib(egl, display, candidate, 12323);
                int b = getConfigAttrib(egl, display, candidate, 12322);
                int a = getConfigAttrib(egl, display, candidate, 12321);
                // Sum of the colour size distances. For a 5/6/5 request, an 8/8/8/8 config scores
                // 3+2+3+8 = 16, while an exact 5/6/5/0 config scores 0 and wins.
                int score = Math.abs(r - this.redSize)
                        + Math.abs(g - this.greenSize)
                        + Math.abs(b - this.blueSize)
                        + Math.abs(a - this.alphaSize);
                if (score < bestScore) {
                    bestScore = score;
                    bestConfig = candidate;
                }
            }
        }
        if (bestConfig == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return bestConfig;
    }
}
