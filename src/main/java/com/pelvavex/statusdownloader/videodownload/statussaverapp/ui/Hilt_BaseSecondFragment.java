/*
 * Adds Hilt injection to BaseSecondFragment. On attach it wraps the host context, builds a
 * FragmentComponentManager lazily, and injects once through BaseSecondFragmentInjector. getContext
 * and the layout inflater return the wrapped context, so lookups made from this fragment and its
 * inflated views go through the Hilt component. The wrapper is created once per instance, and the
 * component is created once under componentLock using double-checked locking.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.BaseSecondFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import fragment.flags.ContextUtils;

public abstract class Hilt_BaseSecondFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and kept afterwards, so later attaches reuse it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Records whether the context-fix flag was enabled when the wrapper was built; getContext
     * reads it.
     */
    public boolean hasParentContext;
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards against a second injection, because both onAttach overloads call inject.
     */
    public boolean injected = false;

    public Hilt_BaseSecondFragment(int i8) {
        super(i8);
    }

    public Hilt_BaseSecondFragment() {
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper; super.getContext() must already be non-null,
        // which is true once attach has started.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasParentContext = ContextUtils.isFragmentGetContextFixEnabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, unless hasParentContext was recorded as true earlier,
        // in which case the existing wrapper is returned.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a retained fragment is re-attached to a different activity, because the old
        // wrapper would still point at the previous activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the component call, so a re-entrant attach cannot inject twice.
        this.injected = true;
        ((BaseSecondFragmentInjector) generatedComponent()).injectBaseSecondFragment((BaseSecondFragment) this);
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking after creation; the second check stops two threads from
        // both creating a manager.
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt-wrapped context, so views inflated here resolve against
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
