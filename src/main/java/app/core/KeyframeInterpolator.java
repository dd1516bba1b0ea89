/*
 * Holds a list of (hue, value) pairs and evaluates a color by passing its hue and that list to
 * FileCloser.interpolateHue. Kind 1 builds one fixed nine-pair table and every other int kind
 * builds a second one, both running from hue 0 to 360. The list constructor instead keeps the
 * caller's list as the table and sets kind to 2.
 */
package app.core;

import app.color.Cam16Color;
import kotlin.Pair;
import app.sort.RankedItem;
import com.android.wallpaper.module.FileCloser;

import java.util.Arrays;
import java.util.List;

public final class KeyframeInterpolator implements AngleSource {

    public final List keyframes;
    public final int kind;

    public KeyframeInterpolator(int kind) {
        this.kind = kind;
        // Hue keyframes (hue, value)
        switch (kind) {
            case 1: {
                Integer large = 18;
                Integer medium = 15;
                Integer small = 12;
                this.keyframes = Arrays.asList(new Pair[]{new Pair(0, large), new Pair(41, medium), new Pair(61, 10), new Pair(101, small), new Pair(131, medium), new Pair(181, large), new Pair(251, medium), new Pair(301, small), new Pair(360, small)});
                return;
            }
            default: {
                Integer large = 120;
                Integer small = 20;
                this.keyframes = Arrays.asList(new Pair[]{new Pair(0, large), new Pair(21, large), new Pair(51, small), new Pair(121, 45), new Pair(151, small), new Pair(191, 15), new Pair(271, small), new Pair(321, large), new Pair(360, large)});
                return;
            }
        }
    }

    @Override
    public double evaluate(Cam16Color color) {
        // Both branches make the same call, so kind only affects which table the constructor
        // built.
        switch (kind) {
            case 0:
                return FileCloser.interpolateHue(color.hue, this.keyframes);
            default:
                return FileCloser.interpolateHue(color.hue, this.keyframes);
        }
    }

    public KeyframeInterpolator(List list) {
        this.kind = 2;
        this.keyframes = list;
        int size = list.size();
        // Highest score in the list; computed but not stored
        int maxScore = Integer.MIN_VALUE;
        // Precondition: every element must be a RankedItem, or this cast throws ClassCastException
        // inside the constructor.
        for (int index = 0; index < size; index++) {
            int score = ((RankedItem) list.get(index)).score;
            if (score > maxScore) {
                maxScore = score;
            }
        }
    }
}
