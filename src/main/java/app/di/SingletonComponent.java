package app.di;

import javax.inject.Singleton;

/**
 * Application-wide contract; one instance per application.
 */
@Singleton
public abstract class SingletonComponent implements AppInjector, flags.FragmentContextFix.ContextFixEntryPoint, dagger.hilt.android.internal.managers.c_2.a_2, generated.GeneratedComponent {
}
