/*
 * Shows a non-cancelable dialog that points the user to this app's settings page. All calls share
 * the static dialog field, so a call made while an earlier dialog is still showing does nothing.
 * Settings opens the app details screen through SettingsDialogClickListener mode 0, and Cancel
 * reports onPermissionCancelled through RationaleDialogClickListener mode 0.
 */
package app.permissions;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

public final class PermissionDialogHelper {
    public static final PermissionDialogHelper INSTANCE = new PermissionDialogHelper();
    public static AlertDialog dialog;

    public static final void showSettingsDialog(PermissionDialogHelper helper, Activity activity, PermissionCallback permissionCallback) {
        try {
            // Nothing is shown for a null, finishing or destroyed activity, and any other failure
            // is printed and swallowed.
            if (!(activity != null && activity.isFinishing()) && !(activity != null && activity.isDestroyed())) {
                Dialog dialog2 = dialog;
                if (!(dialog2 != null && dialog2.isShowing()) && activity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = activity.getString(R.string.need_permissions);
                    builder.setTitle(title);
                    String message = activity.getString(R.string.this_app_needs_permission_to_use_this_feature_you_can_grant_them_in_app_settings);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(activity.getString(R.string.settings), new SettingsDialogClickListener(activity, 0));
                    builder.setNegativeButton(activity.getString(R.string.cancel1), new RationaleDialogClickListener(permissionCallback, 0));
                    (dialog = builder.create()).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller implements this to learn whether the permissions ended up granted or were given
     * up.
     */
    public interface PermissionCallback {
        void onPermissionCancelled();

        void onPermissionSuccess();
    }
}
