/*
 * Shows the recent statuses as a three-column grid. onCreateView inflates the layout.
 * onViewCreated then sets up the grid, gets the view model and subscribes to the repository's
 * recent-status LiveData under the view lifecycle owner. Each emitted list replaces the adapter
 * with a fresh StatusAdapter. findCachedView fills the view cache lazily, and onDestroyView
 * empties it, so views from a destroyed layout are not handed out afterwards.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapters.StatusAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StatusFileRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class RecentFragment extends Fragment {

    /**
     * Assigned in onViewCreated and only null-checked there; the observed list is read from
     * StatusFileRepository, not through this field.
     */
    public RecentViewModel viewModel;
    public StatusAdapter adapter;
    /**
     * Maps boxed view ids to their View, filled by findCachedView.
     */
    public HashMap viewCache;

    // Looks up views by id once and caches them until the view is destroyed.
    public View findCachedView(int i) {
        // Created on first use, so a lookup works whether or not onDestroyView has already cleared
        // the map.
        if (viewCache == null) viewCache = new HashMap();
        View v = (View) this.viewCache.get(i);
        // A null entry reads the same as a missing one, so an id absent from the layout is
        // searched again on every call.
        if (v == null) {
            View root = this.getView();
            // Before onCreateView returns, or once the view is gone, there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            v = root.findViewById(i);
            this.viewCache.put(i, v);
        }
        return v;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.recent_fragment, container, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the map lets the next inflated view repopulate it with its own views instead of
        // the old layout's.
        HashMap _$_compatibility = this.viewCache;
        if (_$_compatibility != null) {
            _$_compatibility.clear();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvRecentStatus);
        // This throws a NullPointerException if the inflated layout has no rvRecentStatus.
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvRecentStatus");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        ViewModel a = new ViewModelProvider(this).get(RecentViewModel.class);
        Intrinsics.checkNotNullExpressionValue(a, "ViewModelProvider(this).\u2026entViewModel::class.java)");
        this.viewModel = (RecentViewModel) a;
        RecentViewModel recentViewModel = this.viewModel;
        if (recentViewModel != null) {
            Objects.requireNonNull(recentViewModel);
            // Tying the observer to the view lifecycle owner removes it when the view is
            // destroyed, so observers do not pile up when the fragment comes back from the back
            // stack.
            StatusFileRepository.getRecentStatuses().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public final void onChanged(Object obj) {
                    ArrayList it = (ArrayList) obj;
                    RecentFragment recentFragment = RecentFragment.this;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    FragmentActivity requireActivity = RecentFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // A new adapter is built on every emission. The activity serves as its
                    // context, and the "StatusRecent" tag is passed through unchanged.
                    recentFragment.adapter = new StatusAdapter(it, requireActivity, "StatusRecent");
                    RecyclerView recyclerView = (RecyclerView) RecentFragment.this.findCachedView(R.id.rvRecentStatus);
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "rvRecentStatus");
                    StatusAdapter statusAdapter = RecentFragment.this.adapter;
                    if (statusAdapter != null) {
                        recyclerView.setAdapter(statusAdapter);
                        RecyclerView.Adapter<?> adapter = RecentFragment.this.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
