// Stand-in for Google's Android data transport runtime (com.google.android.datatransport:transport-runtime),
// which is not rebuilt here. Only the members the app calls. No transport backend is registered.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Schedules events for sending through their context's backend. No backend is registered in the
 * stand-in, so every event is refused through the callback, as the runtime refuses an event whose
 * backend is unknown.
 */
public class DefaultScheduler {
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        callback.onSchedule(new IllegalArgumentException(
                String.format("Transport backend '%s' is not registered", transportContext.getBackendName())));
    }
}
