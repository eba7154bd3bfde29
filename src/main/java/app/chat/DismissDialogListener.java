/*
 * Dialog button handler: for type 0 it dismisses the dialog and then runs the delete action held
 * in target; for any other type target is a MessageDialogFragment, dismissed whichever button was
 * pressed.
 */
package app.chat;

import android.content.DialogInterface;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.whatsapp.activities.AddStickerPackActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public DismissDialogListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }@Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            default: {
                AddStickerPackActivity.MessageDialogFragment fragment = (AddStickerPackActivity.MessageDialogFragment) target;
                fragment.dismiss();
                return;
            }
            case 0: {
                Function0 delete = (Function0) target;
                Intrinsics.checkNotNullParameter(delete, "$delete");
                // Dismissal comes first so the dialog is gone before delete runs; a null dialog
                // skips only the dismissal.
                if (dialog != null) dialog.dismiss();
                delete.invoke();
                return;
            }
        }
    }
}
