/*
 * Interface with one method that takes an OlderVideoStatusFragment and returns nothing.
 */
package app.older.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoStatusFragment;

public interface OlderVideoStatusInjector {
    void loadVideoStatus(OlderVideoStatusFragment fragment);
}
