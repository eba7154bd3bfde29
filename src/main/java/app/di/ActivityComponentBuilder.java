package app.di;

import android.app.Activity;

import builders.ActivityBuilder;

import com.google.android.play.core.appupdate.v_2;

/**
 * Holds the parents needed to build an activity component; the activity field is not set here.
 */
public final class ActivityComponentBuilder implements ActivityBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public Activity activity;

    public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent, v_2 unused) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }
}
