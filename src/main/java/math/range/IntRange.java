/*
 * Inclusive integer range from first to last, with a step kept by IntProgression, that counts as
 * empty whenever first > last. All empty ranges are equal to one another and hash to -1, so EMPTY
 * equals 5..3.
 */
package math.range;

public final class IntRange extends IntProgression
    implements ClosedRange
{
    /**
     * 1..0 is empty because first > last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int i, int j, int k)
    {
        super(i, j, k);
    }

    public final boolean equals(Object obj)
    {
        if (obj instanceof IntRange)
        {
            // Two non-empty ranges are compared by first and last only; the step is not checked.
            if (!isEmpty() || !((IntRange)obj).isEmpty())
            {
                IntRange intrange = (IntRange)obj;
                if (first != intrange.first || last != intrange.last)
                {
                    return false;
                }
            }
            return true;
        } else
        {
            return false;
        }
    }

    public final Comparable getEndInclusive()
    {
        return Integer.valueOf(last);
    }

    public final Comparable getStart()
    {
        return Integer.valueOf(first);
    }

    public final int hashCode()
    {
        if (isEmpty())
        {
            return -1;
        } else
        {
            // For example, 2..5 hashes to 5 + 2 * 31 = 67.
            return last + (first * 31);
        }
    }

    public final boolean isEmpty()
    {
        return first > last;
    }

    public final String toString()
    {
        return (new StringBuilder()).append(first).append("..").append(last).toString();
    }

}
