/*
 * Answers dialog button presses for two confirmations selected by type. For type 0, first is a
 * row's GalleryViewHolder and second its GalleryAdapter; the positive button deletes the row's
 * file from disk and the media index, drops it from the adapter's files list, reports the path
 * through onDeleteFile and animates the row away. Any other type passes a RecoverChatActivity and
 * a Chat to RecoverChatActivity.onChatDialogClick together with the dialog and button.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.GalleryAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.RecoverChatActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import model.MediaItem;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public DeleteConfirmListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }@Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            default: {
                RecoverChatActivity.onChatDialogClick((RecoverChatActivity) first, (Chat) second, dialog, which);
                return;
            }
            case 0: {
                GalleryAdapter.GalleryViewHolder holder = (GalleryAdapter.GalleryViewHolder) first;
                GalleryAdapter adapter = (GalleryAdapter) second;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                // Negative dismisses; positive dismisses and deletes; any other button value
                // returns and leaves the dialog open.
                if (which != -2) { // DialogInterface.BUTTON_NEGATIVE
                    if (which != -1) { // DialogInterface.BUTTON_POSITIVE
                        return;
                    } else {
                        dialog.dismiss();
                        // The position is read after dismissing and checked against files; a stale
                        // or -1 position shows an error toast instead.
                        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
                        if (adapter.isValidIndex(absoluteAdapterPosition)) {
                            Object modelNoSuchFile = adapter.files.get(absoluteAdapterPosition);
                            Intrinsics.checkNotNullExpressionValue(modelNoSuchFile, "listOfFiles[index]");
                            MediaItem deleteFile = (MediaItem) modelNoSuchFile;
                            try {
                                // An exception anywhere in this block is printed and skips the
                                // remaining steps, so the row stays listed when it happens before
                                // the removal.
                                ExtensionKt.logAnalyticsEvent("saved_sticker_delete_fromList_under_11", "deletingSavedStatusUnder11");
                                File sourceFile = deleteFile.getFile();
                                Context deleteContext = adapter.activity;
                                Intrinsics.checkNotNullParameter(sourceFile, "sourceFile");
                                Intrinsics.checkNotNullParameter(deleteContext, "context");
                                try {
                                    if (sourceFile.exists()) {
                                        // On API 29 and up, MediaStore Files rows whose
                                        // relative_path equals the file's path are deleted before
                                        // the File itself; older releases delete only the File.
                                        // Failures here are printed and the flow goes on.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            Uri contentUri = MediaStore.Files.getContentUri("external");
                                            deleteContext.getContentResolver()
                                                    .delete(contentUri, "relative_path=?", new String[] { sourceFile.getPath() });
                                        }
                                        sourceFile.delete();
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                File modelDeleteFile = deleteFile.getFile();
                                modelDeleteFile.delete();
                                Activity context = adapter.activity;
                                String absolutePath = deleteFile.getFile().getAbsolutePath();
                                Intrinsics.checkNotNullExpressionValue(absolutePath, "model.filePath.absolutePath");
                                Intrinsics.checkNotNullParameter(context, "context");
                                try {
                                    // Scanning the path after deletion lets the media scanner
                                    // update its entry for the file; no MIME type or completion
                                    // callback is passed.
                                    MediaScannerConnection.scanFile(context, new String[] { absolutePath }, null, null);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                // The index is checked again right before removal; files.remove
                                // shifts later rows up, onDeleteFile gets the absolute path when
                                // set, and notifyItemRemoved at the same index animates only that
                                // row.
                                if (adapter.isValidIndex(absoluteAdapterPosition)) {
                                    adapter.files.remove(absoluteAdapterPosition);
                                    Function1<String, Unit> onSendClick = adapter.onDeleteFile;
                                    if (onSendClick != null) {
                                        String absoluteSendMediaFile = deleteFile.getFile().getAbsolutePath();
                                        Intrinsics.checkNotNullExpressionValue(absoluteSendMediaFile, "model.filePath.absolutePath");
                                        onSendClick.invoke(absoluteSendMediaFile);
                                    }
                                    adapter.notifyItemRemoved(absoluteAdapterPosition);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An invalid position reaches here with the dialog already dismissed.
                            Activity context = adapter.activity;
                            String string = context.getString(R.string.some_error_occurred_please_try_again);
                            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ccurred_please_try_again)");
                            ExtensionKt.showActivityToast(context, string);
                        }
                    }
                } else dialog.dismiss();
                return;
            }
        }
    }
}
