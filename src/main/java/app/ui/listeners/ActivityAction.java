package app.ui.listeners;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity;

/**
 * Injection entry point for activities built on BaseActivity.
 */
public interface ActivityAction {
    /**
     * Must run before the activity reads injected fields such as sharedPreferences.
     */
    void attach(BaseActivity baseActivity);
}
