package app.di;

import androidx.lifecycle.SavedStateHandle;

import builders.ViewModelBuilder;

import com.google.android.play.core.appupdate.v_2;

import lifecycle.ViewModelLifecycle;

/**
 * Collects a saved-state handle and lifecycle for a view-model component; both start null until
 * set.
 */
public final class ViewModelBuilderImpl implements ViewModelBuilder {
  public final AppComponent appComponent;
  public final ActivityRetainedComponent retainedComponent;
  public SavedStateHandle savedStateHandle;
  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelBuilderImpl(AppComponent appComponent, ActivityRetainedComponent retainedComponent, v_2 unused) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

}
