/*
 * Routes two kinds of asynchronous result through one class whose owner and extra fields are cast
 * to fit the role in use. As a purchases-updated listener it reads the billing result and, on
 * success, passes each purchase with the stored SharedPreferences to the owner's handlePurchase;
 * otherwise it logs a cancellation or another error. As a consent-info success listener it treats
 * owner as a ConsentManager and extra as the done callback, loads the consent form when one is
 * available and otherwise runs the callback at once. Exceptions on the purchase path are printed
 * and swallowed, so the billing client never receives them.
 */
package consent;

import app.billing.ExitBillingHelper;
import app.billing.PurchaseManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import callbacks.FormLoadCallback;
import app.older.listeners.FragmentRefreshListener2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.List;

// Shared callback class; caseId selects which of the wrapped callbacks runs.
// The consent-update success listener and the billing purchase listener are its live roles; the
// Firebase, datatransport and swipe-refresh roles it also had are gone: they called library
// internals, and no caller built an instance for them.
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener, PurchasesUpdatedListener {
    /**
     * Chooses the branch in onPurchasesUpdated; onConsentInfoUpdateSuccess ignores it, and
     * ConsentManager builds its instance with 1.
     */
    public final int caseId;
    /**
     * Its type must match the role: PurchaseManager for caseId 4, ExitBillingHelper for other ids
     * on the purchase path, ConsentManager on the consent path; a wrong pairing throws
     * ClassCastException at the cast.
     */
    public final Object owner;
    /**
     * SharedPreferences on the purchase path, the Function0 done callback on the consent path.
     */
    public final Object extra;

    public ConsentCallback(Object owner, Object extra, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        IOException iOException;
        // Log text for the cancelled case, shared by both branches.
        String t = "getOldPurchases: User Cancelled";
        // Only caseId 4 reaches PurchaseManager.handlePurchase; every other id takes the
        // ExitBillingHelper branch, which calls its handlePurchase.
        switch (this.caseId) {
            case 4 :
                PurchaseManager owner2 = (PurchaseManager) this.owner;
                SharedPreferences sharedPreferences3 = (SharedPreferences) this.extra;
                // These Kotlin checks throw NullPointerException naming the parameter when owner,
                // preferences or billingResult is null; they run before the try, so that failure
                // is not swallowed.
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(sharedPreferences3, "$sharedPreferences");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                try {

                    Log.d(owner2.logTag, "getOldPurchases: in Listener");
                    int responseCode3 = billingResult.getResponseCode();
                    // In the billing library 0 is OK and 1 is USER_CANCELED; a 0 with a null list
                    // goes to the else and, not being 1, is logged as Other Error.
                    if (responseCode3 == 0 && list != null) {
                        // Purchases are handled in list order; an exception from one ends the loop
                        // and the rest are skipped, because the catch is outside it.
                        for (Purchase purchase3 : (List<Purchase>) list) {
                            Intrinsics.checkNotNullExpressionValue(purchase3, "purchase");
                            owner2.handlePurchase(sharedPreferences3, purchase3);
                        }
                    }
                    else {

                        if (responseCode3 == 1) {
                            Log.d(owner2.logTag, t);
                        }
                        else {
                            Log.d(owner2.logTag, "getOldPurchases: Other Error");
                        }
                    }
                }
                catch (Throwable th3) {
                    th3.printStackTrace();
                }
            break;
            default :
                final ExitBillingHelper owner1 = (ExitBillingHelper) this.owner;
                SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
                Intrinsics.checkNotNullParameter(owner1, "this$0");
                Intrinsics.checkNotNullParameter(sharedPreferences, "$sharedPreferences");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                try {
                    // never runs; lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }

                    Log.d(owner1.logTag, "getOldPurchases: in Listener");
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == 0 && list != null) {
                        for (Purchase purchase : (List<Purchase>) list) {
                            Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                            owner1.handlePurchase(sharedPreferences, purchase);
                        }
                    }
                    else {

                        if (responseCode == 1) {
                            Log.d(owner1.logTag, t);
                        }
                        else {
                            Log.d(owner1.logTag, "getOldPurchases: Other Error");
                        }
                    }
                }
                catch (IOException procedure) {

                    iOException = procedure;
                    iOException.printStackTrace();
                }
                catch (SecurityException e) {
                    e.printStackTrace();
                }
                catch (ConcurrentModificationException e2) {
                    e2.printStackTrace();
                }
                catch (IndexOutOfBoundsException e3) {
                    e3.printStackTrace();
                }
                catch (Exception e4) {
                    e4.printStackTrace();
                }
                catch (Throwable th) {
                    th.printStackTrace();
                }
        } // end switch

    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentManager owner  = (ConsentManager) this.owner;
        Function0<Unit> onFormDismiss = (Function0<Unit>) this.extra;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(onFormDismiss, "$onFormDismiss");
        ExtensionKt.logAnalyticsEvent("GDPR_splash_consent_update", "GDPR_splash_consent_update-->Click");
        ConsentInformation cons = owner.consentInformation;
        // A null consentInformation gives a null formAvailable, which takes the else branch and
        // runs onFormDismiss at once.
        Boolean formAvailable = cons == null?null : cons.isConsentFormAvailable();
        if(formAvailable != null && formAvailable.booleanValue()?true:false) {
            Log.i("AdmobConsentForm", "Consent Form Available");
            ExtensionKt.logAnalyticsEvent("GDPR_splash_consent_form_loaded", "splash_consent_form_loaded");
            Activity activity = owner.activity;
            // With a null activity no form is loaded and onFormDismiss is not called from here.
            if(activity != null) {
                FormLoadCallback successListener = new FormLoadCallback(owner, onFormDismiss, 2);
                FragmentRefreshListener2 failureListener = new FragmentRefreshListener2(onFormDismiss, 2);
                // The library calls successListener with the loaded form or failureListener with
                // the error; both receive onFormDismiss.
                UserMessagingPlatform.loadConsentForm(activity, successListener, failureListener);
            }
        } else {
            Log.e("AdmobConsentForm", "Consent Form Not Available");
            onFormDismiss.invoke();
        }

    }
}
