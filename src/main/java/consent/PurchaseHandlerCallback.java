package consent;

import android.util.Log;

import app.billing.ExitBillingHelper;
import app.billing.PurchaseManager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hears how the store answered the acknowledgement of a purchase and logs it under the owner's tag;
 * kind 13 serves PurchaseManager, any other kind ExitBillingHelper.
 */
public final class PurchaseHandlerCallback implements AcknowledgePurchaseResponseListener {
    public final Object owner;
    public final int kind;

    public PurchaseHandlerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        String tag;
        switch (kind) {
            case 13:
                tag = ((PurchaseManager) owner).logTag;
                break;
            default:
                tag = ((ExitBillingHelper) owner).logTag;
        }
        Log.d(tag, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }
}
