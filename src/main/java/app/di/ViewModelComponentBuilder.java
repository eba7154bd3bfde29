package app.di;

import builders.RetainedBuilder;

import com.google.android.play.core.appupdate.v_2;

/**
 * Builds retained components from the application component alone.
 */
public final class ViewModelComponentBuilder implements RetainedBuilder {
    public final AppComponent appComponent;

    public ViewModelComponentBuilder(AppComponent appComponent, v_2 unused) {
        this.appComponent = appComponent;
    }
}
