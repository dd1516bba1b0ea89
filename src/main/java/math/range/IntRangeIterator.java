/*
 * Walks ints from first toward last by step, yields last as the final value, and then reports that
 * it is exhausted.
 */
package math.range;

import java.util.NoSuchElementException;

import collections.IntIterator;

public final class IntRangeIterator extends IntIterator
{
    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int next;

    public IntRangeIterator(int i, int j, int k)
    {
        step = k;
        last = j;
        boolean flag;
        // A positive step needs first <= last, and any other step needs first >= last. For
        // example, (5,1,1) starts empty.
        if (k > 0 ? i <= j : i >= j)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        hasRemaining = flag;
        // An empty iterator parks next at last, and hasNext returns false from the start.
        if (flag)
        {
            j = i;
        }
        next = j;
    }

    public final boolean hasNext()
    {
        return hasRemaining;
    }

    public final int nextInt()
    {
        int j = next;
        // The loop ends when next equals last, so last must be first plus a whole number of steps.
        // For example, (1,7,3) yields 1, 4, 7.
        if (j == last)
        {
            if (!hasRemaining)
            {
                // Calling nextInt after the last value throws NoSuchElementException.
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else
        {
            next = step + j;
        }
        return j;
    }
}
