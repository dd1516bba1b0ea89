// Stand-in for Google's Android data transport runtime (com.google.android.datatransport:transport-runtime),
// which is not rebuilt here. Only the members the app calls. No transport backend is registered.
package com.google.android.datatransport.runtime;

/**
 * Where an event goes: the name of its transport backend.
 */
public abstract class TransportContext {
    public abstract String getBackendName();
}
