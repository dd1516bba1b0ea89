package animation;

import app.math.AnimationConfig;

/**
 * A particle effect choice: count particles drawn from the drawable resources resourceIds.
 *
 * Effects built by a particle factory use the second constructor instead: typeNumbers[i]
 * particles of type i are made, each using the texture textureIndexes[i]. The two arrays must
 * have the same length; for the other effects both are null.
 */
public class ParticleItem extends AnimationConfig {
    public final int[] resourceIds;
    public final int count;
    public final int[] typeNumbers;
    public final int[] textureIndexes;

    public ParticleItem(int iconRes, int titleRes, int[] resourceIds, String name, int count) {
        super(iconRes, titleRes, name);
        this.resourceIds = resourceIds;
        this.count = count;
        this.typeNumbers = null;
        this.textureIndexes = null;
    }

    /**
     * count is the sum of typeNumbers, the number of particles the factory makes.
     */
    public ParticleItem(int iconRes, int titleRes, int[] resourceIds, String name,
            int[] typeNumbers, int[] textureIndexes) {
        super(iconRes, titleRes, name);
        this.resourceIds = resourceIds;
        int total = 0;
        for (int number : typeNumbers) {
            total += number;
        }
        this.count = total;
        this.typeNumbers = typeNumbers;
        this.textureIndexes = textureIndexes;
    }
}
