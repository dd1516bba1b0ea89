/*
 * Shapes animation progress into a rise, hold and fall curve: output climbs linearly from 0 to 1
 * up to startFraction, stays at 1, then drops linearly back to 0 from endFraction to 1.
 */
package app.math;

import android.view.animation.Interpolator;

public final class ClampedInterpolator implements Interpolator {
    public final float startFraction;
    public final float endFraction;

    public ClampedInterpolator(float fraction) {
        // The one-argument form keeps the curve symmetric: 0.2 gives fractions 0.2 and 0.8, and
        // capping at 0.5 keeps start no later than end.
        this.startFraction = Math.min(Math.max(fraction, 0.0f), 0.5f);
        this.endFraction = 1.0f - this.startFraction;
    }

    @Override
    public final float getInterpolation(float input) {
        float result;
        if (input <= this.startFraction && this.startFraction > 0.0f) {
            result = (1.0f / this.startFraction) * input;
        } else if (input >= this.endFraction && this.endFraction < 1.0f) {
            // Equals (1 - input) / (1 - endFraction); with fractions 0.5 and 0.6, input 0.8 gives
            // 0.2 / 0.4 = 0.5.
            result = (1.0f / (1.0f - this.endFraction)) + ((1.0f / (this.endFraction - 1.0f)) * input);
        } else {
            return 1.0f;
        }
        return result;
    }

    public ClampedInterpolator(float start, float end) {
        this.startFraction = Math.min(Math.max(Math.min(start, end), 0.0f), 1.0f);
        this.endFraction = Math.min(Math.max(Math.max(start, end), 0.0f), 1.0f);
    }
}
