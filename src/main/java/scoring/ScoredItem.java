package scoring;

/** An entry that lists rank by score, highest first (see theme.MultiComparator kind 1). */
public class ScoredItem {
    public long score;
}
