/*
 * Reacts to the result of connecting the Play Billing client on the launcher screen. When setup
 * succeeds, it queries the user's existing in-app purchases and passes them to a listener built
 * over the launcher's shared preferences. A lost connection is ignored, so nothing here
 * reconnects.
 */
package app.ui.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity;

import app.billing.OldPurchasesListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingClient billingClient;
    public final LauncherActivity activity;

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is the billing library's OK code; any other result skips the purchase
        // query entirely.
        if (billingResult.getResponseCode() == 0) {
            OldPurchasesListener listener = new OldPurchasesListener(this.activity.sharedPreferences, 12);
            // "inapp" is the one-time product type, so subscriptions are not part of this query.
            this.billingClient.queryPurchasesAsync("inapp", listener);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    public BillingSetupListener(BillingClient billingClient, LauncherActivity launcherActivity) {
        this.billingClient = billingClient;
        this.activity = launcherActivity;
    }
}
