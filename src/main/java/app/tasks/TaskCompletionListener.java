/*
 * Resumes a waiting coroutine when its Task completes. A failure resumes the handle with a failure
 * result, a cancellation cancels it with no cause, and a success resumes it with the task's
 * result.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import coroutines.SuspendHandle;
import kotlin.ResultKt;

public final class TaskCompletionListener<TResult> implements OnCompleteListener {
    public final SuspendHandle<Object> continuation;

    @Override
    public final void onComplete(Task task) {
        Object obj;
        // The exception is checked first, so a task that both failed and reports cancellation
        // resumes with its failure.
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                this.continuation.cancel(null);
            } else {
                SuspendHandle<Object> handle = this.continuation;
                obj = task.getResult();
                handle.resumeWith(obj);
            }
        } else {
            SuspendHandle<Object> handle = this.continuation;
            handle.resumeWith(ResultKt.createFailure(exception));
        }
    }

    public TaskCompletionListener(SuspendHandle<Object> handle) {
        this.continuation = handle;
    }
}
