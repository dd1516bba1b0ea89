/*
 * Maps an input in [0,1] onto a polyline through the given values, which sit at evenly spaced
 * inputs, with optional easing inside each segment. The constructor computes the breakpoints.
 * getInterpolation clamps the input, finds its segment, and blends that segment's end values
 * either linearly or through the interpolator setInterpolator assigned to it.
 */
package com.zenviren.launcher.liveEffect;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

public final class PolylineInterpolator implements Interpolator {
    private Interpolator[] mInterpolators;
    private float[] mValues;
    private float[] mInputs;
    private float mStep;

    /**
     * With n values the breakpoints are i/(n−1); values (0, 1, 0) give inputs 0, 0.5 and 1 with a
     * step of 0.5. With fewer than two values the arrays stay null and getInterpolation returns a
     * constant.
     */
    public PolylineInterpolator(float... values) {
        this.mValues = values;
        if (values.length > 1) {
            this.mInputs = new float[this.mValues.length];
            this.mInterpolators = new Interpolator[this.mValues.length - 1];
            this.mStep = 1.0F / (float) (this.mValues.length - 1);

            for (int i = 0; i < this.mValues.length; i++) {
                this.mInputs[i] = (float) i * this.mStep;
            }
        }

    }

    @Override
    public float getInterpolation(float input) {
        float[] values = this.mValues;
        if (values != null && values.length != 0) {
            // A single value is returned for every input, and a null or empty array returns 0.
            if (values.length == 1) {
                return values[0];
            } else {
                // 处理输入边界
                input = Math.max(0.0F, Math.min(input, 1.0F));
                // Because of the clamp, inputs below 0 or above 1 yield the first or last value.
                int segIdx = 0;
                
                // 查找输入所在区间：找到一个区间使得 (input == startInput) 或 (input == endInput) 或 (startInput < input < endInput)
                for (int index = 0; index < values.length - 1; index++) {
                    float startInput = this.mInputs[index];
                    // 情况1: input == startInput
                    if (input == startInput) {
                        segIdx = index;
                        break;
                    }
                    // 情况2: input == endInput (即 input == mInputs[index + 1])
                    float endInput = this.mInputs[index + 1];
                    // An input that lands on a breakpoint, such as 0.5, is assigned to the earlier
                    // segment with in-segment progress 1, which yields the same breakpoint value.
                    if (input == endInput) {
                        segIdx = index;
                        break;
                    }
                    // 情况3: startInput < input < endInput
                    if (input > startInput && input < endInput) {
                        segIdx = index;
                        break;
                    }
                }

                // 计算在当前段内的插值进度 (0.0 到 1.0)
                // segIdx 是起始点的索引，所以可以直接使用 mInputs[segIdx]
                float progressInSegment = (input - this.mInputs[segIdx]) / this.mStep;
                // Null entries, which are the default, mean linear blending.
                TimeInterpolator interpolator = this.mInterpolators[segIdx];
                
                if (interpolator != null) {
                    // 使用指定的插值器进行插值
                    return this.mValues[segIdx] + (this.mValues[segIdx + 1] - this.mValues[segIdx]) * interpolator.getInterpolation(progressInSegment);
                } else {
                    // 线性插值
                    return this.mValues[segIdx] + (this.mValues[segIdx + 1] - this.mValues[segIdx]) * progressInSegment;
                }
            }
        } else {
            return 0.0F;
        }
    }

    /**
     * Sets the easing for one segment. An index that fails the bounds check is ignored silently,
     * as is any call made when fewer than two values exist.
     */
    public void setInterpolator(BaseInterpolator interpolator, int index) {
        Interpolator[] interpolators = this.mInterpolators;
        if (interpolators != null && index > 0 && index < interpolators.length) {
            interpolators[index] = interpolator;
        }

    }

    /**
     * Applies one interpolator to every segment, overwriting any per-segment choice.
     */
    public void setInterpolator(AccelerateDecelerateInterpolator interpolator) {
        if (this.mInterpolators != null) {
            for (int i = 0; i < this.mInterpolators.length; i++) {
                this.mInterpolators[i] = interpolator;
            }
        }
    }
}
