package com.welrovan.theme.store.livewallpaper.particle;

import java.util.Random;

/**
 * A field of particles drifting over a width x height area, wrapping at the edges. A timer task
 * (PermissionCheckTask in any mode but 0) advances it one step per tick while it runs.
 */
public class MyParticle {
    final float[] x;
    final float[] y;
    final float[] speedX;
    final float[] speedY;
    final int width;
    final int height;
    volatile boolean running;

    public MyParticle(int count, int width, int height) {
        this.width = width;
        this.height = height;
        x = new float[count];
        y = new float[count];
        speedX = new float[count];
        speedY = new float[count];
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            x[i] = random.nextFloat() * width;
            y[i] = random.nextFloat() * height;
            speedX[i] = random.nextFloat() * 2 - 1;
            speedY[i] = random.nextFloat() * 2 - 1;
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public static boolean isRunning(MyParticle particle) {
        return particle.running;
    }

    /** Moves every particle one step, wrapping it to the other side when it leaves the area. */
    public static void update(MyParticle particle) {
        for (int i = 0; i < particle.x.length; i++) {
            particle.x[i] = (particle.x[i] + particle.speedX[i] + particle.width) % particle.width;
            particle.y[i] = (particle.y[i] + particle.speedY[i] + particle.height) % particle.height;
        }
    }
}
