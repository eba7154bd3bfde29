package app.di;

/**
 * Contract for the component that survives configuration changes.
 */
public abstract class AppComponentBase implements components.RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, generated.GeneratedComponent {}
