/*
 * Forwards a swipe-to-refresh gesture to BusinessVideosFragment.onSwipeRefresh, passing the
 * binding and fragment captured when the listener was built. The call runs inside
 * ExtensionKt.runSafely as a lambda returning Unit, so the fragment logic is started from there
 * rather than directly in onRefresh.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.bstatus;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.BusinessImagesBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BusinessVideosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BusinessImagesBinding binding;
    public final BusinessVideosFragment fragment;

    public BusinessVideosRefreshListener(BusinessImagesBinding businessImagesBinding, BusinessVideosFragment businessVideosFragment) {
        this.binding = businessImagesBinding;
        this.fragment = businessVideosFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        BusinessImagesBinding businessImagesBinding = this.binding;
        BusinessVideosFragment businessVideosFragment = this.fragment;
        // Both captured fields are checked before use, so a null binding or fragment throws here
        // rather than inside the fragment's refresh code.
        Intrinsics.checkNotNullParameter(businessImagesBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(businessVideosFragment, "this$0");
        ExtensionKt.runSafely(() -> {
            BusinessVideosFragment.onSwipeRefresh(businessImagesBinding, businessVideosFragment);
            return Unit.INSTANCE;
        });
    }
}
