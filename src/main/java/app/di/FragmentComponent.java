/*
 * Acts as the builder for the fragment-level injector. It keeps the app, retained and activity
 * parents and takes the fragment through fragment(); build() then returns a new FragmentInjector.
 */
package app.di;

import androidx.fragment.app.Fragment;

/**
 * Holds the parents for a fragment component; the fragment is set later through fragment().
 */
public final class FragmentComponent implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final ActivityComponent activityComponent;
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public Fragment fragment;

    public FragmentComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponent fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentInjector build() {
        // Each build() creates a separate injector, and a fragment that was never set is passed as
        // null.
        return new FragmentInjector(appComponent, retainedComponent, activityComponent, fragment);
    }
}
