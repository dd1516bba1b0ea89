package animation;

import app.analytics.LauncherUtils;

/**
 * Particle factory of the tilt-driven effects: every particle is a GravityParticle on its type's
 * texture. Mode 1 (flowers) makes them spin as they fall; mode 0 (leaves) only sways them.
 */
public final class AssetLoadTask extends LauncherUtils {
    public final int mode;

    public AssetLoadTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final Particle buildLayer(int[] textures, int[] widths, int[] heights, int type, int[] textureIndexes) {
        GravityParticle particle = new GravityParticle(textures, widths, heights, type, textureIndexes, true);
        particle.spinning = mode == 1;
        return particle;
    }
}
