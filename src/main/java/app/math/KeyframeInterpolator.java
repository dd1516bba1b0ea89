/*
 * Maps progress in 0 to 1 across evenly spaced keyframe values, each adjacent pair forming a
 * segment that can carry its own easing. The constructor splits time into equal segments,
 * setSegmentInterpolator attaches easing per segment, and getInterpolation finds the input's
 * segment and passes that segment's two values and in-segment fraction to a helper.
 */
package app.math;

import android.animation.TimeInterpolator;
import android.support.v4.media.FloatAndStringSteps;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

public final class KeyframeInterpolator implements Interpolator {
    public final float[] keyframes;
    public float[] keyTimes;
    public Interpolator[] segmentInterpolators;
    public float segmentLength;

    public KeyframeInterpolator(float... keyframes) {
        this.keyframes = keyframes;
        if (keyframes.length > 1) {
            this.keyTimes = new float[keyframes.length];
            this.segmentInterpolators = new Interpolator[keyframes.length - 1];
            // n keyframes give n - 1 segments: with 3, segmentLength is 0.5 and keyTimes are 0,
            // 0.5 and 1. Fewer than two leaves both arrays null.
            this.segmentLength = 1.0f / ((float) (this.segmentInterpolators.length));
            for (int i = 0; i < this.keyframes.length; i++) {
                this.keyTimes[i] = ((float) i) * this.segmentLength;
            }
        }
    }

    public final void setSegmentInterpolator(BaseInterpolator baseInterpolator, int i) {
        Interpolator[] interpolators;
        // Ignored when there are fewer than two keyframes or the index is out of range.
        if (!(this.segmentInterpolators == null || i < 0 || i >= (interpolators = this.segmentInterpolators).length)) {
            interpolators[i] = baseInterpolator;
        }
    }

    @Override
    public final float getInterpolation(float input) {
        float[] keyframes = this.keyframes;
        if (keyframes == null || keyframes.length == 0) {
            return 0.0f;
        }
        if (keyframes.length == 1) {
            return keyframes[0];
        }
        float clamped = Math.max(0.0f, Math.min(input, 1.0f));
        // Find the segment whose time range contains the input; defaults to the first one.
        int segment = 0;
        for (int i = 0; i < keyframes.length - 1; i++) {
            float start = this.keyTimes[i];
            float end = this.keyTimes[i + 1];
            // A boundary input belongs to the earlier segment: 0.5 with three keyframes picks
            // segment 0 at fraction 1.
            if (clamped == start || clamped == end || (clamped > start && clamped < end)) {
                segment = i;
                break;
            }
        }
        // Input 0.75 with three keyframes falls in segment 1 at fraction 0.5.
        float fraction = (clamped - this.keyTimes[segment]) / this.segmentLength;
        TimeInterpolator interpolator = this.segmentInterpolators[segment];
        // When the segment has its own interpolator, its eased fraction replaces the linear one.
        if (interpolator != null) {
            float startValue = keyframes[segment];
            float interpolation = interpolator.getInterpolation(fraction);
            return FloatAndStringSteps.w(keyframes[segment + 1], keyframes[segment], interpolation, startValue);
        }
        float startValue = keyframes[segment];
        return FloatAndStringSteps.w(keyframes[segment + 1], startValue, fraction, startValue);
    }
}
