/*
 * Shows the video statuses as a three-column grid. The sequence matches the recent-status screen.
 * onCreateView inflates the layout. onViewCreated gets the view model, sets a grid layout manager
 * and observes the repository's video-status LiveData under the view lifecycle owner. Each
 * non-null list becomes a new StatusAdapter set on the RecyclerView. The view cache is filled on
 * demand and cleared in onDestroyView.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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

public final class VideosFragment extends Fragment {

    /**
     * Assigned in onViewCreated and only null-checked; the list itself comes from
     * StatusFileRepository.
     */
    public VideosViewModel viewModel;

    /**
     * Replaced on each video-list emission; it is also read back right after it is set.
     */
    public StatusAdapter adapter;

    /**
     * Boxed view id to View, filled lazily and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    // Looks up views by id once and caches them until the view is destroyed.
    public View findCachedView(int i) {
        if (viewCache == null) viewCache = new HashMap();
        View v = (View) this.viewCache.get(i);
        // A null entry is not told apart from a missing one, so ids not found in the layout are
        // looked up again on each call.
        if (v == null) {
            View root = this.getView();
            // No root exists before onCreateView returns or after destruction; null is returned
            // and the map is left unchanged.
            if (root == null) {
                return null;
            }
            v = root.findViewById(i);
            this.viewCache.put(i, v);
        }
        return v;
    }




    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only forwards to the superclass; all setup happens in onViewCreated.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map keeps a later view from receiving views of this destroyed layout.
        HashMap _$_compatibility = this.viewCache;
        if (_$_compatibility != null) {
            _$_compatibility.clear();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance is
        // returned across configuration changes.
        ViewModel a = new ViewModelProvider(this).get(VideosViewModel.class);
        Intrinsics.checkNotNullExpressionValue(a, "ViewModelProvider(this).\u2026entViewModel::class.java)");
        this.viewModel = (VideosViewModel) a;
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvVideoStatus);
        // Throws a NullPointerException if fragment_videos has no rvVideoStatus.
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvVideoStatus");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        VideosViewModel videosViewModel = this.viewModel;
        if (videosViewModel != null) {
            Objects.requireNonNull(videosViewModel);
            // The view lifecycle owner detaches this observer when the view is destroyed; each
            // onViewCreated attaches one fresh observer.
            StatusFileRepository.getVideoStatuses().observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public final void onChanged(Object obj) {
                    ArrayList it = (ArrayList) obj;
                    // A null emission is skipped, and the previous adapter and items stay on
                    // screen.
                    if (it != null) {
                        VideosFragment videosFragment = VideosFragment.this;
                        // requireContext throws IllegalStateException when the fragment is
                        // detached; LiveData only delivers while the view lifecycle is at least
                        // started.
                        Context requireContext = videosFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        // The "StatusVideo" tag is passed through to the adapter unchanged.
                        videosFragment.adapter = new StatusAdapter(it, requireContext, "StatusVideo");
                        RecyclerView recyclerView = (RecyclerView) VideosFragment.this.findCachedView(R.id.rvVideoStatus);
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvVideoStatus");
                        StatusAdapter statusAdapter = VideosFragment.this.adapter;
                        if (statusAdapter != null) {
                            recyclerView.setAdapter(statusAdapter);
                            RecyclerView.Adapter<?> adapter = VideosFragment.this.adapter;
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
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }
}
