/*
 * Retained-scope component. It creates one activity-retained lifecycle object on first request and
 * returns that same object every time after. It also creates activity component builders that
 * carry this component as their retained parent.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponent extends AppComponentBase {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent self = this;
    public Provider<ActivityRetainedLifecycle> cachedProvider;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        Provider provider = new SwitchingProvider<>(appComponent, this, 0);
        // Wrap the provider once so the lifecycle is created a single time.
        this.cachedProvider = DoubleCheck.provider(provider);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(appComponent, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The first call creates the lifecycle through SwitchingProvider, and later calls return
        // that same object.
        return cachedProvider.get();
    }

    /**
     * Each get() creates a new lifecycle object; the single-instance behaviour comes only from the
     * DoubleCheck wrapper in the constructor.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, int id) {
        }

        @Override
        public T get() {
            return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }
}
