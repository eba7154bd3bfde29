/*
 * Click handler selected by type: 0 runs a snackbar action, and any other value forwards to
 * DirectMessageActivity.onItalicClick with the binding, the activity and the clicked view.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.DirectMessageActivity;

import app.binding.DirectMessageBinding;

import java.util.Objects;

public final class SnackbarActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public SnackbarActionClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }@Override public final void onClick(View view) {
        switch (this.type) {
            default: {
                DirectMessageActivity.onItalicClick((DirectMessageBinding) this.first, (DirectMessageActivity) this.second, view);
                return;
            }
            case 0: {
                // run the action's listener, then let the snackbar handle the click
                Snackbar snackbar = (Snackbar) this.first;
                View.OnClickListener actionClickListener = (View.OnClickListener) this.second;
                // The null check comes before the action listener runs, so a missing snackbar
                // fails without running the action; only afterwards is b called with 1.
                Objects.requireNonNull(snackbar);
                actionClickListener.onClick(view);
                snackbar.b(1);
            }
        }
    }
}
