package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Holds a target (a LinkHolder for ResolveIntentTask) and the Runnable to run after it is updated
 * (may be null).
 */
public final class LinkUpdateTarget {
    public Object a;
    public Object b;
}
