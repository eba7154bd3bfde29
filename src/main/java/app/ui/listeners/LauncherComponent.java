/*
 * Injection contract that the launcher's generated component is cast to, so it can inject a
 * LauncherActivity's fields.
 */
package app.ui.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity;

public interface LauncherComponent {
    void injectLauncher(LauncherActivity activity);
}
