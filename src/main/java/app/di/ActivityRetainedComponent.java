package app.di;

import builders.ActivityBuilder;

import com.google.android.play.core.appupdate.v_2;

import factories.RetainedLifecycleImpl;
import lifecycle.RetainedLifecycle;
import providers.CachingProvider;

import javax.inject.Provider;

/**
 * Component that outlives configuration changes and owns one retained lifecycle.
 */
public final class ActivityRetainedComponent extends AppComponentBase {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent self = this;
    public Provider<RetainedLifecycle> cachedProvider;

    public ActivityRetainedComponent(AppComponent appComponent, v_2 unused) {
        this.appComponent = appComponent;
        Provider provider = new SwitchingProvider<>(appComponent, this, 0);
        Object empty = CachingProvider.EMPTY;
        // Wrap the provider once so the lifecycle is created a single time.
        this.cachedProvider = !(provider instanceof CachingProvider) ? new CachingProvider<>(provider) : provider;
    }

    @Override
    public ActivityBuilder b() {
        // New activity builders share this retained component, so activities recreated on rotation
        // see the same lifecycle.
        return new ActivityComponentBuilder(appComponent, self, null);
    }

    @Override
    public RetainedLifecycle a() {
        return cachedProvider.get();
    }

    /**
     * Only one binding exists here, so the id is ignored and every call builds a new lifecycle;
     * caching happens in the wrapper.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, int id) {
        }

        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
