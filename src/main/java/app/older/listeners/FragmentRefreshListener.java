package app.older.listeners;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderAudioBStatusFragment;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderVideoBStatusFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Owner must be OlderAudioBStatusFragment for kind 0 and OlderVideoBStatusFragment otherwise. A
 * mismatch is not caught by the constructor; it fails with ClassCastException the first time
 * onRefresh() runs.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    // 0 refreshes the audio fragment, anything else the video fragment
    public final int kind;
    public final Object owner;

    public FragmentRefreshListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 0:
                {
                    OlderAudioBStatusFragment fragment = (OlderAudioBStatusFragment) this.owner;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.fetchAllData();
                    return;
                }

            default:
                {
                    OlderVideoBStatusFragment fragment = (OlderVideoBStatusFragment) this.owner;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.fetchAllData();
                    return;
                }

        }
    }
}
