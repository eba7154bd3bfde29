/*
 * Same guarded layout and disabled predictive animations as GridLayoutManagerWrapper, applied to a
 * linear list.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    /**
     * Only the attribute-set constructor exists, the form RecyclerView uses when the manager is
     * named in XML layout attributes.
     */
    public LinearLayoutManagerWrapper(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Without predictive animations RecyclerView lays children out once per pass rather than
     * running a pre-layout first.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    // Swallows layout exceptions instead of crashing
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
