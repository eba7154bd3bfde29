/*
 * Receives the result of a Dexter multi-permission request made for one activity. When all
 * permissions are granted, it prepares the file directory and loads the app, custom and downloaded
 * sticker pack lists into StickerManager, and only then reports success. When any permission is
 * permanently denied, it reports cancellation and asks PermissionDialogHelper for the settings
 * dialog. The rationale hook runs an optional callback and lets the request go on.
 */
package app.permissions;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.FileHandling;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.StickerManager;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.CustomStickerPackContainer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MultiplePermissionsHandler implements MultiplePermissionsListener {
    public final Activity activity;
    public final PermissionDialogHelper.PermissionCallback callback;
    /**
     * May be null; it is invoked only when a rationale is due.
     */
    public final Function0<Unit> rationaleCallback;

    public MultiplePermissionsHandler(Activity activity, PermissionDialogHelper.PermissionCallback permissionCallback, Function0<Unit> callback) {
        this.activity = activity;
        this.callback = permissionCallback;
        this.rationaleCallback = callback;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        Function0<Unit> function0 = this.rationaleCallback;
        if (function0 != null) {
            function0.invoke();
        }
        if (token != null) {
            // Continuing the token lets Dexter go on with the request instead of leaving it
            // pending.
            token.continuePermissionRequest();
        }
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        try {
            // The directory is set up before the three pack lists are read, and
            // onPermissionSuccess fires only after all three containers are set. If any step
            // throws, the catch prints the error and neither callback runs.
            if (report.areAllPermissionsGranted()) {
                FileHandling.INSTANCE.initializeDir(this.activity);
                StickerManager stickerManager = StickerManager.INSTANCE;
                stickerManager.setStickerPackContainer(new CustomStickerPackContainer("", "", stickerManager.getAppStickerPackListFromContent(this.activity)));
                stickerManager.setCustomStickerPackContainer(new CustomStickerPackContainer("", "", stickerManager.getCustomStickerPackListFromContent(this.activity)));
                stickerManager.setDownloadStickerPackContainer(new CustomStickerPackContainer("", "", stickerManager.getDownloadStickerPackListFromContent(this.activity)));
                this.callback.onPermissionSuccess();
            }
            // This check is separate from the one for granted permissions. If the user presses
            // Cancel in the settings dialog, onPermissionCancelled is called a second time.
            if (report.isAnyPermissionPermanentlyDenied()) {
                this.callback.onPermissionCancelled();
                PermissionDialogHelper.showSettingsDialog(PermissionDialogHelper.INSTANCE, this.activity, this.callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
