/*
 * Supplies one preference data store per delegate instance, created lazily the first time the
 * property is read on a Context. That first read, under the lock, takes the application context
 * and runs the migrations producer on it. It then creates the store in the shared scope. Later
 * reads return the cached handle without locking.
 */
package androidx.datastore.preferences;

import android.content.Context;

import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import java.util.List;

import common.Checks;
import coroutines.Scope;
import functions.UnaryFunction;
import prefs.PreferenceSet;
import properties.ReadableProperty;
import reflect.PropertyInfo;
import storage.DataStoreHandle;
import storage.Migration;

public final class PreferenceDataStoreSingletonDelegate implements ReadableProperty {
    public final Scope scope;
    public final String name;
    /**
     * Volatile, so a read outside the lock sees a fully published handle. It stays null until the
     * first getValue call.
     */
    public volatile DataStoreHandle<PreferenceSet> cachedDataStore;
    public final Object lock;
    public final UnaryFunction<Context, List<Migration<PreferenceSet>>> produceMigrations;

    public PreferenceDataStoreSingletonDelegate(String str, UnaryFunction function1, Scope coroutineScope) {
        this.name = str;
        this.produceMigrations = function1;
        this.scope = coroutineScope;
        this.lock = new Object();
    }

    @Override
    public Object getValue(Object obj, PropertyInfo property) {
        Checks.checkParameter((Context) obj, "thisRef");
        Checks.checkParameter(property, "property");
        // The unlocked fast path returns at once once the store exists, so the lock is only
        // contended during first creation.
        DataStoreHandle<PreferenceSet> dataStore = this.cachedDataStore;
        if (dataStore == null) {
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have created the store
                // between the unlocked read and taking the lock. Without this check, two stores
                // could be built.
                if (this.cachedDataStore == null) {
                    // The application context, not the caller's context, is passed to migrations
                    // and to the store. This keeps an activity from being held for the store's
                    // lifetime.
                    Context applicationContext = ((Context) obj).getApplicationContext();
                    UnaryFunction<Context, List<Migration<PreferenceSet>>> function1 = this.produceMigrations;
                    Checks.checkValue(applicationContext, "applicationContext");
                    this.cachedDataStore = PreferenceDataStoreFactory.create(null, function1.invoke(applicationContext), this.scope, new PreferenceDataStoreSingletonDelegate$getValue$1$1(applicationContext, this));
                }
                dataStore = this.cachedDataStore;
                Checks.checkNotNull(dataStore);
            }
        }
        return dataStore;
    }
}
