package app.ui.listeners;

import androidx.lifecycle.n0_2;

/**
 * Hilt base for the launcher that creates its component lazily and injects through
 * LauncherContextListener.
 */
public abstract class HiltLauncherBaseActivity extends androidx.appcompat.app.k_2 implements t9.b_2 {

    /**
     * Volatile with the lock so the double-checked creation is safe across threads.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltLauncherBaseActivity() {
        addOnContextAvailableListener(new LauncherContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public n0_2.b_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models get Hilt dependencies.
        return q9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
