/*
 * Forwards a consent-form dismissal to an optional callback and then logs the error message.
 */
package consent;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentErrorListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Function1<? super FormError, Unit> callback;

    @Override
    public final void onConsentFormDismissed(FormError error) {
        Function1<? super FormError, Unit> errorCallback = this.callback;
        // A null callback is skipped; the error, which may be null, is still logged.
        if(errorCallback != null) {
            errorCallback.invoke(error);
        }

        StringBuilder logMessage = (new StringBuilder()).append("error: ");
        String errorText;
        // A null error is logged as "error: null", because StringBuilder appends a null String as
        // that text.
        if(error != null) {
            errorText = error.getMessage();
        } else {
            errorText = null;
        }

        Log.e("AdmobConsentForm", logMessage.append(errorText).toString());
    }

    public ConsentErrorListener(Function1<? super FormError, Unit> callback) {
        this.callback = callback;
    }
}
