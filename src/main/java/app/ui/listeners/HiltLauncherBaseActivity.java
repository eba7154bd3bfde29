/*
 * Launcher variant of the manual Hilt base. The constructor registers a LauncherContextListener
 * that performs injection, and generatedComponent lazily creates a single ActivityComponentManager
 * under a lock. The injected flag is public because that listener reads and sets it.
 */
package app.ui.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltLauncherBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltLauncherBaseActivity() {
        // Registered in the constructor, so it is in place before onCreate dispatches context
        // availability.
        addOnContextAvailableListener(new LauncherContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: volatile plus the inner re-check ensure only one manager is
        // built even under concurrent calls.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
