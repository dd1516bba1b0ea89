// Stand-in for Google's Android data transport runtime (com.google.android.datatransport:transport-runtime),
// which is not rebuilt here. Only the members the app calls. No transport backend is registered.
package com.google.android.datatransport.runtime;

/**
 * One event to send, as the transport runtime keeps it.
 */
public abstract class EventInternal {
}
