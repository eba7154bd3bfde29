/*
 * Interface with one method that takes an OlderAudioBStatusFragment and returns nothing.
 */
package app.older.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioBStatusFragment;

public interface OlderAudioBStatusInjector {
    void loadAudioBStatus(OlderAudioBStatusFragment fragment);
}
