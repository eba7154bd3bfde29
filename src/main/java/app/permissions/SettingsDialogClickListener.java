/*
 * A second multi-mode click listener, again switching on classId with a receiver whose type
 * depends on the mode. Mode 0 opens this app's details settings from an Activity, and mode 1
 * dismisses the dialog and then runs a cancel function. Every other id dismisses a
 * sticker-pack-not-added dialog fragment.
 */
package app.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.AddStickerPackActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final Object receiver;

    public SettingsDialogClickListener(Object obj, int i) {
        this.classId = i;
        this.receiver = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0: {
                Activity activity = (Activity) this.receiver;
                // The dialog is dismissed before the settings screen starts. The start is skipped
                // for a finishing or destroyed activity, and a null activity never calls
                // startActivity.
                dialogInterface.dismiss();
                try {
                    if (!(activity != null && activity.isFinishing()) && !(activity != null && activity.isDestroyed())) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri fromParts = Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null);
                        Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", context1?.packageName, null)");
                        intent.setData(fromParts);
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                Function0 cancel = (Function0) this.receiver;
                Intrinsics.checkNotNullParameter(cancel, "$cancel");
                // Dismissal runs before cancel, and a null dialog is tolerated; a null function
                // already fails the check above.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                cancel.invoke();
                return;
            }
            default: {
                DialogFragment fragment = (AddStickerPackActivity.StickerPackNotAddedMessageFragment) this.receiver;
                // Dismisses the whole fragment rather than only the dialog interface passed in.
                fragment.dismiss();
                return;
            }
        }
    }
}
