/*
 * Colours the positive and negative buttons of an alert dialog green when it appears. One listener
 * class serves two callers: the type code chosen at construction says whether target is an
 * ImageOlderStatusViewAdapter that holds its own dialog, or an activity whose dialog comes from
 * the shared confirm-dialog getter in ExtensionKt.
 */
package app.chat;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.ImageOlderStatusViewAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Picks the branch in onShow: 0 means target is an ImageOlderStatusViewAdapter, and any other
     * value means target is an AppCompatActivity. If type and target do not match, the cast throws
     * ClassCastException when the dialog shows.
     */
    public final int type;
    /**
     * Typed as Object so that one class can hold either kind of target. The target supplies the
     * dialog in case 0 and the Context used to resolve the colour.
     */
    public final Object target;

    public DialogShowListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Tints the positive (-1) and negative (-2) buttons once the dialog is shown.
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The dialogInterface argument is not read. Each branch fetches the dialog again from its
        // own source, so the buttons are looked up on whatever dialog that source returns at show
        // time.
        switch (this.type) {
            case 0: {
                ImageOlderStatusViewAdapter adapter = (ImageOlderStatusViewAdapter) this.target;
                AlertDialog dialog = adapter.getAlertDialog();
                if (dialog != null) {
                    Button button = dialog.getButton(-1);
                    if (button != null) {
                        button.setTextColor(ContextCompat.getColor(adapter.getActivity(), R.color.color_green));
                    }
                }
                // The getter is called a second time instead of reusing dialog, so each button has
                // its own null check. A null dialog or a missing button only skips that one tint.
                AlertDialog dialog1 = adapter.getAlertDialog();
                if (dialog1 != null) {
                    Button button = dialog1.getButton(-2);
                    if (button != null) {
                        button.setTextColor(ContextCompat.getColor(adapter.getActivity(), R.color.color_green));
                    }
                }
                return;
            }
            // Covers every type other than 0; for example, type 1 and type 5 both land here.
            default: {
                AppCompatActivity activity = (AppCompatActivity) this.target;
                // The dialog is read through a static getter, so this listener keeps no reference
                // to it between calls.
                AlertDialog dialog = ExtensionKt.getConfirmDialog();
                if (dialog != null) {
                    Button button = dialog.getButton(-1);
                    if (button != null) {
                        button.setTextColor(ContextCompat.getColor(activity, R.color.color_green));
                    }
                }
                AlertDialog dialog1 = ExtensionKt.getConfirmDialog();
                if (dialog1 != null) {
                    Button button = dialog1.getButton(-2);
                    if (button != null) {
                        button.setTextColor(ContextCompat.getColor(activity, R.color.color_green));
                    }
                }
                return;
            }
        }
    }
}
