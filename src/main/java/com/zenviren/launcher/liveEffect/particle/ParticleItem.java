package com.zenviren.launcher.liveEffect.particle;

import com.zenviren.launcher.liveEffect.LiveEffectItem;

/**
 * A live effect drawn with particles from drawable resources.
 * <p>
 * Either count particles each take a random resource, or the effect is built by type:
 * typeNumbers[i] particles of type i, each drawing resource textureIndexes[i], so count is the sum
 * of typeNumbers.
 */
public class ParticleItem extends LiveEffectItem {
    public final int count;
    public final int[] resourceIds;
    public final int[] typeNumbers;
    public final int[] textureIndexes;

    public ParticleItem(int imageID, int textID, int count, String name, int[] resourceIds) {
        super(imageID, textID, name);
        this.count = count;
        this.resourceIds = resourceIds;
        this.typeNumbers = null;
        this.textureIndexes = null;
    }

    public ParticleItem(int imageID, int textID, int[] resourceIds, String name, int[] typeNumbers,
            int[] textureIndexes) {
        super(imageID, textID, name);
        int total = 0;
        for (int number : typeNumbers) {
            total += number;
        }
        this.count = total;
        this.resourceIds = resourceIds;
        this.typeNumbers = typeNumbers;
        this.textureIndexes = textureIndexes;
    }
}
