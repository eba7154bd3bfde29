/*
 * Adapts one Kotlin function so it can serve both as a LiveData Observer and as a Play services
 * task success listener, handing each delivered value to that function.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ObserverWrapper implements Observer, OnSuccessListener {

    public final Function1 callback;

    public ObserverWrapper(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        Function1 callback = this.callback;
        // Throws a NullPointerException before invoking if the callback field is null.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    @Override
    public void onChanged(Object obj) {
        StickersActivity.invokeFunction(this.callback, obj);
    }
}
