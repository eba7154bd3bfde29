/*
 * Builds the property delegate for a preferences data store. Defaults are filled in for each
 * argument whose flag bit is set in the mask.
 */
package androidx.datastore.preferences;

import java.util.Objects;

import common.Checks;
import coroutines.CoroutineLauncher;
import coroutines.DispatcherProvider;
import coroutines.JobHandle;
import coroutines.Scope;
import coroutines.ScopeHelper;
import functions.UnaryFunction;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import properties.ReadableProperty;

public final class PreferencesDataStoreDelegate {

    public static ReadableProperty preferencesDataStore (String str, UnaryFunction function1, Scope coroutineScope, int i) {
        Scope scope = coroutineScope;
        UnaryFunction produceMigrations;
        // Bit value 4 in the mask discards the passed migrations producer and uses the default
        // one. For example, i = 12 sets both bits and replaces both arguments, while i = 0 keeps
        // both as passed.
        if ((i & 4) != 0) {
            produceMigrations = PreferenceDataStoreDelegateKt$preferencesDataStore$1.INSTANCE;
        } else {
            produceMigrations = function1;
        }
        // Bit value 8 discards the passed scope and builds a new one from the IO dispatcher
        // combined with a job. Each call with this bit set therefore gets its own scope.
        if ((i & 8) != 0) {
            DispatcherProvider dispatchers = DispatcherProvider.INSTANCE;
            CoroutineDispatcher dispatcher = DispatcherProvider.IO;
            JobHandle job = CoroutineLauncher.createJob(null, 1);
            Objects.requireNonNull(dispatcher);
            scope = ScopeHelper.createScope(CoroutineContext.Element.DefaultImpls.plus(dispatcher, job));
        }
        Checks.checkParameter(produceMigrations, "produceMigrations");
        Checks.checkParameter(scope, "scope");
        return new PreferenceDataStoreSingletonDelegate(str, produceMigrations, scope);
    }
}
