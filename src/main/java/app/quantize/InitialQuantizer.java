package app.quantize;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coarse first pass of quantizing: pixels are grouped by their colour at 5 bits per channel,
 * and the most populous groups (their mean colours) become the centers. weights keeps how often
 * each opaque input colour occurs, for a refining pass.
 */
public final class InitialQuantizer implements Quantizer {
    public int[] centers = new int[0];
    public Map<Integer, Integer> weights = new HashMap<>();
    private final List<Palette.Swatch> results = new ArrayList<>();

    @Override
    public void quantize(int maxColors, int[] pixels) {
        weights = new HashMap<>();
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 255) {
                Integer count = weights.get(pixel);
                weights.put(pixel, count == null ? 1 : count + 1);
            }
        }
        // per 15-bit box: population and the sums of its channels
        HashMap<Integer, long[]> boxes = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : weights.entrySet()) {
            int rgb = entry.getKey();
            int count = entry.getValue();
            int key = ((Color.red(rgb) >> 3) << 10) | ((Color.green(rgb) >> 3) << 5) | (Color.blue(rgb) >> 3);
            long[] box = boxes.get(key);
            if (box == null) {
                box = new long[4];
                boxes.put(key, box);
            }
            box[0] += count;
            box[1] += (long) Color.red(rgb) * count;
            box[2] += (long) Color.green(rgb) * count;
            box[3] += (long) Color.blue(rgb) * count;
        }
        List<long[]> sorted = new ArrayList<>(boxes.values());
        Collections.sort(sorted, (a, b) -> Long.compare(b[0], a[0]));
        int n = Math.min(maxColors, sorted.size());
        centers = new int[n];
        results.clear();
        for (int i = 0; i < n; i++) {
            long[] box = sorted.get(i);
            centers[i] = Color.rgb((int) (box[1] / box[0]), (int) (box[2] / box[0]), (int) (box[3] / box[0]));
            results.add(new Palette.Swatch(centers[i], (int) box[0]));
        }
    }

    @Override
    public List getResults() {
        return results;
    }
}
