/*
 * One dialog click listener class with three behaviours chosen by classId, where receiver is cast
 * to a type that depends on the mode. Mode 0 reports cancellation to a PermissionCallback. Mode 1
 * opens the app details settings for an Activity. Every other id serves a sticker-pack-not-added
 * fragment: it opens a store page for whichever of the two packages named in WhitelistCheck is
 * installed.
 */
package app.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.online_sticker.WhitelistCheck;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.AddStickerPackActivity;

public final class RationaleDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The receiver passed with it must match that branch's cast, or
     * onClick throws ClassCastException.
     */
    public final int classId;
    public final Object receiver;

    public RationaleDialogClickListener(Object obj, int i) {
        this.classId = i;
        this.receiver = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.classId) {
            case 0: {
                PermissionDialogHelper.PermissionCallback permissionCallback = (PermissionDialogHelper.PermissionCallback) this.receiver;
                // The callback may be null; the dialog is dismissed either way.
                if (permissionCallback != null) {
                    permissionCallback.onPermissionCancelled();
                }
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                Activity activity = (Activity) this.receiver;
                // A null activity fails this check before the dialog is dismissed.
                Intrinsics.checkNotNullParameter(activity, "$this_showSettingsDialog");
                dialogInterface.dismiss();
                try {
                    // The package-scheme URI points at this app's own details page, and a failure
                    // to start the screen is printed rather than thrown.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri fromParts = Uri.fromParts("package", activity.getPackageName(), null);
                    Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", packageName, null)");
                    intent.setData(fromParts);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                AddStickerPackActivity.StickerPackNotAddedMessageFragment fragment = (AddStickerPackActivity.StickerPackNotAddedMessageFragment) this.receiver;
                // A detached fragment has no activity, and the click then does nothing.
                if (fragment.getActivity() != null) {
                    PackageManager packageManager = fragment.getActivity().getPackageManager();
                    boolean consumerInstalled = WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME,
                            packageManager);
                    boolean businessInstalled = WhitelistCheck.isPackageInstalled(WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME,
                            packageManager);
                    String url;
                    // Both variants installed: open the developer page instead of a single listing
                    if (consumerInstalled && businessInstalled) {
                        url = "https://play.google.com/store/apps/developer?id=WhatsApp+LLC";
                    } else {
                        StringBuilder builder;
                        String packageName;
                        if (consumerInstalled) {
                            builder = new StringBuilder();
                            builder.append("http://play.google.com/store/apps/details?id=");
                            packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
                        } else {
                            // With neither package installed, no page is opened.
                            if (!businessInstalled) {
                                return;
                            }
                            builder = new StringBuilder();
                            builder.append("http://play.google.com/store/apps/details?id=");
                            packageName = WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME;
                        }
                        // When exactly one package is installed, the URL is the details prefix
                        // followed by that package name.
                        url = builder.append(packageName).toString();
                    }
                    fragment.openUrl(url);
                }
                return;
            }
        }
    }
}
