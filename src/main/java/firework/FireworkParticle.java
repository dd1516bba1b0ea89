package firework;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One walker of the footprint effect: a walk of stepCount steps across the screen, from a random
 * point on one edge through the area around the centre, lasting duration ms. Each print appears
 * when the walker reaches it and fades out over the rest of the walk; then a new walk starts.
 */
public final class FireworkParticle {
    public final FireworkEffect effect;
    public final int stepCount;
    public final int duration;
    private long startTime;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public FireworkParticle(FireworkEffect effect, int stepCount, int duration) {
        this.effect = effect;
        this.stepCount = stepCount;
        this.duration = duration;
    }

    /** Picks a new walk: from one edge, past the centre, off the opposite edge. */
    private void restart(long now) {
        startTime = now + effect.random.nextInt(1500);
        float angle = (float) (effect.random.nextFloat() * 2 * Math.PI);
        float reach = (float) Math.hypot(effect.width, effect.height) / 2;
        float offsetX = (effect.random.nextFloat() - 0.5f) * effect.width / 2;
        float offsetY = (effect.random.nextFloat() - 0.5f) * effect.height / 2;
        startX = effect.center.x + offsetX - (float) Math.cos(angle) * reach;
        startY = effect.center.y + offsetY - (float) Math.sin(angle) * reach;
        endX = effect.center.x + offsetX + (float) Math.cos(angle) * reach;
        endY = effect.center.y + offsetY + (float) Math.sin(angle) * reach;
    }

    public void draw(Canvas canvas, long now) {
        if (startTime == 0 || now - startTime > duration) {
            restart(now);
        }
        float elapsed = now - startTime;
        if (elapsed < 0) {
            return;
        }
        float dx = endX - startX;
        float dy = endY - startY;
        float length = (float) Math.hypot(dx, dy);
        float heading = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90;
        float stepTime = duration / (float) stepCount;
        Bitmap[] prints = effect.prints;
        for (int i = 0; i < stepCount; i++) {
            float shownAt = i * stepTime;
            if (elapsed < shownAt) {
                break;
            }
            float t = (i + 0.5f) / stepCount;
            // Left and right prints sit either side of the walking line.
            float side = i % 2 == 0 ? -1 : 1;
            float px = startX + dx * t + side * effect.gravity.x * dy / length;
            float py = startY + dy * t - side * effect.gravity.x * dx / length;
            Bitmap print = prints[prints.length > 1 ? i % 2 : 0];
            if (print == null) {
                continue;
            }
            float age = (elapsed - shownAt) / (duration - shownAt + 1);
            effect.paint.setAlpha((int) (255 * Math.max(0, 1 - age)));
            float scale = effect.width / 14.0f / print.getWidth();
            effect.matrix.setScale(scale, scale);
            effect.matrix.postTranslate(-print.getWidth() * scale / 2, -print.getHeight() * scale / 2);
            effect.matrix.postRotate(heading);
            effect.matrix.postTranslate(px, py);
            canvas.drawBitmap(print, effect.matrix, effect.paint);
        }
    }
}
