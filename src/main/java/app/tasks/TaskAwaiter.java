/*
 * Lets a coroutine wait on a Play services Task. A finished task yields its result at once or
 * throws its exception or a cancellation. A pending task registers a completion listener on the
 * direct executor and returns the suspend handle's result, which may be the suspension marker.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.Continuation2;
import coroutines.SuspendHandleImpl;
import utils.AppUtils;

public final class TaskAwaiter {
    public static final <T> Object awaitTask(Task<T> task, Continuation2<? super T> continuation2) {
        try {
            Object result;
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    // The exception is checked before cancellation, so a failed task throws its
                    // own error rather than a CancellationException.
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                result = task.getResult();
            } else {
                SuspendHandleImpl handle = new SuspendHandleImpl<>(AppUtils.intercepted(continuation2), 1);
                handle.initCancellability();
                // The listener resumes the handle on whichever thread completes the task, because
                // DirectExecutor runs it inline.
                task.addOnCompleteListener(DirectExecutor.INSTANCE, new TaskCompletionListener(handle));
                result = handle.getResult();
                CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            return result;
        } catch (Throwable thrown) {
            // Any thrown value, checked or not, propagates unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
