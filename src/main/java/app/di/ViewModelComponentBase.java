/*
 * Abstract type joining Hilt's view-model map entry point and view-model component contracts,
 * implemented by ViewModelComponentImpl.
 */
package app.di;

public abstract class ViewModelComponentBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {}
