package kotlinx.coroutines.scheduling;

import android.graphics.Canvas;

/**
 * Base of a live-effect drawing program: told when its surface is created or resized, asked to
 * draw each frame, and released at the end.
 */
public abstract class LiveEffectProgram {

    public abstract void onSurfaceCreated();

    public abstract void onSurfaceChanged(int width, int height);

    public abstract void draw(Canvas canvas);

    public abstract void release();
}
