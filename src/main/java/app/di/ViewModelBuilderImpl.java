/*
 * Builder for the view-model component; ActivityComponent creates one for each factory it builds.
 * It keeps the app and retained parents and passes the saved-state handle into a new
 * ViewModelComponentImpl.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

/**
 * Collects the saved-state handle for a view-model component; it starts null until set.
 */
public final class ViewModelBuilderImpl implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
  public final AppComponent appComponent;
  public final ActivityRetainedComponent retainedComponent;
  public SavedStateHandle savedStateHandle;

  public ViewModelBuilderImpl(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public ViewModelBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
    return this;
  }

  @Override
  public ViewModelComponentImpl build() {
    // The handle set last is used. If savedStateHandle() was never called, the handle is null and
    // the view models receive null.
    return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle);
  }

}
