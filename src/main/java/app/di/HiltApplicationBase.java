/*
 * Application base that owns the app-wide component and injects the application once at startup.
 * The component manager creates the AppComponent, from a module wrapping this application, the
 * first time generatedComponent() is called.
 */
package app.di;

import app.BaseApplication;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.classes.AppController;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltApplicationBase extends BaseApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(HiltApplicationBase.this));
        }
    });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to one pass even if onCreate runs again. The cast requires the
        // concrete application to be an AppController; otherwise it throws a ClassCastException.
        if (!injected) {
            injected = true;
            ((AppInjector)generatedComponent()).injectApp((AppController) this);
        }
        // Injection happens before the parent's onCreate, so the fields are already set when that
        // code runs.
        super.onCreate();
    }
}
