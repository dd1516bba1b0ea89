/*
 * Multiplies a color's chroma by a fixed factor; factor 1 returns chroma unchanged.
 */
package app.core;

import app.color.Cam16Color;

public final class ScaleFunction implements FrameFunction {
    public final double factor;

    public ScaleFunction(double factor) {
        this.factor = factor;
    }

    @Override
    public final double evaluate(Cam16Color color) {
        return color.chroma * factor;
    }
}
