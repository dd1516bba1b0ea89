package app.quantize;

import java.util.List;

/**
 * Reduces the colours of an image to at most maxColors representative ones.
 */
public interface Quantizer {
    void quantize(int maxColors, int[] pixels);

    /** The colours found by the last quantize, as androidx Palette swatches. */
    List getResults();
}
