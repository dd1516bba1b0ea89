// Stand-in for Google's Android data transport runtime (com.google.android.datatransport:transport-runtime),
// which is not rebuilt here. Only the members the app calls. No transport backend is registered.
package com.google.android.datatransport;

/**
 * Told whether an event was scheduled for sending: error is null when it was.
 */
public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
