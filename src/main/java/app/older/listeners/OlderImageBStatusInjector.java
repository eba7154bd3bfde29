/*
 * Interface with one method that takes an OlderImageBStatusFragment and returns nothing.
 */
package app.older.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageBStatusFragment;

public interface OlderImageBStatusInjector {
    void loadImageBStatus(OlderImageBStatusFragment fragment);
}
