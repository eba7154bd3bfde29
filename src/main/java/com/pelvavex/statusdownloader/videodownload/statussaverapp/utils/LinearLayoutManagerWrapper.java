package com.pelvavex.statusdownloader.videodownload.statussaverapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Always returns false, overriding the inherited result.
     */
    public boolean K0() {
        return false;
    }

    // Swallows layout exceptions instead of crashing
    public void l0(RecyclerView.r_2 recycler, RecyclerView.v_2 state) {
        try {
            super.l0(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
