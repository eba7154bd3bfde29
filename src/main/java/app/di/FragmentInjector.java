/*
 * Fragment-level injector. Each load or inject method sets the sharedPreferences field of one
 * fragment type from the app-wide memoized provider. As a result, all these fragments and the
 * activities share one SharedPreferences instance. Requests for a view-model factory are delegated
 * up to the owning activity component, so fragments get the same view-model keys and builder
 * wiring as their activity.
 */
package app.di;

import androidx.fragment.app.Fragment;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.BaseSecondFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioBStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageBStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoBStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoStatusFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentInjector extends ViewComponentBase {
    public final ActivityComponent activityComponent;
    public final AppComponent appComponent;

    public FragmentInjector(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, Fragment fragment) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The fragment's factory is built from the activity's application and key set. Each call
        // still creates a new factory object.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void loadAudioStatus(OlderAudioStatusFragment olderAudioStatusFragment) {
        // Every method below follows the same pattern: get() returns the instance created by the
        // first request made anywhere in the app.
        olderAudioStatusFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void loadVideoBStatus(OlderVideoBStatusFragment olderVideoBStatusFragment) {
        olderVideoBStatusFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void loadImageBStatus(OlderImageBStatusFragment olderImageBStatusFragment) {
        olderImageBStatusFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void loadAudioBStatus(OlderAudioBStatusFragment olderAudioBStatusFragment) {
        olderAudioBStatusFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void injectBaseSecondFragment(BaseSecondFragment baseSecondFragment) {
        // The base second fragment type receives the same instance as the specific fragment types.
        baseSecondFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void loadImageStatus(OlderImageStatusFragment olderImageStatusFragment) {
        olderImageStatusFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }

    @Override
    public void loadVideoStatus(OlderVideoStatusFragment olderVideoStatusFragment) {
        // No method depends on call order. Injecting the same fragment twice simply reassigns the
        // identical instance.
        olderVideoStatusFragment.sharedPreferences = appComponent.sharedPreferencesProvider.get();
    }
}
