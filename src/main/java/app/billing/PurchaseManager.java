/*
 * Runs the Play Billing flow for the premium in-app product "status_1" and reports outcomes
 * through optional callbacks. showPurchaseScreen clears the connection flag and calls
 * setupConnection. That method opens the billing connection and, on an OK setup, queries the
 * product's details through SkuDetailsCallback; any other setup result goes to reportUnavailable.
 * Purchase updates reach the ConsentCallback listener on the client. handlePurchase marks the
 * "inApp" preference, runs onPremiumUnlocked for a completed premium purchase, and acknowledges
 * unacknowledged purchases. Each callback field may be null and is checked before it is called.
 */
package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity;

import java.util.ArrayList;
import java.util.List;

import consent.ConsentCallback;
import consent.PurchaseHandlerCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseManager {
    public final Activity activity;
    public BillingClient billingClient;
    public boolean isConnected;
    public String logTag;
    /**
     * Run from handlePurchase for each completed purchase SKU equal to premiumSkuId. It may be
     * null, in which case only the preference is set.
     */
    public Function0<Unit> onPremiumUnlocked;
    /** Told of the premium product's details once the store returns them. */
    public Function1<? super SkuDetails, Unit> onProductDetails;
    /** Told when the store cannot be reached or cannot return the product. */
    public Function1<? super BillingResult, Unit> onBillingUnavailable;
    public String premiumSkuId;
    public Activity premiumActivity;
    public ArrayList<SkuDetails> skuDetailsList;
    public String purchaseToken;

    public PurchaseManager(SharedPreferences sharedPreferences, Activity activity) {
        Intrinsics.checkNotNullParameter(sharedPreferences,"sharedPreferences");
        Intrinsics.checkNotNullParameter(activity,"activity");
        this.activity = activity;
        this.logTag = "billingApp";
        this.premiumSkuId = "status_1";
        this.skuDetailsList = new ArrayList<>();
        this.purchaseToken = "";
        // Purchase updates from the store go to a ConsentCallback built with this manager and the
        // preferences. Pending purchases are enabled on the client.
        this.billingClient = BillingClient.newBuilder(activity).setListener(new ConsentCallback(this, sharedPreferences, 4)).enablePendingPurchases().build();
        this.premiumSkuId = "status_1";
    }

    public final void handlePurchase(SharedPreferences sharedPreferences, Purchase purchase) {
        try {
            // The acknowledgement result is delivered to this PurchaseHandlerCallback, which is
            // built with this manager.
            PurchaseHandlerCallback purchaseHandlerCallback = new PurchaseHandlerCallback(this, 13);
            // Purchase state 1 is PURCHASED. Pending purchases neither unlock premium nor get
            // acknowledged.
            if (purchase.getPurchaseState() == 1) {
                for (String sku : purchase.getSkus()) {
                    if (Intrinsics.areEqual(sku, this.premiumSkuId)) {
                        sharedPreferences.edit().putBoolean("inApp", true).apply();
                        Log.d(this.logTag, "handlePurchase: premium  " + sku);
                        // Invoked once per matching SKU, after the preference write has been
                        // queued with apply.
                        Function0<Unit> callback = this.onPremiumUnlocked;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                }
                // Only unacknowledged purchases are acknowledged, whether or not they matched the
                // premium SKU.
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        // Caught by the Throwable handler below. A missing token only prints a
                        // stack trace and never reaches the caller.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    this.billingClient.acknowledgePurchase(params, purchaseHandlerCallback);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void showPurchaseScreen(SharedPreferences sharedPreferences, boolean z) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        try {
            this.premiumActivity = new PremiumActivity();
            Log.d("screenShow", "purchase: screen");
            // Returns without connecting only when the activity is both finishing and destroyed.
            if (this.activity.isFinishing() && this.activity.isDestroyed()) {
                return;
            }
            // Clearing the flag makes setupConnection start a fresh connection each time the
            // purchase screen is shown.
            this.isConnected = false;
            setupConnection(sharedPreferences, z);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void setupConnection(SharedPreferences sharedPreferences, boolean z) {
        this.premiumActivity = new PremiumActivity();
        Log.d("screenShow", "setupconnection if");
        if (this.activity.isFinishing() && this.activity.isDestroyed()) {
            return;
        }
        // While isConnected is false, each call starts a new connection attempt with a fresh
        // listener.
        if (!this.isConnected) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult,"billingResult");
                    try {
                        // Response code 0 is OK. Only then are the premium product's details
                        // requested.
                        if (billingResult.getResponseCode() == 0) {
                            List skuList = new ArrayList();
                            skuList.add(PurchaseManager.this.premiumSkuId);
                            // SkuDetailsCallback receives this manager, the preferences and the
                            // flag z from the caller.
                            PurchaseManager.this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(), new SkuDetailsCallback(PurchaseManager.this, sharedPreferences, z, 0));
                            Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected: Setup Connection");
                            Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected:responseCode-> " + billingResult.getResponseCode());
                            Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected:debugMessage-> " + billingResult.getDebugMessage());
                        } else {
                            // No store to talk to (e.g. BILLING_UNAVAILABLE): the screen says so.
                            Log.d(PurchaseManager.this.logTag, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                            PurchaseManager.this.reportUnavailable(billingResult);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A dropped connection is only logged and does not call reportUnavailable, so
                    // the screen is not told of it.
                    Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected: Setup Connection Failed");
                }
            });
        } else {
            Log.d("screenShow", "setupconnection else");
        }
    }

    /**
     * Passes the failed setup result to onBillingUnavailable. It does nothing when no callback is
     * set.
     */
    public final void reportUnavailable(BillingResult billingResult) {
        Function1<? super BillingResult, Unit> callback = this.onBillingUnavailable;
        if (callback != null) {
            callback.invoke(billingResult);
        }
    }
}
