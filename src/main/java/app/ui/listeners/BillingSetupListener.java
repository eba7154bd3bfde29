package app.ui.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity;

import consent.ConsentResponseListener;

/**
 * Once billing connects, queries in-app purchases for the launcher.
 */
public final class BillingSetupListener implements com.android.billingclient.api.g_2 {
    public final com.android.billingclient.api.e billingClient;
    public final LauncherActivity activity;

    @Override
    public void a(com.android.billingclient.api.i_2 billingResult) {
        // Zero is the billing library's OK response code; any failure skips the query.
        if (billingResult.a_5 == 0) {
            ConsentResponseListener listener = new ConsentResponseListener(this.activity, 12);
            com.android.billingclient.api.f_2 client = (com.android.billingclient.api.f_2) this.billingClient;
            // "inapp" selects one-time products rather than subscriptions.
            client.k("inapp", listener);
        }
    }

    @Override
    public void b() {
    }

    public BillingSetupListener(com.android.billingclient.api.e billingClient, LauncherActivity launcherActivity) {
        this.billingClient = billingClient;
        this.activity = launcherActivity;
    }
}
