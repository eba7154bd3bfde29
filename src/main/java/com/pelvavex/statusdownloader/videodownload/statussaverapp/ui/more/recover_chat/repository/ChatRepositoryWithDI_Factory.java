/*
 * Dependency-injection factory for ChatRepositoryWithDI. The constructor and create only store the
 * Database provider; each get call fetches a Database from it and builds a repository through
 * newInstance.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.repository;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database;

import javax.inject.Provider;

public final class ChatRepositoryWithDI_Factory implements Provider {
    private final Provider<Database> databaseProvider;

    public ChatRepositoryWithDI_Factory(Provider<Database> provider) {
        this.databaseProvider = provider;
    }

    public static ChatRepositoryWithDI_Factory create(Provider<Database> provider) {
        return new ChatRepositoryWithDI_Factory(provider);
    }

    @Override
    public ChatRepositoryWithDI get() {
        // The provider is asked again on every call, and newInstance builds a new repository each
        // time, so no instance is shared.
        return newInstance(this.databaseProvider.get());
    }

    public static ChatRepositoryWithDI newInstance(Database database) {
        return new ChatRepositoryWithDI(database);
    }
}
