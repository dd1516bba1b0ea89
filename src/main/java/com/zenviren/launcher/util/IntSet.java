package com.zenviren.launcher.util;

import java.util.Arrays;

/**
 * A set of ints (screen and item ids) kept as a sorted array, so lookups are binary searches and
 * no value is boxed.
 */
public final class IntSet {

    private int[] values = new int[10];
    private int size;

    /** Adds value; does nothing if it is already in the set. */
    public void add(int value) {
        int index = Arrays.binarySearch(values, 0, size, value);
        if (index >= 0) {
            return;
        }
        int insertAt = -index - 1;
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(values, insertAt, values, insertAt + 1, size - insertAt);
        values[insertAt] = value;
        size++;
    }

    public boolean contains(int value) {
        return Arrays.binarySearch(values, 0, size, value) >= 0;
    }
}
