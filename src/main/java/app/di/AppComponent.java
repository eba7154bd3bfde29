/*
 * Application-wide component holding three singletons: a private SharedPreferences file, the chat
 * database, and a chat repository built on that database. Each singleton comes from one
 * SwitchingProvider branch, chosen by an integer id. Each provider is wrapped in DoubleCheck, so
 * its value is created on the first get() and reused afterward. The application object receives
 * the preferences through injectApp, and retainedComponentBuilder starts the chain of child
 * components that all read these providers.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.ImmutableSet;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.classes.AppController;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.LocalDbModule_ProvideAppDatabaseFactory;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.database.Database;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.repository.ChatRepositoryWithDI;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

public final class AppComponent extends SingletonComponent {
    /**
     * Wraps the application context. Both the preferences branch and the database branch read
     * their context from it.
     */
    public final ApplicationContextModule appModule;
    public Provider<ChatRepositoryWithDI> chatRepositoryProvider;
    public final AppComponent self = this;
    public Provider<Database> databaseProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;

    public AppComponent(ApplicationContextModule appModule) {
        this.appModule = appModule;
        // Each provider is wrapped once so its value is built a single time.
        Provider provider = new SwitchingProvider<>(this, 0);
        this.sharedPreferencesProvider = DoubleCheck.provider(provider);
        Provider provider1 = new SwitchingProvider<>(this, 2);
        this.databaseProvider = DoubleCheck.provider(provider1);
        // Id 1 builds the repository by calling databaseProvider.get() at that moment, so the
        // repository uses the single memoized database.
        Provider provider2 = new SwitchingProvider<>(this, 1);
        this.chatRepositoryProvider = DoubleCheck.provider(provider2);
    }

    @Override
    public void injectApp(AppController appController) {
        appController.sharedPreferences = sharedPreferencesProvider.get();
    }

    @Override
    public Set<Boolean> getFlags() {
        // No flags are supplied; the returned set is empty and immutable.
        return ImmutableSet.of();
    }

    @Override
    public ViewModelComponentBuilder retainedComponentBuilder() {
        return new ViewModelComponentBuilder(self);
    }

    /**
     * One provider class serves all three singletons, and providerId picks the branch in get().
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent appComponent;
        public final int providerId;

        public SwitchingProvider(AppComponent appComponent, int providerId) {
            this.appComponent = appComponent;
            this.providerId = providerId;
        }

        @Override
        public T get() {
            switch (providerId) {
                case 0:
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    // Preferences are read from the file APP_PREFERENCES in private mode, so every
                    // consumer sees the same file.
                    SharedPreferences pref = context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(pref, "context.getSharedPrefere\u2026S\", Context.MODE_PRIVATE)");
                    return (T) pref;
                case 1 :
                    // This goes through the memoized database provider rather than calling branch
                    // 2 directly, so no second database object is built.
                    return (T) new ChatRepositoryWithDI(appComponent.databaseProvider.get());
                case 2 :
                    // The database factory needs the Application object, which is derived here
                    // from the module's context.
                    Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) LocalDbModule_ProvideAppDatabaseFactory.provideAppDatabase(application);
                default:
                    // Any id other than 0, 1 or 2 throws an AssertionError carrying the id.
                    throw new AssertionError(providerId);
            }
        }
    }
}
