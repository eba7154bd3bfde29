/*
 * Colors both buttons of an AlertDialog green when it is shown. Type picks whose dialog field is
 * read: 0 a GalleryAdapter's deleteDialog, 1 a SavedAudioStatusAdapter's deleteDialog, any other
 * value a RecoverChatActivity's dialog. The dialog passed to onShow is not used, so the owner's
 * field must already hold the shown dialog; if it is null nothing changes.
 */
package app.chat;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.SavedAudioStatusAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.RecoverChatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogColorListener implements DialogInterface.OnShowListener {
    public final int type;
    public final Object owner;
    public DialogColorListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }@Override
    public final void onShow(DialogInterface dialog) {
        switch (type) {
            default: {
                RecoverChatActivity activity = (RecoverChatActivity) owner;
                int code = RecoverChatActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog dialog2 = activity.dialog;
                if (dialog2 != null) {
                    // -1 is the positive button and -2 the negative; the color is resolved from
                    // the activity here, from adapter.activity for the gallery and from
                    // adapter.context for the audio adapter.
                    Button b = dialog2.getButton(-1);
                    if (b != null) b.setTextColor(ContextCompat.getColor(activity, R.color.color_green));
                }
                AlertDialog dialog3 = activity.dialog;
                if (dialog3 != null) {
                    Button b = dialog3.getButton(-2);
                    if (b != null) b.setTextColor(ContextCompat.getColor(activity, R.color.color_green));
                }
                return;
            }
            case 0: {
                GalleryAdapter adapter = (GalleryAdapter) owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                AlertDialog dialog2 = adapter.deleteDialog;
                if (dialog2 != null) {
                    Button b = dialog2.getButton(-1);
                    if (b != null) b.setTextColor(ContextCompat.getColor(adapter.activity, R.color.color_green));
                }
                AlertDialog dialog3 = adapter.deleteDialog;
                if (dialog3 != null) {
                    Button b = dialog3.getButton(-2);
                    if (b != null) b.setTextColor(ContextCompat.getColor(adapter.activity, R.color.color_green));
                }
                return;
            }
            case 1: {
                SavedAudioStatusAdapter adapter = (SavedAudioStatusAdapter) owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                AlertDialog dialog2 = adapter.deleteDialog;
                if (dialog2 != null) {
                    Button b = dialog2.getButton(-1);
                    if (b != null) b.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_green));
                }
                AlertDialog dialog3 = adapter.deleteDialog;
                if (dialog3 != null) {
                    Button b = dialog3.getButton(-2);
                    if (b != null) b.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_green));
                }
                return;
            }
        }
    }
}
