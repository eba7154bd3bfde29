package app.di;

import factories.ViewModelFactories;
import generated.GeneratedComponent;
import app.ui.listeners.ActivityAction;
import app.ui.listeners.LauncherComponent;
import app.ui.listeners.PublicPrivacyComponent;

/**
 * Activity-level contract: activity injection, view-model factory entry point and fragment builder
 * access.
 */
public abstract class BaseComponent implements ActivityAction, LauncherComponent, PublicPrivacyComponent, ViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.f_2.a_2, GeneratedComponent {}
