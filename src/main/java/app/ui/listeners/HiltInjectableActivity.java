/*
 * Base activity that performs Hilt field injection itself. Both constructors register a
 * context-available callback that calls inject(). inject() attaches the activity once to the
 * component obtained from a lazily created ActivityComponentManager. The default ViewModel factory
 * is wrapped by Hilt's activity factory. inject() casts this to BaseActivity, so only BaseActivity
 * subclasses can use it.
 */
package app.ui.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltInjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * volatile so that the double-checked creation in componentManager() publishes a fully built
     * manager to every thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes injection happen at most once, even if the context callback fires again.
     */
    private boolean injected = false;

    public HiltInjectableActivity() {
        _initHiltInternal();
    }

    public HiltInjectableActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // androidx dispatches this callback at the start of onCreate, so fields are injected
        // before subclass onCreate code runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltInjectableActivity.this.inject();
            }
        });
    }

    /**
     * Double-checked locking: the unlocked null test avoids the lock once the manager exists, and
     * the second test inside the lock stops two threads from each creating one.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; componentManager() calls it at most once per activity instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The generated component must implement ActivityAction, or this cast throws.
            ActivityAction injector = (ActivityAction) generatedComponent();
            injector.attach((BaseActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory so that injectable ViewModels can be created
        // for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
