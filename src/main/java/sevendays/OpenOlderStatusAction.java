package sevendays;

import android.app.Activity;
import android.content.Intent;

import app.permissions.PermissionDialogHelper;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.SevenDayOlderActivity;

/**
 * The drawer's 7-day item: once storage access is granted the 7-day screen opens. A refusal (or a
 * permission error, through DeferredAction) leaves the user where they are.
 */
public final class OpenOlderStatusAction implements PermissionDialogHelper.PermissionCallback {
    public final Activity activity;

    public OpenOlderStatusAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionSuccess() {
        activity.startActivity(new Intent(activity, SevenDayOlderActivity.class));
    }

    @Override
    public void onPermissionCancelled() {
    }
}
