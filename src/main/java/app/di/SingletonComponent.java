/*
 * Root abstract type of the app-wide component. It is marked singleton and joins the
 * application-injection, flag-source and retained-builder entry points.
 */
package app.di;

import javax.inject.Singleton;

@Singleton
public abstract class SingletonComponent implements AppInjector, fragment.flags.ContextUtils.FlagSource, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
