// Stand-in for the device makers' OAID client that the app carries (see OaidHelper): the observer
// of the id provider. Nothing changes in this stand-in.
package oaid;

import android.database.ContentObserver;

public final class OaidObserver extends ContentObserver {
    public OaidObserver(OaidHelper helper, int type) {
        super(null);
    }
}
