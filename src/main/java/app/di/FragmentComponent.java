package app.di;

import androidx.fragment.app.Fragment;

import builders.FragmentBuilder;

import com.google.android.play.core.appupdate.v_2;

/**
 * Holds the parents for a fragment component; the fragment field is not set here.
 */
public final class FragmentComponent implements FragmentBuilder {
    public final ActivityComponent activityComponent;
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public Fragment fragment;

    public FragmentComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, ActivityComponent activityComponent, v_2 unused) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }
}
