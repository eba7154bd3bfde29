/*
 * Privacy screen base that overrides BaseActivity's inject to use PublicPrivacyComponent instead.
 * The constructor registers a PublicPrivacyContextListener that calls inject() when the context
 * becomes available. This class's own injected flag limits injection to one attach, and the cast
 * requires the instance to be a PublicPrivacyActivity.
 */
package app.ui.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PublicPrivacyActivity;

public abstract class PublicPrivacyBaseActivity extends BaseActivity {
    public boolean injected = false;

    public PublicPrivacyBaseActivity() {
        addOnContextAvailableListener(new PublicPrivacyContextListener(this));
    }

    @Override
    public void inject() {
        // The flag is set before attaching, so a second callback, or a failed first attempt, does
        // not inject again.
        if (!injected) {
            injected = true;
            PublicPrivacyComponent component = (PublicPrivacyComponent) generatedComponent();
            component.injectPublicPrivacy((PublicPrivacyActivity) this);
        }
    }
}
