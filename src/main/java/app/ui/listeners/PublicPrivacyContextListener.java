package app.ui.listeners;

import android.content.Context;

/**
 * Forwards the context-available event to the privacy activity's one-time injection.
 */
public class PublicPrivacyContextListener implements c.b_2 {
    public final PublicPrivacyBaseActivity activity;

    public PublicPrivacyContextListener(PublicPrivacyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.inject();
    }
}
