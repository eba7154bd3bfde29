/*
 * Callback shape through which a suspended computation resumes with a result, plus its context.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface Continuation2<T> {
    void resumeWith(Object o);
    CoroutineContext getContext();
}
