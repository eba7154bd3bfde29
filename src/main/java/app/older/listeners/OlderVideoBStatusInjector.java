/*
 * Interface with one method that takes an OlderVideoBStatusFragment and returns nothing.
 */
package app.older.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoBStatusFragment;

public interface OlderVideoBStatusInjector {
    void loadVideoBStatus(OlderVideoBStatusFragment fragment);
}
