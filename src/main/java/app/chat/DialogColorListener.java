package app.chat;

import android.content.DialogInterface;
import android.widget.Button;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.SavedAudioStatusAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.RecoverChatActivity;

/**
 * Colours both dialog buttons green when shown; type selects whose dialog is used.
 */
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
                a.e.s(activity, "this$0");
                androidx.appcompat.app.j_2 dialog2 = activity.dialog;
                if (dialog2 != null) {
                    // -1 and -2 are the positive and negative button IDs; each colour is set only
                    // if the dialog and button exist.
                    Button b = dialog2.g(-1);
                    if (b != null) b.setTextColor(b0.a_2.b(activity, R.color.color_green));
                }
                androidx.appcompat.app.j_2 dialog3 = activity.dialog;
                if (dialog3 != null) {
                    Button b = dialog3.g(-2);
                    if (b != null) b.setTextColor(b0.a_2.b(activity, R.color.color_green));
                }
                return;
            }
            // Uses the adapter's delete dialog and the adapter's activity for the colour.
            case 0: {
                GalleryAdapter adapter = (GalleryAdapter) owner;
                a.e.s(adapter, "this$0");
                androidx.appcompat.app.j_2 dialog2 = adapter.deleteDialog;
                if (dialog2 != null) {
                    Button b = dialog2.g(-1);
                    if (b != null) b.setTextColor(b0.a_2.b(adapter.activity, R.color.color_green));
                }
                androidx.appcompat.app.j_2 dialog3 = adapter.deleteDialog;
                if (dialog3 != null) {
                    Button b = dialog3.g(-2);
                    if (b != null) b.setTextColor(b0.a_2.b(adapter.activity, R.color.color_green));
                }
                return;
            }
            // Uses the saved audio adapter's dialog and context.
            case 1: {
                SavedAudioStatusAdapter adapter = (SavedAudioStatusAdapter) owner;
                a.e.s(adapter, "this$0");
                androidx.appcompat.app.j_2 dialog2 = adapter.dialog;
                if (dialog2 != null) {
                    Button b = dialog2.g(-1);
                    if (b != null) b.setTextColor(b0.a_2.b(adapter.context, R.color.color_green));
                }
                androidx.appcompat.app.j_2 dialog3 = adapter.dialog;
                if (dialog3 != null) {
                    Button b = dialog3.g(-2);
                    if (b != null) b.setTextColor(b0.a_2.b(adapter.context, R.color.color_green));
                }
                return;
            }
        }
    }
}
