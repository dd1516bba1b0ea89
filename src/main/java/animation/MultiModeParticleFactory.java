/*
 * Supplies the LauncherUtils layer hook with mode-5 MultiModeParticles, always passing true as the
 * flag.
 */
package animation;

import app.analytics.LauncherUtils;

public final class MultiModeParticleFactory extends LauncherUtils {
    @Override
    public final Particle buildLayer(int[] textures, int[] colors, int[] sizes, int m, int[] extras) {
        return new MultiModeParticle(textures, colors, sizes, m, extras, true);
    }
}
