/*
 * Handles a successfully loaded UMP consent form for ConsentManager. owner must be the manager and
 * extra an optional Function0, otherwise the casts throw ClassCastException. The manager's stored
 * consent information decides the branch: REQUIRED shows the form over the manager's activity, and
 * any other status, or no information, logs an analytics event and runs the callback at once.
 */
package callbacks;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import consent.ConsentManager;
import consent.ConsentStatusListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gets the loaded consent form: shows it when consent is required, else lets the flow go on.
 * kind 2 is the consent flow's form load (the only kind built).
 */
public final class FormLoadCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final Object owner;
    public final Object extra;
    public final int kind;

    public FormLoadCallback(Object owner, Object extra, int kind) {
        this.owner = owner;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        ConsentManager manager = (ConsentManager) owner;
        // extra may be null; the cast then gives null, and the not-required branch skips the call.
        Function0<Unit> onSuccess = (Function0<Unit>) extra;
        Intrinsics.checkNotNullParameter(manager, "this$0");

        // Stays false when consentInformation is null, so missing information lets the flow go on
        // rather than showing the form.
        boolean isConsentRequired = false;
        ConsentInformation consentInformation = manager.consentInformation;
        if (consentInformation != null && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            isConsentRequired = true;
        }

        if (isConsentRequired) {
            Log.i("AdmobConsentForm", "Consent Form Required");
            // The success callback is not run here; it is handed on with the listener that
            // receives the form's dismissal.
            form.show(manager.activity, new ConsentStatusListener(manager, onSuccess));
        } else {
            ExtensionKt.logAnalyticsEvent("splash_activity_consent_state_null", "splash_activity_consent_state_null-->Click");
            Log.e("AdmobConsentForm", "loadConsentForm() -> Consent Form Not Required");
            if (onSuccess != null) {
                onSuccess.invoke();
            }
        }
    }
}
