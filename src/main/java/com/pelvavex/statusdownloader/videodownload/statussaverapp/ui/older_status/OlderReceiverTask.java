/*
 * A Runnable that stores two contexts when it is built. Only when it runs does it wrap them in an
 * OlderServiceStarter and pass that to ExtensionKt.runSafely.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status;

import android.content.Context;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

public final class OlderReceiverTask implements Runnable {
    public final Context context;
    public final Context otherContext;

    public OlderReceiverTask(Context context, Context otherContext) {
        this.context = context;
        this.otherContext = otherContext;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Context otherContext = this.otherContext;
        ExtensionKt.runSafely(new OlderServiceStarter(context, otherContext));
    }
}
