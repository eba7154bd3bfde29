/*
 * Builds a single-process data store from a producer function, a serializer and the given
 * migration list, which is wrapped into one initializer. Corrupt data is handled by a corruption
 * handler that throws, and work runs in the given scope.
 */
package androidx.datastore.core;

import com.google.android.play.core.appupdate.ViewBindings;

import java.util.List;

import coroutines.Scope;
import functions.NullaryFunction;
import app.datastore.ThrowingCorruptionHandler;
import storage.DataSerializer;
import storage.DataStoreHandle;
import utils.AppUtils;

public final class DataStoreFactory {
    public static final DataStoreHandle create(DataSerializer serializer, ViewBindings viewBindings, List list, Scope coroutineScope, NullaryFunction function0) {
        return new SingleProcessDataStore(function0, serializer, AppUtils.listOf(new DataMigrationInitializer$Companion$getInitializer$1(list, null)), new ThrowingCorruptionHandler(), coroutineScope);
    }
}
