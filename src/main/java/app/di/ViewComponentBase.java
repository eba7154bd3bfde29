/*
 * Abstract type grouping every fragment injection contract with Hilt's fragment view-model entry
 * point. FragmentInjector implements it, which is how one injector serves all the listed fragment
 * types.
 */
package app.di;

public abstract class ViewComponentBase implements BaseSecondFragmentInjector, app.older.listeners.OlderAudioBStatusInjector, app.older.listeners.OlderAudioStatusInjector, app.older.listeners.OlderImageBStatusInjector, app.older.listeners.OlderImageStatusInjector, app.older.listeners.OlderVideoBStatusInjector, app.older.listeners.OlderVideoStatusInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {}
