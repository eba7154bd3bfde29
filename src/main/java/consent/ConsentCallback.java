package consent;

import billing.BillingManager;
import billing.PurchaseManager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.AudioStatusBinding;
import app.binding.ImagesFragmentBinding;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.l_2;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.BusinessAudioFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.RecentWFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.viewmodels.WAStatusViewModel;

import utils.AppUtils;
import callbacks.FormLoadCallback;
import listeners.FragmentRefreshListener2;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

// Shared callback class; caseId selects which of the wrapped callbacks runs.
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener, q5.a_2.a_3, Continuation, l_2, SwipeRefreshLayout.OnRefreshListener {
    public final int caseId;
    public final Object owner;
    public final Object extra;

    /**
     * Each instance holds one role chosen by caseId, and the owner and extra it gets are cast to
     * that role's types when called, so a wrong pairing fails only at callback time with a
     * ClassCastException.
     */
    public ConsentCallback(Object owner, Object extra, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public Object then(Task task) {
        // Only caseId 2 goes to the fetch handler; every other id, 4 and 6 included, goes to the
        // realtime client, so an instance built for another role would fail its casts here.
        switch (this.caseId) {
            default :
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.owner, (Task) this.extra, task);
            case 2 :
                return ConfigFetchHandler.d((ConfigFetchHandler)this.owner, (Date)this.extra, task);
        } // end switch
    }

    @Override
    public final void a(BillingResult billingResult, List list) {
        IOException iOException;
        String t = "getOldPurchases: User Cancelled";
        // Only caseId 4 reaches PurchaseManager.handlePurchase; every other id takes the
        // BillingManager branch, which calls processPurchase.
        switch (this.caseId) {
            case 4 :
                PurchaseManager owner2 = (PurchaseManager) this.owner;
                SharedPreferences sharedPreferences3 = (SharedPreferences) this.extra;
                a.e.s(owner2, "this$0");
                a.e.s(sharedPreferences3, "$sharedPreferences");
                a.e.s(billingResult, "billingResult");
                try {

                    Log.d(owner2.tag, "getOldPurchases: in Listener");
                    int responseCode3 = billingResult.a_5;
                    // A success code with a null list handles nothing and logs nothing, since the
                    // else branch runs only when the code is not 0.
                    if (responseCode3 == 0 && list != null) {
                        for (Purchase purchase3 : (List<Purchase>) list) {
                            a.e.r(purchase3, "purchase");
                            owner2.handlePurchase(sharedPreferences3, purchase3);
                        }
                    }
                    else {

                        // Code 1 gets its own log message; any other non-zero code is logged as a
                        // general error.
                        if (responseCode3 == 1) {
                            Log.d(owner2.tag, t);
                        }
                        else {
                            Log.d(owner2.tag, "getOldPurchases: Other Error");
                        }
                    }
                }
                catch (Throwable th3) {
                    th3.printStackTrace();
                }
            break;
            default :
                final BillingManager owner1 = (BillingManager) this.owner;
                SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
                a.e.s(owner1, "this$0");
                a.e.s(sharedPreferences, "$sharedPreferences");
                a.e.s(billingResult, "billingResult");
                try {
                    // never runs; lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }

                    Log.d(owner1.tag, "getOldPurchases: in Listener");
                    int responseCode = billingResult.a_5;
                    if (responseCode == 0 && list != null) {
                        for (Purchase purchase : (List<Purchase>) list) {
                            a.e.r(purchase, "purchase");
                            owner1.processPurchase(sharedPreferences, purchase);
                        }
                    }
                    else {

                        if (responseCode == 1) {
                            Log.d(owner1.tag, t);
                        }
                        else {
                            Log.d(owner1.tag, "getOldPurchases: Other Error");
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
    public void onRefresh() {
        // Only caseId 6 goes to BusinessAudioFragment; any other id takes the RecentWFragment
        // path.
        switch(caseId) {
            case 6:
                BusinessAudioFragment.onRefresh((AudioStatusBinding) this.owner, (BusinessAudioFragment) this.extra);
                break;
            default:
                ImagesFragmentBinding binding = (ImagesFragmentBinding) this.owner;
                RecentWFragment fragment = (RecentWFragment) this.extra;
                int position = RecentWFragment.DEFAULT_POSITION;
                a.e.s(binding, "$this_apply");
                a.e.s(fragment, "this$0");

                try {
                    // The spinner is stopped before the rescan, so it is cleared even if the scan
                    // throws or the fragment has no context.
                    binding.swipeRefreshWA.setRefreshing(false);
                    Context ctx = fragment.getContext();
                    // A detached fragment returns a null context; the rescan is skipped then
                    // instead of failing.
                    if (ctx != null) {
                        ((WAStatusViewModel)fragment.viewModel.getValue()).checkForNewFilesInStatusesDir(ctx);
                    }
                } catch (Exception refreshError) {
                    // Refresh errors are only logged, so a failed rescan leaves the list as it was
                    // without crashing the refresh gesture.
                    Log.e(fragment.tag, "exception refreshing data: " + refreshError.getMessage());
                }
        }
    }

    @Override
    public final Object execute() {
        o5.g_2 owner  = (o5.g_2) this.owner;
       Iterable extra  = (Iterable) this.extra;
        owner.c.l(extra);
        return null;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentManager owner  = (ConsentManager) this.owner;
        fa.a_2 onFormDismiss = (fa.a_2) this.extra;
        a.e.s(owner, "this$0");
        a.e.s(onFormDismiss, "$onFormDismiss");
        AppUtils.logEvent("GDPR_splash_consent_update", "GDPR_splash_consent_update-->Click");
        ConsentInformation cons = owner.consentInformation;
        // A null consentInformation counts as no form, so the dismiss callback still runs and the
        // flow continues.
        Boolean formAvailable = cons == null?null : cons.isConsentFormAvailable();
        if(formAvailable != null && formAvailable.booleanValue()?true:false) {
            Log.i("AdmobConsentForm", "Consent Form Available");
            AppUtils.logEvent("GDPR_splash_consent_form_loaded", "splash_consent_form_loaded");
            Activity activity = owner.activity;
            // With no activity there is nothing to load the form into; the dismiss callback is not
            // invoked on this path.
            if(activity != null) {
                FormLoadCallback successListener = new FormLoadCallback(owner, onFormDismiss, 2);
                FragmentRefreshListener2 failureListener = new FragmentRefreshListener2(onFormDismiss, 2);
                // The form is loaded against the activity; the success and failure listeners each
                // get onFormDismiss so the flow can continue either way.
                zzc.zza(activity).zzc().zzb(successListener, failureListener);
            }
        } else {
            Log.e("AdmobConsentForm", "Consent Form Not Available");
            // With no form to show, the flow goes straight on through the dismiss callback.
            onFormDismiss.invoke();
        }

    }
}
