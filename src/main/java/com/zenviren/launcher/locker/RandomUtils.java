package com.zenviren.launcher.locker;

import java.util.Random;

/**
 * Random draws used by the particle effects to place and size their particles.
 */
public final class RandomUtils {

    private RandomUtils() {
    }

    /**
     * min plus a uniform draw below range: [min, min + range), e.g. (0.7, 0.3) gives [0.3, 1.0).
     */
    public static float randomFactor(Random random, float range, float min) {
        return min + random.nextFloat() * range;
    }

    /**
     * A uniform draw below scale, shifted down by offset: [-offset, scale - offset). (2, 1) gives
     * [-1, 1), which callers multiply by a half-extent to get a point anywhere across it.
     */
    public static float randomOffset(Random random, float scale, float offset) {
        return random.nextFloat() * scale - offset;
    }
}
