package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus;

import a.e;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BusinessImagesBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

/**
 * Swipe-to-refresh listener for the business videos screen; it holds the binding and fragment so
 * the refresh work can reach both.
 */
public final class BusinessVideosRefreshListener implements SwipeRefreshLayout.h_2 {
    public final BusinessImagesBinding binding;
    public final BusinessVideosFragment fragment;

    public BusinessVideosRefreshListener(BusinessImagesBinding businessImagesBinding, BusinessVideosFragment businessVideosFragment) {
        this.binding = businessImagesBinding;
        this.fragment = businessVideosFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.h_2
    public final void b() {
        BusinessImagesBinding businessImagesBinding = this.binding;
        BusinessVideosFragment businessVideosFragment = this.fragment;
        int i = BusinessVideosFragment.initMarker;
        // These checks fail fast if either captured reference is null before any refresh work is
        // queued.
        e.s(businessImagesBinding, "$this_apply");
        e.s(businessVideosFragment, "this$0");
        // The refresh body goes through runSafely rather than being called directly.
        ExtensionKt.runSafely(new BusinessVideosFragment$initClickListeners$1$2$1(businessImagesBinding, businessVideosFragment));
    }
}
