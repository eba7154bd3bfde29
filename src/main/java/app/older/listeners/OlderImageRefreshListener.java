package app.older.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status.OlderImageStatusFragment;

/**
 * Each b() call forwards to the fragment's static initializeViews$lambda$0. The fragment is held
 * for as long as this listener lives.
 */
public final class OlderImageRefreshListener implements SwipeRefreshLayout.h_2 {
    public final OlderImageStatusFragment fragment;

    public OlderImageRefreshListener(OlderImageStatusFragment f) {
        fragment = f;
    }

    @Override
    public final void b() {
        OlderImageStatusFragment.initializeViews$lambda$0(fragment);
    }
}
