/*
 * Reacts to the consent form closing by reading the manager's current consent status, logging it
 * with an analytics event and, for a settled status, calling the dismiss callback. The FormError
 * argument is not read; only the stored ConsentInformation decides the branch.
 */
package consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentStatusListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * Its consentInformation is read when the form is dismissed rather than captured earlier, so
     * the status reflects the latest update.
     */
    public final ConsentManager owner;
    public final Function0<Unit> onDismiss;



    @Override
    public final void onConsentFormDismissed(FormError error) {
        ConsentManager manager = this.owner;
        Function0<Unit> dismissCallback = this.onDismiss;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        ConsentInformation info = manager.consentInformation;
        // A null ConsentInformation yields a null status, and the method returns with no log and
        // no callback.
        Integer status = info != null?Integer.valueOf(info.getConsentStatus()):null;
        if(status != null) {
            int code = status.intValue();
            // Codes follow the library's ConsentStatus: 3 OBTAINED, 1 NOT_REQUIRED, 0 UNKNOWN; 2,
            // REQUIRED, matches no branch, so onDismiss is not called for it.
            if(code == 3) {
                Log.i("AdmobConsentForm", "User Provided Consent");
                ExtensionKt.logAnalyticsEvent("GDPR_splash_consent_state_obtained", "GDPR_splash_consent_state_obtained-->Click");
                // onDismiss may be null; then only the log and the event happen.
                if(dismissCallback != null) {
                    Function0<Unit> callback = dismissCallback;
                    callback.invoke();
                }
            } else if(status != null) {
                code = status.intValue();
                if(code == 1) {
                    Log.i("AdmobConsentForm", "Consent Not Required");
                    ExtensionKt.logAnalyticsEvent("GDPR_splash_consent_state_no_require", "GDPR_splash_consent_state_no_require-->Click");
                    if(dismissCallback != null) {
                        Function0<Unit> callback = dismissCallback;
                        callback.invoke();
                    }
                } else if(status != null) {
                    code = status.intValue();
                    if(code == 0) {
                        Log.i("AdmobConsentForm", "Consent Status Unknown");
                        ExtensionKt.logAnalyticsEvent("GDPR_splash_consent_state_unknown", "GDPR_splash_consent_state_unknown-->Click");
                        if(dismissCallback != null) {
                            Function0<Unit> callback = dismissCallback;
                            callback.invoke();
                        }
                    }
                }
            }
        }

    }

    public ConsentStatusListener(ConsentManager owner, Function0<Unit> onDismiss) {
        this.owner = owner;
        this.onDismiss = onDismiss;
    }
}
