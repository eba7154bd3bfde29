/*
 * Forwards context availability to the privacy activity's inject(), which guards against repeats.
 */
package app.ui.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class PublicPrivacyContextListener implements OnContextAvailableListener {
    public final PublicPrivacyBaseActivity activity;

    public PublicPrivacyContextListener(PublicPrivacyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
