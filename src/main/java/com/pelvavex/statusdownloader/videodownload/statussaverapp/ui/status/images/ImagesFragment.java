/*
 * Shows image statuses in a three-column grid. onCreateView inflates fragment_images, and
 * onViewCreated sets up the RecyclerView and observes the LiveData from
 * StatusFileRepository.getImageStatuses. Each non-empty list it emits gets a new StatusAdapter.
 * The RecyclerView is found through _$_findViewCache, an id-to-view map filled lazily and cleared
 * in onDestroyView.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.status.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.adapter.StatusAdapter;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.StatusFileRepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImagesFragment extends Fragment {
    public HashMap _$_findViewCache;
    public ImageViewModel viewModel;
    public StatusAdapter adapter;

    @Override
    public void K(@Nullable Bundle savedInstanceState) {
        super.K(savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the ImageViewModel to this fragment, so the same instance
        // comes back across configuration changes while the fragment lives.
        ViewModel model = new ViewModelProvider(this).get(ImageViewModel.class);
        this.viewModel = (ImageViewModel) model;
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.rvImageStatus);
        // A span count of 3 puts three statuses per row, and the items come only from the observer
        // below.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        LiveData imageStatuses = StatusFileRepository.getImageStatuses();
        // Observing with the view lifecycle owner rather than the fragment stops updates once the
        // view is destroyed, so onChanged runs only while the RecyclerView lookup can succeed.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        imageStatuses.observe(owner, new Observer() {
            // Shows the statuses in the grid once a non-empty list arrives.
            public void onChanged(Object o) {
                ArrayList list = (ArrayList) o;
                // A null or empty emission leaves the grid as it was, so a previously shown list
                // stays visible.
                if (list != null && !list.isEmpty()) {
                    Context context = requireContext();
                    // Each emission replaces the adapter with a new one over the given list. For
                    // example, a list of 5 images fills two rows, three then two.
                    adapter = new StatusAdapter(list, context, "StatusImage");
                    RecyclerView statusList = (RecyclerView) ImagesFragment.this._$_findCachedViewById(R.id.rvImageStatus);
                    statusList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    // Looks up a view by id once and keeps it until the fragment's view is destroyed.
    @Nullable
    public View _$_findCachedViewById(int x) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(x);
        if (view == null) {
            View rootView = getView();
            // With no root view, null is returned and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(x);
            this._$_findViewCache.put(x, view);
        }
        return view;
    }
}
