/*
 * A new listener is created for each startServiceConnection call. It keeps the manager's connected
 * flag in step with the billing service and runs the waiting request only when setup returns code
 * 0 (OK). It also reports the setup outward, by the purchase-failure broadcast or by a toast, and
 * for requests other than purchase flows it clears the manager's callback flag.
 */
package com.zenviren.launcher.billing;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.theme.util.ToastUtils;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.zenviren.launcher.R;

final class BillingManager$7 implements BillingClientStateListener {
    final BillingManager outer;
    final Runnable executeOnSuccess;

	public BillingManager$7(BillingManager bm, Runnable runnable) {
		super();
		outer = bm;
		executeOnSuccess = runnable;
	}

	@Override
	public final void onBillingServiceDisconnected() {
		// After a disconnect, every public request method goes through startServiceConnection
		// again instead of running directly.
		BillingManager.setServiceConnected(outer, false);
	}

	@Override
	public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
		int responseCode = billingResult.getResponseCode();
		final Runnable executeOnSuccess1 = executeOnSuccess;
		if (responseCode == 0) {
			// The flag is set before the request runs, so requests started from inside the
			// runnable, such as queryPurchases in mode 0, run at once.
			BillingManager.setServiceConnected(outer, true);
			Runnable runnable1 = executeOnSuccess1;
			if (runnable1 != null) {
				runnable1.run();
			}
		}
		if (executeOnSuccess1 instanceof BillingManager$PurchaseFlowRunnable) {
			if (BillingManager.getActivity(outer) != null){
				// The action is the activity's class name followed by a fixed suffix, and
				// setPackage limits delivery to the app's own package, so a receiver must register
				// for the same concatenated action.
				Intent intent = new Intent(outer.getContext().getClass().getName().concat("com.zenviren.launcher.SEND_PURCHASE_FAIL_INTENT"));
				intent.setPackage("com.zenviren.launcher");
				BillingManager.getActivity(outer).sendBroadcast(intent);
			}
		}else {
			if (BillingManager.getCallback(outer) && BillingManager.getActivity(outer)!=null){
				String errorMessage = "";
				// Maps BillingClient.BillingResponseCode values to their constant names for the
				// toast; codes not listed, such as 6 (ERROR) or 1 (USER_CANCELED), get the default
				// text.
				switch (responseCode) {
					case -2:
						errorMessage = "FEATURE_NOT_SUPPORTED";
						break;
					case 2:
						errorMessage = "SERVICE_UNAVAILABLE";
						break;
					case 3:
						errorMessage = "BILLING_UNAVAILABLE";
						break;
					case 4:
						errorMessage = "ITEM_UNAVAILABLE";
						break;
					case 5:
						errorMessage = "DEVELOPER_ERROR";
						break;
					case 7:
						errorMessage = "ITEM_ALREADY_OWNED";
						break;
					case 8:
						errorMessage = "ITEM_NOT_OWNED";
						break;
					default:
						errorMessage = "unknown error";
						break;
				}
				ToastUtils.makeText(BillingManager.getActivity(outer), BillingManager.getActivity(outer).getResources().getString(R.string.billing_setup_error) + errorMessage, Toast.LENGTH_LONG).show();

			}
			// With the flag cleared, later processQueryPurchases calls skip their user-facing
			// toasts.
			BillingManager.clearCallback(outer);
		}
	}
}
