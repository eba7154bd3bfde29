/*
 * On context availability, injects the launcher activity once through its generated component cast
 * to LauncherComponent. The activity's injected flag prevents a second injection.
 */
package app.ui.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity;

public class LauncherContextListener implements OnContextAvailableListener {
    public final HiltLauncherBaseActivity activity;

    public LauncherContextListener(HiltLauncherBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltLauncherBaseActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so a failing injection is not retried. The
            // activity must be a LauncherActivity, or the cast on the next line throws.
            activity.injected = true;
            ((LauncherComponent) activity.generatedComponent()).injectLauncher((LauncherActivity) activity);
        }
    }
}
