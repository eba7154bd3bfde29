/*
 * Injects the concrete OlderImageBStatusFragment through a lazily built FragmentComponentManager
 * and exposes a wrapped context. onAttach builds the context wrapper once. inject then hands the
 * fragment to the OlderImageBStatusInjector taken from generatedComponent. getContext, the layout
 * inflater and the default ViewModel factory all rely on that wrapper or component.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.older.listeners.OlderImageBStatusInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import fragment.flags.ContextUtils;

public abstract class Hilt_OlderImageBStatusFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean contextChecked;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        // The check passes on a first attach, when no wrapper exists yet. If the wrapper was built
        // for activity A and the fragment is re-attached to B, findActivity returns A and the
        // check fails with this message.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is built only once, after super.onAttach, so super.getContext() is
            // already the host. Later attaches keep this wrapper and the flag read beside it.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = ContextUtils.isFragmentGetContextFixEnabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector call. Injection therefore runs at most once even
            // though both onAttach overloads call inject, and an injection that throws is not
            // retried.
            this.injected = true;
            ((OlderImageBStatusInjector) generatedComponent()).loadImageBStatus((OlderImageBStatusFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // When the flag is false and the base context is gone, this returns null. When the flag is
        // true, the wrapper kept from the last attach is returned instead.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: once the manager is set, no lock is taken.
        // The inner check keeps two threads from building separate managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_OlderImageBStatusFragment() {
    }

    public Hilt_OlderImageBStatusFragment(int layoutId) {
        super(layoutId);
    }
}
