/*
 * Adapts LocalDbModule.provideAppDatabase to the javax.inject Provider interface. get() pulls an
 * Application from the wrapped provider and builds a Database through the module on every call.
 * Nothing is cached in this class, so keeping a single database instance depends on whoever holds
 * this provider.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat;

import android.app.Application;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database;

import java.util.Objects;

import javax.inject.Provider;

public final class LocalDbModule_ProvideAppDatabaseFactory implements Provider {
    private final Provider<Application> applicationProvider;

    public LocalDbModule_ProvideAppDatabaseFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    public static LocalDbModule_ProvideAppDatabaseFactory create(Provider<Application> provider) {
        return new LocalDbModule_ProvideAppDatabaseFactory(provider);
    }

    public static Database provideAppDatabase(Application application) {
        Database provideAppDatabase = LocalDbModule.INSTANCE.provideAppDatabase(application);
        // A null from the module throws NullPointerException here instead of reaching the caller.
        Objects.requireNonNull(provideAppDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return provideAppDatabase;
    }

    @Override // javax.inject.Provider
    public Database get() {
        return provideAppDatabase(this.applicationProvider.get());
    }
}
