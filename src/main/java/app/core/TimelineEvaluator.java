/*
 * Quantizes pixels into a result list and evaluates a color's hue against that list through
 * FileCloser.interpolateHue; keyframes is null until quantize runs, and getResults returns the
 * same list.
 */
package app.core;

import app.color.Cam16Color;
import app.functions.SelectorFunction;
import app.quantize.InitialQuantizer;
import app.quantize.Quantizer;
import app.quantize.RefiningQuantizer;
import com.android.wallpaper.module.FileCloser;

import java.util.List;

public final class TimelineEvaluator implements AngleSource, Quantizer {

    public List keyframes;

    @Override
    public double evaluate(Cam16Color color) {
        return FileCloser.interpolateHue(color.hue, this.keyframes);
    }

    @Override
    public List getResults() {
        return this.keyframes;
    }

    @Override
    public void quantize(int maxColors, int[] pixels) {
        // Coarse pass first, then a refining pass seeded from its output
        InitialQuantizer initial = new InitialQuantizer();
        initial.quantize(maxColors, pixels);
        // The refiner is seeded with the first pass's centers and weights, so it must run after
        // initial.quantize.
        RefiningQuantizer refining = new RefiningQuantizer(initial.centers, new SelectorFunction(11), initial.weights);
        refining.quantize(maxColors, pixels);
        this.keyframes = refining.getResults();
    }
}
