/*
 * Interface with one method that takes an OlderImageStatusFragment and returns nothing.
 */
package app.older.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageStatusFragment;

public interface OlderImageStatusInjector {
    void loadImageStatus(OlderImageStatusFragment fragment);
}
