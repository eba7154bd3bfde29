/*
 * Component contract whose single method receives a PublicPrivacyActivity for injection.
 */
package app.ui.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PublicPrivacyActivity;

public interface PublicPrivacyComponent {
    void injectPublicPrivacy(PublicPrivacyActivity activity);
}
