package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PremiumActivity;

import java.util.ArrayList;
import java.util.List;

import common.Checks;
import consent.ConsentCallback;
import consent.PurchaseHandlerCallback;
import functions.NullaryFunction;
import values.UnitValue;

public final class PurchaseManager {
    public final Activity activity;
    public BillingClient billingClient;
    public boolean isConnected;
    public String logTag;
    public NullaryFunction<UnitValue> onPremiumUnlocked;
    public String premiumSkuId;
    public Activity premiumActivity;
    public ArrayList<SkuDetails> skuDetailsList;
    public String purchaseToken;

    public PurchaseManager(SharedPreferences sharedPreferences, Activity activity) {
        Checks.checkParameter(sharedPreferences,"sharedPreferences");
        Checks.checkParameter(activity,"activity");
        this.activity = activity;
        this.logTag = "billingApp";
        this.premiumSkuId = "status_1";
        this.skuDetailsList = new ArrayList<>();
        this.purchaseToken = "";
        this.billingClient = new BillingClientImpl(new Checks(), activity, new ConsentCallback(this, sharedPreferences, 4), null);
        this.premiumSkuId = "status_1";
    }

    public final void handlePurchase(SharedPreferences sharedPreferences, Purchase purchase) {
        try {
            PurchaseHandlerCallback purchaseHandlerCallback = new PurchaseHandlerCallback(this, 13);
            if (purchase.getPurchaseState() == 1) {
                for (String sku : purchase.getSkus()) {
                    if (Checks.areEqual(sku, this.premiumSkuId)) {
                        sharedPreferences.edit().putBoolean("inApp", true).apply();
                        Log.d(this.logTag, "handlePurchase: premium  " + sku);
                        NullaryFunction<UnitValue> callback = this.onPremiumUnlocked;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                }
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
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
        Checks.checkParameter(sharedPreferences, "sharedPreferences");
        try {
            this.premiumActivity = new PremiumActivity();
            Log.d("screenShow", "purchase: screen");
            if (this.activity.isFinishing() && this.activity.isDestroyed()) {
                return;
            }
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
        if (!this.isConnected) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Checks.checkParameter(billingResult,"billingResult");
                    try {
                        if (billingResult.getResponseCode() == 0) {
                            List skuList = new ArrayList();
                            skuList.add(PurchaseManager.this.premiumSkuId);
                            PurchaseManager.this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(), new SkuDetailsCallback(PurchaseManager.this, sharedPreferences, z, 0));
                            Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected: Setup Connection");
                            Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected:responseCode-> " + billingResult.getResponseCode());
                            Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected:debugMessage-> " + billingResult.getDebugMessage());
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(PurchaseManager.this.logTag, "onBillingServiceDisconnected: Setup Connection Failed");
                }
            });
        } else {
            Log.d("screenShow", "setupconnection else");
        }
    }
}
