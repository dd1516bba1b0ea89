package animation;

import app.analytics.LauncherUtils;

/**
 * Particle factory of the swinging leaf effects: each particle is a LeafParticle on its type's
 * texture, with swing style mode (see LeafParticle).
 */
public final class LeafParticleFactory extends LauncherUtils {
    public final int mode;

    public LeafParticleFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Particle buildLayer(int[] textures, int[] widths, int[] heights, int type, int[] textureIndexes) {
        return new LeafParticle(textures, widths, heights, type, textureIndexes, mode);
    }
}
