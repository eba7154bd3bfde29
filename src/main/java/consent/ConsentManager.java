package consent;

import android.app.Activity;
import android.util.Log;

import app.billing.ViewUtils;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps the host activity and settings for the consent flow; consentInformation is mutable and
 * stays null until assigned, and the listeners treat null as no information.
 */
public final class ConsentManager {
    public final Activity activity;
    public final String label;
    public final int requestCode;
    public final boolean debugMode;
    public ConsentInformation consentInformation;

    /**
     * The unusedFlag and marker arguments are not stored.
     */
    public ConsentManager(Activity activity, String label, int requestCode, boolean unusedFlag, boolean debugMode, DefaultConstructorMarker marker) {
        this.activity = activity;
        this.label = label;
        this.requestCode = requestCode;
        this.debugMode = debugMode;
    }

    /**
     * Asks the consent service for the user's consent state. onDone runs once the flow may go on:
     * no form is needed, the form was closed, or the request failed. In debug mode the request
     * acts as if the device were in the EEA and the test devices are named.
     */
    public final void gatherConsent(Function0<Unit> onDone) {
        ConsentRequestParameters.Builder params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        if (debugMode) {
            ConsentDebugSettings.Builder debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            for (String hashedId : ViewUtils.testDeviceHashes) {
                debugSettings.addTestDeviceHashedId(hashedId);
            }
            params.setConsentDebugSettings(debugSettings.build());
        }
        // ConsentCallback reads consentInformation, so it is set before the request.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, params.build(), new ConsentCallback(this, onDone, 1),
                error -> {
                    Log.e("AdmobConsentForm", "requestConsentInfoUpdate: " + error.getMessage());
                    ExtensionKt.logAnalyticsEvent("splash_activity_consent_state_error", "splash_activity_consent_state_error-->Click");
                    onDone.invoke();
                });
    }

}
