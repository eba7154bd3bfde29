/*
 * Base type that gathers the Hilt interfaces an activity-retained component must implement.
 * ActivityRetainedComponent supplies the methods.
 */
package app.di;

public abstract class AppComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {}
