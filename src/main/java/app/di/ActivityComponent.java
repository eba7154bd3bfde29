/*
 * Per-activity injector. It gives each supported activity the app-wide SharedPreferences held by
 * its AppComponent, and it creates the view-model factory and the fragment builders for that
 * activity. The retained component it receives is passed on unchanged to the view-model and
 * fragment builders, so they all share one retained scope.
 */
package app.di;

import android.app.Activity;

import com.google.common.collect.ImmutableSet;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.LauncherActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.PublicPrivacyActivity;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.ChatViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class ActivityComponent extends BaseComponent {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final ActivityComponent self = this;

    public ActivityComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory from three parts: the application, a one-element key set
        // naming the chat view model, and a fresh ViewModelBuilderImpl. The key set marks which
        // view models the factory treats as injected.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), ImmutableSet.of(ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide()), new ViewModelBuilderImpl(appComponent, retainedComponent));
    }

    @Override
    public void attach(BaseActivity baseActivity) {
        // The provider is memoized in AppComponent, so every activity receives the same
        // SharedPreferences instance.
        baseActivity.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void injectPublicPrivacy(PublicPrivacyActivity publicPrivacyActivity) {
        publicPrivacyActivity.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void injectLauncher(LauncherActivity launcherActivity) {
        launcherActivity.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public FragmentComponent fragmentComponentBuilder() {
        // Each call returns a new fragment builder. Passing self lets fragments reach this
        // activity's view-model factory.
        return new FragmentComponent(appComponent, retainedComponent, self);
    }
}
