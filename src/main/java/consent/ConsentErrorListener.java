package consent;

import android.util.Log;

import consentform.ConsentFormError;
import consentform.ConsentFormHost;

/**
 * Hands a form error to the callback, if one is set, and then logs it.
 */
public final class ConsentErrorListener implements ConsentFormHost.OnFormDismissedListener {
    public final fa.l_2 callback;

    @Override
    public final void onFormDismissed(ConsentFormError error) {
        fa.l_2 errorCallback = this.callback;
        // The callback runs before the log line, so logging still happens even with no callback
        // set.
        if(errorCallback != null) {
            errorCallback.invoke(error);
        }

        StringBuilder logMessage = (new StringBuilder()).append("error: ");
        String errorText;
        // A null error logs as "error: null".
        if(error != null) {
            errorText = error.message;
        } else {
            errorText = null;
        }

        Log.e("AdmobConsentForm", logMessage.append(errorText).toString());
    }

    public ConsentErrorListener(fa.l_2 callback) {
        this.callback = callback;
    }
}
