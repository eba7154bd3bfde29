/*
 * Builder that creates a fresh ActivityRetainedComponent bound to the app component. AppComponent
 * hands it out from retainedComponentBuilder.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public final class ViewModelComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;

    public ViewModelComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(appComponent);
    }
}
