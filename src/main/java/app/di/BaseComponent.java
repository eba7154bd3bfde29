/*
 * Abstract type combining the activity-level contracts: injection methods for the base, launcher
 * and privacy activities, plus the Hilt entry points for view-model factories and fragment
 * builders. ActivityComponent implements them all.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.ui.listeners.ActivityAction;
import app.ui.listeners.LauncherComponent;
import app.ui.listeners.PublicPrivacyComponent;

public abstract class BaseComponent implements ActivityAction, LauncherComponent, PublicPrivacyComponent, DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, GeneratedComponent {}
