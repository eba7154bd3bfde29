package app.di;

/**
 * Exposes the map of view-model providers by class name.
 */
public abstract class ViewModelComponentBase implements factories.ViewModelFactory.MapEntryPoint, generated.GeneratedComponent {}
