// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not rebuilt here.
// Only the members the app calls. It answers unpaid: see BillingStandIn.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * The billing library's activity that shows an external-offer dialog and hands its result to the
 * waiting billing client (TaggedCallback type 4). The stand-in store never starts it.
 */
public class ProxyBillingActivityV2 extends Activity {
    /** Where the dialog's result goes; set by the billing client that starts the activity. */
    public ResultReceiver e;
}
