/*
 * Handles data store corruption by rethrowing the given CorruptionException. The continuation is
 * never resumed, and the failure reaches the reader instead of data being replaced.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;

import corruption.CorruptionHandler;
import coroutines.Continuation2;

public final class ThrowingCorruptionHandler<T> implements CorruptionHandler<T> {
    @Override
    public Object handleCorruption(CorruptionException corruptionException,
      Continuation2<? super T> continuation) throws CorruptionException {
        throw corruptionException;
    }
}
