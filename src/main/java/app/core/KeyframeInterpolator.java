package app.core;

import app.collections.Lists;
import app.color.Cam16Color;
import app.common.ValuePair;
import app.sort.RankedItem;
import com.android.wallpaper.module.y_2;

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
                // Keyframes run in ascending hue from 0 to 360, each paired with the value for
                // that hue.
                this.keyframes = Lists.listOf(new ValuePair[]{new ValuePair(0, large), new ValuePair(41, medium), new ValuePair(61, 10), new ValuePair(101, small), new ValuePair(131, medium), new ValuePair(181, large), new ValuePair(251, medium), new ValuePair(301, small), new ValuePair(360, small)});
                return;
            }
            default: {
                // Every kind except 1 gets this table, kind 0 included.
                Integer large = 120;
                Integer small = 20;
                this.keyframes = Lists.listOf(new ValuePair[]{new ValuePair(0, large), new ValuePair(21, large), new ValuePair(51, small), new ValuePair(121, 45), new ValuePair(151, small), new ValuePair(191, 15), new ValuePair(271, small), new ValuePair(321, large), new ValuePair(360, large)});
                return;
            }
        }
    }

    @Override
    public double evaluate(Cam16Color color) {
        // Both branches pass the hue and this kind's table to the same call.
        switch (kind) {
            case 0:
                return y_2.k(color.hue, this.keyframes);
            default:
                return y_2.k(color.hue, this.keyframes);
        }
    }

    /**
     * Kind 2 holds RankedItems rather than hue pairs, and its evaluate uses the same call as the
     * other kinds.
     */
    public KeyframeInterpolator(List list) {
        this.kind = 2;
        this.keyframes = list;
        int size = list.size();
        // Highest score in the list; computed but not stored
        int maxScore = Integer.MIN_VALUE;
        for (int index = 0; index < size; index++) {
            int score = ((RankedItem) list.get(index)).score;
            if (score > maxScore) {
                maxScore = score;
            }
        }
    }
}
