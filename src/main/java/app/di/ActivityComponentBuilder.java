/*
 * Sits between the retained component and an activity component. It keeps the app and retained
 * parents and records the activity, and build() hands all three to a new ActivityComponent.
 */
package app.di;

import android.app.Activity;

/**
 * Holds the parents needed to build an activity component; the activity is set later through
 * activity().
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public Activity activity;

    public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        // If activity() was never called, null is passed through as the activity.
        return new ActivityComponent(appComponent, retainedComponent, activity);
    }
}
