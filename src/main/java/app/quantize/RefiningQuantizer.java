/*
 * Second stage of quantizing: the constructor takes a first pass's centers and colour counts, and
 * quantize never reads its pixels argument, working only from the weights map. Each pass assigns
 * every distinct colour to its nearest center by points.distance, then moves each center to the
 * count-weighted mean of its members. Results hold one swatch per non-empty cluster, converted
 * back with points.toInt; the list is cleared at the start of each quantize and returned as is by
 * getResults.
 */
package app.quantize;

import androidx.palette.graphics.Palette;

import app.functions.SelectorFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The refining pass of quantizing: weighted k-means over the distinct input colours, started from
 * the centers of a first pass, with distances taken in the space of points (CIELAB for
 * SelectorFunction kind 11).
 */
public final class RefiningQuantizer implements Quantizer {
    private static final int MAX_ITERATIONS = 10;

    private final int[] startCenters;
    private final SelectorFunction points;
    private final Map<Integer, Integer> weights;
    private final List<Palette.Swatch> results = new ArrayList<>();

    public RefiningQuantizer(int[] centers, SelectorFunction points, Map<Integer, Integer> weights) {
        this.startCenters = centers;
        this.points = points;
        this.weights = weights;
    }

    @Override
    public void quantize(int maxColors, int[] pixels) {
        results.clear();
        // At most as many clusters as start centers: asking for 16 colours with 5 centers gives at
        // most 5 swatches.
        int k = Math.min(maxColors, startCenters.length);
        // With no centers or no opaque colours, results stays empty.
        if (k == 0 || weights.isEmpty()) {
            return;
        }
        int size = weights.size();
        double[][] inputs = new double[size][];
        int[] counts = new int[size];
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : weights.entrySet()) {
            inputs[index] = points.fromInt(entry.getKey());
            counts[index] = entry.getValue();
            index++;
        }
        double[][] centers = new double[k][];
        for (int i = 0; i < k; i++) {
            centers[i] = points.fromInt(startCenters[i]);
        }
        int[] assignment = new int[size];
        int[] population = new int[k];
        for (int iteration = 0; iteration < MAX_ITERATIONS; iteration++) {
            boolean moved = false;
            for (int i = 0; i < size; i++) {
                int nearest = 0;
                double best = Double.MAX_VALUE;
                for (int c = 0; c < k; c++) {
                    double d = points.distance(inputs[i], centers[c]);
                    if (d < best) {
                        best = d;
                        nearest = c;
                    }
                }
                // Iteration 0 always counts as moved, so a second assignment pass against the
                // recomputed centers always runs.
                if (iteration == 0 || assignment[i] != nearest) {
                    moved = true;
                }
                assignment[i] = nearest;
            }
            double[][] sums = new double[k][3];
            population = new int[k];
            for (int i = 0; i < size; i++) {
                int c = assignment[i];
                population[c] += counts[i];
                for (int j = 0; j < 3; j++) {
                    sums[c][j] += inputs[i][j] * counts[i];
                }
            }
            // A center whose cluster has no members keeps its previous position instead of
            // dividing by a population of 0.
            for (int c = 0; c < k; c++) {
                if (population[c] > 0) {
                    for (int j = 0; j < 3; j++) {
                        centers[c][j] = sums[c][j] / population[c];
                    }
                }
            }
            // Stops once a pass leaves every assignment unchanged, or after MAX_ITERATIONS passes.
            if (!moved) {
                break;
            }
        }
        // population is the last pass's; empty clusters are dropped, so results may hold fewer
        // than k swatches.
        for (int c = 0; c < k; c++) {
            if (population[c] > 0) {
                results.add(new Palette.Swatch(points.toInt(centers[c]), population[c]));
            }
        }
    }

    @Override
    public List getResults() {
        return results;
    }
}
