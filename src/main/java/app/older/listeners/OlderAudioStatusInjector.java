/*
 * Interface with one method that takes an OlderAudioStatusFragment and returns nothing.
 */
package app.older.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioStatusFragment;

public interface OlderAudioStatusInjector {
    void loadAudioStatus(OlderAudioStatusFragment fragment);
}
