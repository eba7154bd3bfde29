/*
 * Runs the Play Billing flow for the single discounted in-app product "status_50_off".
 * setupConnection opens the billing connection and, on an OK setup, asks the store for that
 * product's details through SkuDetailsCallback. Purchase updates reach the ConsentCallback
 * listener registered on the client. handlePurchase marks the "inApp" preference true for a
 * completed purchase of the product and acknowledges unacknowledged purchases. queryPurchases asks
 * for already owned in-app purchases and hands them to OldPurchasesListener. The billing client,
 * the product id and the log tag are shared state read by the anonymous listener and exposed
 * through static accessors.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.ExitActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import consent.ConsentCallback;
import consent.PurchaseHandlerCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ExitBillingHelper {
    public final Activity activity;
    public BillingClient billingClient;
    public boolean isConnected;
    public String logTag;
    public String skuId;
    public Activity exitActivity;
    public ArrayList<SkuDetails> skuDetailsList;

    public ExitBillingHelper(SharedPreferences sharedPreferences, Activity activity) {
        Intrinsics.checkNotNullParameter(sharedPreferences,"sharedPreferences");
        Intrinsics.checkNotNullParameter(activity,"activity");
        this.activity = activity;
        this.logTag = "billingApp2";
        skuId = "status_50_off";
        this.skuDetailsList = new ArrayList<>();
        // Purchase updates from the store go to a ConsentCallback built with this helper and the
        // preferences. Pending purchases are enabled on the client.
        this.billingClient = BillingClient.newBuilder(activity).setListener(new ConsentCallback(this, sharedPreferences, 5)).enablePendingPurchases().build();
        this.skuId = "status_50_off";
    }

    public final void handlePurchase(SharedPreferences sharedPreferences, Purchase purchase) {
        try {
            // never runs; lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            // The acknowledgement result is delivered to this PurchaseHandlerCallback, which is
            // built with this helper.
            PurchaseHandlerCallback purchaseHandlerCallback = new PurchaseHandlerCallback(this, 14);
            // Purchase state 1 is PURCHASED. Pending or unspecified purchases neither set the flag
            // nor get acknowledged.
            if (purchase.getPurchaseState() == 1) {
                for (String next : purchase.getSkus()) {
                    // Only the discounted product sets the "inApp" flag. A purchase holding other
                    // SKUs is still acknowledged below.
                    if (Intrinsics.areEqual(next, skuId)) {
                        sharedPreferences.edit().putBoolean("inApp", true).apply();
                        Log.d(logTag, "handlePurchase: premium  " + next);
                    }
                }
                // Already acknowledged purchases are skipped, so calling this again for the same
                // purchase sends no second acknowledgement.
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        // This throw is caught by the Exception handler below. A missing token
                        // therefore only prints a stack trace and skips the acknowledgement; it
                        // never reaches the caller.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    this.billingClient.acknowledgePurchase(build, purchaseHandlerCallback);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (ConcurrentModificationException e3) {
            e3.printStackTrace();
        } catch (IndexOutOfBoundsException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void queryPurchases(SharedPreferences sharedPreferences, Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        // Asks the store for owned in-app purchases. The results go to OldPurchasesListener
        // together with the preferences.
        this.billingClient.queryPurchasesAsync("inapp", new OldPurchasesListener(sharedPreferences, 1));
    }

    /**
     * Static accessors give code that holds only a helper reference access to its billing client
     * and log tag.
     */
    public static final BillingClient getBillingClient(ExitBillingHelper helper) {
        return helper.billingClient;
    }

    public static final String getLogTag(ExitBillingHelper helper) {
        return helper.logTag;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final void setupConnection(SharedPreferences sharedPreferences, boolean z) {
        this.exitActivity = new ExitActivity();
        Log.d("screenShow", "setupconnection if");
        // The connection is skipped only when the activity is both finishing and destroyed. An
        // activity that is finishing but not yet destroyed still connects.
        if (this.activity.isFinishing() && this.activity.isDestroyed()) {
            return;
        }
        // While isConnected is false, each call starts a new connection attempt with a fresh
        // listener.
        if (!this.isConnected) {
            this.billingClient.startConnection(new BillingClientStateListener(){
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult,"billingResult");
                    try {
                        // never runs; lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        // Response code 0 is OK. Any other setup result does nothing here, so no
                        // product details are requested.
                        if (billingResult.getResponseCode() == 0) {
                            List skuList = new ArrayList();
                            skuList.add(skuId);
                            // Requests details for the one discounted product as an in-app type.
                            // SkuDetailsCallback receives this helper, the preferences and the
                            // flag z passed to setupConnection.
                            ExitBillingHelper.this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(), new SkuDetailsCallback(ExitBillingHelper.this, sharedPreferences, z, 1));
                            Log.d(logTag, "onBillingServiceDisconnected: Setup Connection");
                            Log.d(logTag, "onBillingServiceDisconnected:responseCode-> " + billingResult.getResponseCode());
                            Log.d(logTag, "onBillingServiceDisconnected:debugMessage-> " + billingResult.getDebugMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SecurityException e2) {
                        e2.printStackTrace();
                    } catch (ConcurrentModificationException e3) {
                        e3.printStackTrace();
                    } catch (IndexOutOfBoundsException e4) {
                        e4.printStackTrace();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost connection is only logged. No reconnect happens here, so a new
                    // connection needs another setupConnection call.
                    Log.d(logTag, "onBillingServiceDisconnected: Setup Connection Failed");
                }
            });
        } else {
            Log.d("screenShow", "setupconnection else");
        }
    }
}
