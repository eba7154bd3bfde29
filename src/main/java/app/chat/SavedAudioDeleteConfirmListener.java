/*
 * Handles the buttons of a delete-confirmation dialog for one saved audio entry, identified by the
 * position fixed at construction. The positive button closes the dialog and, if the adapter
 * accepts the index, passes that entry of listOfFiles and its position to the adapter's
 * onDeleteRequest callback and logs an analytics event. If the index is rejected, an error toast
 * is shown instead. The negative button only dismisses.
 */
package app.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import model.AudioFile;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.SavedAudioStatusAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.functions.Function2;

public final class SavedAudioDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SavedAudioStatusAdapter adapter;
    public final int position;

    public SavedAudioDeleteConfirmListener(int i, SavedAudioStatusAdapter savedAudioStatusAdapter) {
        this.position = i;
        this.adapter = savedAudioStatusAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int position = this.position;
        SavedAudioStatusAdapter adapter = this.adapter;
        // Any button other than the positive or negative one is ignored and the dialog stays open.
        if (i != DialogInterface.BUTTON_NEGATIVE) {
            if (i == DialogInterface.BUTTON_POSITIVE) {
                // Dismissed before the delete steps, so the dialog closes even when the index is
                // rejected or a later step throws.
                dialogInterface.dismiss();
                Log.d("appdev", "deleteFileDialog: " + position);
                // Checked before the list lookup, so a position rejected here leads to the toast
                // instead of a get call.
                if (adapter.isValidIndex(position)) {
                    AudioFile audioFile = (AudioFile) adapter.listOfFiles.get(position);
                    try {
                        // When this callback is null, no delete is requested, but the analytics
                        // event below is still logged.
                        Function2 onDelete = adapter.onDeleteRequest;
                        if (onDelete != null) {
                            onDelete.invoke(audioFile, position);
                        }
                        String event;
                        String detail;
                        // API level 30 is Android 11, so the event and detail names split devices
                        // at that release.
                        if (Build.VERSION.SDK_INT >= 30) {
                            event = "saved_sticker_delete_fromList_above_11";
                            detail = "deletingSavedStatusabove11";
                        } else {
                            event = "saved_sticker_delete_fromList_under_11";
                            detail = "deletingSavedStatusUnder11";
                        }
                        ExtensionKt.logAnalyticsEvent(event, detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Activity context = adapter.context;
                    String string = context.getString(R.string.some_error_occurred_please_try_again);
                    ExtensionKt.showActivityToast(context, string);
                }
            }
        } else {
            dialogInterface.dismiss();
        }
    }
}
