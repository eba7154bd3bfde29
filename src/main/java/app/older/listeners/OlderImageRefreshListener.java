package app.older.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageStatusFragment;

/**
 * Each onRefresh() call forwards to the fragment's static fetchAllData. The fragment is held
 * for as long as this listener lives.
 */
public final class OlderImageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OlderImageStatusFragment fragment;

    public OlderImageRefreshListener(OlderImageStatusFragment f) {
        fragment = f;
    }

    @Override
    public final void onRefresh() {
        OlderImageStatusFragment.fetchAllData(fragment);
    }
}
