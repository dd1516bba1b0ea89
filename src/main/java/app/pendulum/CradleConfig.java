/*
 * Holds one pendulum effect's settings; NewtonCradleView reads imagePaths and scale only when
 * isLocal is true.
 */
package app.pendulum;

import app.math.AnimationConfig;

public final class CradleConfig extends AnimationConfig {
    public String[] imagePaths;
    public float scale;
    public final boolean isLocal;

    public CradleConfig(boolean isLocal, String name, int first, int second) {
        super(first, second, name);
        this.isLocal = isLocal;
    }
}
