/*
 * Wraps an InputConnection so that committed content, such as an image sent by a keyboard, is
 * offered to a listener first. The wrapped connection receives it only when the listener returns
 * false.
 */
package input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.older.listeners.FragmentRefreshListener2;

public class ContentCommitConnection extends InputConnectionWrapper {
    public final CommitContentListener callback;

    public ContentCommitConnection(InputConnection inputConnection, boolean mutable, CommitContentListener callback) {
        super(inputConnection, mutable);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        final CommitContentListener listener = this.callback;
        // The listener gets null when the info is null or the device is below API 25, never a
        // legacy wrapper.
        InputContentCompat info = inputContentInfo != null && Build.VERSION.SDK_INT >= 25
                ? new InputContentCompat(new InputContentCompat.Api25InputContentInfo(inputContentInfo)) : null;
        // The stored callback must be a FragmentRefreshListener2; a true result consumes the
        // content and skips the wrapped connection.
        if (((FragmentRefreshListener2) listener).commitContent(info, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
