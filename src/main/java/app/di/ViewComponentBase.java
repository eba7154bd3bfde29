package app.di;

/**
 * Fragment-level contract covering the base fragment and every older-status fragment.
 */
public abstract class ViewComponentBase implements fragments.BaseSecondFragmentInjector, olderstatus.OlderAudioBStatusInjector, olderstatus.OlderAudioStatusInjector, olderstatus.OlderImageBStatusInjector, olderstatus.OlderImageStatusInjector, olderstatus.OlderVideoBStatusInjector, olderstatus.OlderVideoStatusInjector, factories.ViewModelFactories.FragmentEntryPoint, generated.GeneratedComponent {}
