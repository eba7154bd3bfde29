/*
 * Hosts a three-tab status screen where the llRecent, llImages and llVideos layouts each swap one
 * child fragment into hostFragmentBSaver and restyle the tab row so the chosen tab stands out.
 * onCreateView inflates the layout, and onViewCreated shows BRecentFragment first and registers
 * this fragment as the click listener for all three tabs. onClick picks its branch by comparing
 * the clicked view with the cached tab views. Every view lookup goes through _$_findViewCache, a
 * map from id to view that is filled lazily and emptied in onDestroyView.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.images.BImagesFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.recent.BRecentFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus.videos.BVideosFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class BStatusSaverFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps a view id to the view found under the current root view. It is created on the first
     * lookup, emptied in onDestroyView, and shared by every lookup in onViewCreated and onClick.
     */
    public HashMap _$_findViewCache;

    /**
     * Uses replace rather than add, so hostFragmentBSaver holds one tab fragment at a time. The
     * transaction is not added to the back stack, so Back does not step through tabs. Call this
     * only while the fragment is attached, because getChildFragmentManager throws otherwise.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.hostFragmentBSaver, fragment);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed means a view inflated later by
        // onCreateView is searched afresh, instead of returning views from the old hierarchy.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // Shows the Recent tab first. This runs after onCreateView has returned the root view, so
        // the lookups below find the tab layouts. The fragment itself is the listener for all
        // three tabs, so onClick has to tell them apart.
        replaceFragment(new BRecentFragment());
        ((LinearLayout) _$_findCachedViewById(R.id.llRecent)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llImages)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llVideos)).setOnClickListener(this);
    }

    @Override
    public void onClick(@NotNull View view) {
        // Intrinsics.areEqual is a null-safe equals. A click from a view that matches none of the
        // three tabs reaches the final else and changes nothing.
        if (Intrinsics.areEqual(view, (LinearLayout) _$_findCachedViewById(R.id.llRecent))) {
            // The selected tab uses white for its text and icon. The other two tabs use colorGray.
            replaceFragment(new BRecentFragment());
            ((TextView) _$_findCachedViewById(R.id.tvRecent)).setTextColor(Color.WHITE);
            ((TextView) _$_findCachedViewById(R.id.tvImage)).setTextColor(getResources().getColor(R.color.colorGray));
            ((TextView) _$_findCachedViewById(R.id.tvVideo)).setTextColor(getResources().getColor(R.color.colorGray));
            ((ImageView) _$_findCachedViewById(R.id.ivRecent)).setColorFilter(Color.WHITE);
            ((ImageView) _$_findCachedViewById(R.id.ivImages)).setColorFilter(getResources().getColor(R.color.colorGray));
            ((ImageView) _$_findCachedViewById(R.id.ivVideos)).setColorFilter(getResources().getColor(R.color.colorGray));
            ((LinearLayout) _$_findCachedViewById(R.id.llRecent)).setBackgroundResource(R.drawable.bg_filter_statuses_item);
            ((LinearLayout) _$_findCachedViewById(R.id.llImages)).setBackgroundResource(0);
        } else if (Intrinsics.areEqual(view, (LinearLayout) _$_findCachedViewById(R.id.llImages))) {
            // Like the Recent branch, this block leaves llVideos alone, and the statement after
            // the if chain clears its background.
            replaceFragment(new BImagesFragment());
            ((TextView) _$_findCachedViewById(R.id.tvRecent)).setTextColor(getResources().getColor(R.color.colorGray));
            ((TextView) _$_findCachedViewById(R.id.tvImage)).setTextColor(Color.WHITE);
            ((TextView) _$_findCachedViewById(R.id.tvVideo)).setTextColor(getResources().getColor(R.color.colorGray));
            ((ImageView) _$_findCachedViewById(R.id.ivRecent)).setColorFilter(getResources().getColor(R.color.colorGray));
            ((ImageView) _$_findCachedViewById(R.id.ivImages)).setColorFilter(Color.WHITE);
            ((ImageView) _$_findCachedViewById(R.id.ivVideos)).setColorFilter(getResources().getColor(R.color.colorGray));
            ((LinearLayout) _$_findCachedViewById(R.id.llRecent)).setBackgroundResource(0);
            ((LinearLayout) _$_findCachedViewById(R.id.llImages)).setBackgroundResource(R.drawable.bg_filter_statuses_item);
        } else if (Intrinsics.areEqual(view, (LinearLayout) _$_findCachedViewById(R.id.llVideos))) {
            replaceFragment(new BVideosFragment());
            ((TextView) _$_findCachedViewById(R.id.tvRecent)).setTextColor(getResources().getColor(R.color.colorGray));
            ((TextView) _$_findCachedViewById(R.id.tvImage)).setTextColor(getResources().getColor(R.color.colorGray));
            ((TextView) _$_findCachedViewById(R.id.tvVideo)).setTextColor(Color.WHITE);
            ((ImageView) _$_findCachedViewById(R.id.ivRecent)).setColorFilter(getResources().getColor(R.color.colorGray));
            ((ImageView) _$_findCachedViewById(R.id.ivImages)).setColorFilter(getResources().getColor(R.color.colorGray));
            ((ImageView) _$_findCachedViewById(R.id.ivVideos)).setColorFilter(Color.WHITE);
            ((LinearLayout) _$_findCachedViewById(R.id.llRecent)).setBackgroundResource(0);
            ((LinearLayout) _$_findCachedViewById(R.id.llImages)).setBackgroundResource(0);
            ((LinearLayout) _$_findCachedViewById(R.id.llVideos)).setBackgroundResource(R.drawable.bg_filter_statuses_item);
            // Returning here skips the statement after the if chain that sets the llVideos
            // background to 0, so the highlight set just above stays.
            return;
        } else {
            return;
        }
        ((LinearLayout) _$_findCachedViewById(R.id.llVideos)).setBackgroundResource(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_b_status_saver, container, false);
    }

    // Looks up a view by id once and keeps it until the fragment's view is destroyed.
    @Nullable
    public View _$_findCachedViewById(int x) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(x);
        // Worked case: the first call with R.id.llRecent finds nothing in the map, so it calls
        // findViewById on getView() and stores the result. Later calls return the stored view
        // without searching.
        if (view == null) {
            View rootView = getView();
            // With no root view, before onCreateView returns or after the view is gone, null is
            // returned and nothing is cached. Callers in this class cast and use the result
            // directly, so they depend on the view existing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(x);
            // A null from findViewById is stored too, but the check above treats it as a miss, so
            // that id is searched again on the next call.
            this._$_findViewCache.put(x, view);
        }
        return view;
    }
}
