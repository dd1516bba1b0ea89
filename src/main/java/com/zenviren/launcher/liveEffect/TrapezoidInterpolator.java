/*
 * Ramps linearly from 0 to 1 over [0, factor1], holds 1 until factor2, then ramps back down to 0
 * at input 1, tracing a trapezoid.
 */
package com.zenviren.launcher.liveEffect;

import android.view.animation.Interpolator;

public final class TrapezoidInterpolator implements Interpolator {
    private float factor1;
    private float factor2;

    public TrapezoidInterpolator(float factor) {
        // The single-factor form is symmetric, with factor clamped to [0, 0.5].
        this.factor1 = Math.min(Math.max(factor, 0.0F), 0.5F);
        this.factor2 = 1.0F - this.factor1;
    }

    public TrapezoidInterpolator(float factor1, float factor2) {
        this.factor1 = Math.min(Math.max(Math.min(factor1, factor2), 0.0F), 1.0F);
        this.factor2 = Math.min(Math.max(Math.max(factor1, factor2), 0.0F), 1.0F);
    }

    @Override
    public final float getInterpolation(float input) {
        float result;
        if (input <= this.factor1 && this.factor1 > 0.0F) {
            result = 1.0F / this.factor1 * input;
        } else if(input >= this.factor2 && this.factor2 < 1.0F) {
            // The falling edge equals (1 − input)/(1 − factor2); factor2 0.8 and input 0.9 give
            // 0.5.
            result = 1.0F / (1.0F - this.factor2) + 1.0F / (this.factor2 - 1.0F) * input;
        } else {
            result = 1.0F;
        }

        return result;
    }
}
