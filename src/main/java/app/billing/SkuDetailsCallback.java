/*
 * Routes on kind: 0 casts owner to PurchaseManager and any other value to ExitBillingHelper, so
 * owner must match kind or the cast throws ClassCastException. On success the owner's
 * skuDetailsList is replaced with the returned details. Each entry whose SKU equals the owner's
 * product id is then passed on, and with launchFlow set it is opened through launch with the
 * owner's billing client and activity. The branches differ on failure: kind 0 reports it through
 * reportUnavailable, while the other branch returns without a word.
 */
package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the store's details of the in-app product. kind 0 serves PurchaseManager ("status_1"),
 * kind 1 ExitBillingHelper ("status_50_off"). The details are kept in the owner's skuDetailsList;
 * when launchFlow is set, the purchase flow for the product starts at once.
 */
public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    public final Object owner;
    public final SharedPreferences sharedPreferences;
    public final boolean launchFlow;
    public final int kind;

    public SkuDetailsCallback(Object owner, SharedPreferences sharedPreferences, boolean launchFlow, int kind) {
        this.owner = owner;
        this.sharedPreferences = sharedPreferences;
        this.launchFlow = launchFlow;
        this.kind = kind;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // billingResult must be non-null or this throws; list may be null and is checked below.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        switch (kind) {
            case 0: {
                PurchaseManager manager = (PurchaseManager) owner;
                Log.d(manager.logTag, "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + list);
                // Response code 0 is the library's OK. A failed, null or empty response leaves
                // skuDetailsList as it was.
                if (billingResult.getResponseCode() != 0 || list == null || list.isEmpty()) {
                    manager.reportUnavailable(billingResult);
                    return;
                }
                manager.skuDetailsList.clear();
                manager.skuDetailsList.addAll(list);
                // onProductDetails is invoked before launch, so a listener sees the details before
                // the purchase screen opens.
                for (SkuDetails details : list) {
                    if (Intrinsics.areEqual(details.getSku(), manager.premiumSkuId)) {
                        Function1<? super SkuDetails, Unit> callback = manager.onProductDetails;
                        if (callback != null) {
                            callback.invoke(details);
                        }
                        if (launchFlow) {
                            launch(manager.billingClient, manager.activity, details, manager.logTag);
                        }
                    }
                }
                return;
            }
            default: {
                ExitBillingHelper helper = (ExitBillingHelper) owner;
                Log.d(helper.logTag, "onSkuDetailsResponse: " + billingResult.getResponseCode() + " " + list);
                // Unlike kind 0, an empty list passes this check: skuDetailsList is then cleared
                // to empty and nothing launches.
                if (billingResult.getResponseCode() != 0 || list == null) {
                    return;
                }
                helper.skuDetailsList.clear();
                helper.skuDetailsList.addAll(list);
                for (SkuDetails details : list) {
                    if (launchFlow && Intrinsics.areEqual(details.getSku(), helper.skuId)) {
                        launch(helper.billingClient, helper.activity, details, helper.logTag);
                    }
                }
            }
        }
    }

    /**
     * Builds flow params for the one product and opens the purchase screen over activity. The
     * result is only logged, so a failed launch reaches no caller.
     */
    private static void launch(BillingClient billingClient, Activity activity, SkuDetails details, String logTag) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        Log.d(logTag, "launchBillingFlow: " + result.getResponseCode() + " " + result.getDebugMessage());
    }
}
