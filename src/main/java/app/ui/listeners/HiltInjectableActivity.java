package app.ui.listeners;

import android.content.Context;

import androidx.lifecycle.n0_2;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity;

/**
 * Base activity that sets up Hilt injection once a context is available, before subclasses use
 * injected fields.
 */
public abstract class HiltInjectableActivity extends androidx.appcompat.app.k_2 implements t9.b_2 {

    /**
     * Volatile so the double-checked lazy creation below publishes a fully built manager to other
     * threads.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public HiltInjectableActivity() {
        _initHiltInternal();
    }

    public HiltInjectableActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits for the context-available callback because the component needs the
        // attached context.
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                HiltInjectableActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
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
     * Overridable so subclasses can supply a different component manager.
     */
    public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        // The flag makes injection run once, even if the context callback fires again.
        if (!injected) {
            injected = true;
            ActivityAction injector = (ActivityAction) generatedComponent();
            // The cast requires every subclass to be a BaseActivity.
            injector.attach((BaseActivity) this);
        }
    }

    @Override
    public n0_2.b_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can receive Hilt-provided dependencies.
        return q9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

}
