package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Holds two values for a later step, e.g. a LinkUpdateTarget (link holder and end action) and the label that
 * ResolveIntentTask applies.
 */
public final class ValuePair {
    public final Object a;
    public final Object b;

    public ValuePair(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
