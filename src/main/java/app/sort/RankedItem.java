package app.sort;

/**
 * An item sorted highest first by an int key: app.clicks.SortComparator reads getScore(),
 * app.clicks.ItemOrderComparator reads rank, and app.core.KeyframeInterpolator scans score.
 */
public class RankedItem {
    public int rank;
    public int score;

    public int getScore() {
        return this.score;
    }
}
