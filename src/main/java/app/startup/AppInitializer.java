package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tracing.TraceHelper;

/**
 * A class for discovering startup components from metadata and initializing them.
 */

public final class AppInitializer {

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * skip the lock.
     */
    public static volatile AppInitializer sInstance;
    public static final Object LOCK = new Object();
    public final Set<Class<? extends StartupComponent<?>>> mDiscovered;
    public final Map<Class<?>, Object> mInitialized;
    public final Context mContext;

    /**
     * Gets an instance of AppInitializer.
     *
     * @param context The context for initializing the components.
     * @return An instance of AppInitializer.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Constructs an instance of {@link AppInitializer}
     *
     * @param context The context whose application context is kept.
     */
    public AppInitializer(Context context) {
        // The application context is kept so the process-wide singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Discovers Startup interface components from metadata, and initializes them.
     *
     * @param metadata The bundle containing metadata.
     */
    @SuppressWarnings("unchecked")
    public void discoverManagers(Bundle metadata) {
        // Only metadata entries whose value equals this string are components, and each key is a
        // class name.
        String startup = mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // One in-progress set is shared by the whole pass, so cycles are detected across
                // components.
                Set<Class<?>> components = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Classes not implementing StartupComponent are skipped silently. A key
                        // naming no class aborts the whole pass with StartupException.
                        if (StartupComponent.class.isAssignableFrom(clazz)) {
                            Class<? extends StartupComponent<?>> component =
                                    (Class<? extends StartupComponent<?>>) clazz;
                            mDiscovered.add(component);
                        }
                    }
                }
                // HashSet order is unspecified, so ordering comes only from each component's
                // declared dependencies.
                for (Class<? extends StartupComponent<?>> component : mDiscovered) {
                    initializeComponent(component, components);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initializes a Android Startup interface component.
     *
     * @param component  The component to initialize.
     * @param inProgress The set of in progress components.
     * @param <T>        The type for the component.
     * @return A managed instance of {@link T}
     */
    @SuppressWarnings("unchecked")
    public final <T> T initializeComponent(Class<? extends StartupComponent<?>> component,
                              Set<Class<?>> inProgress) {
        if (TraceHelper.isEnabled()) {
            Trace.beginSection(component.getSimpleName());
        }

        try {
            // A component still in progress was reached again through its own dependencies.
            // Example: A needs B and B needs A. Initializing A adds A and recurses into B, and B's
            // dependency A is caught here.
            if (inProgress.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            // Each component is created at most once; later requests return the cached result.
            if (!mInitialized.containsKey(component)) {
                inProgress.add(component);
                try {
                    // Components need an accessible no-argument constructor.
                    Object instanceObj = component.getDeclaredConstructor().newInstance();
                    StartupComponent<?> instance = (StartupComponent<?>) instanceObj;
                    List<Class<? extends StartupComponent<?>>> dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends StartupComponent<?>> clazz : dependencies) {
                            if (!mInitialized.containsKey(clazz)) {
                                // The return value is discarded; the dependency's result is read
                                // from mInitialized later.
                                initializeComponent(clazz, inProgress);
                            }
                        }
                    }
                    result = instance.create(mContext);
                    inProgress.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
            return (T) result;
        } finally {
            Trace.endSection();
        }
    }
}
