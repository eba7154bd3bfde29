package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker;

import a.e;

import androidx.lifecycle.Observer;

import fa.l_2;

import l8.b_2;

public final class ObserverWrapper implements Observer, b_2 {

    public final l_2 callback;

    public ObserverWrapper(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        l_2 callback = this.callback;
        e.s(callback, "$tmp0");
        callback.invoke(obj);
    }

    @Override
    public void onChanged(Object obj) {
        StickersActivity.invokeFunction(this.callback, obj);
    }
}
