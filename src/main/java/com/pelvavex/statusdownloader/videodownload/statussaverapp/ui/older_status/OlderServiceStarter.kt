/*
 * Wraps a foreground start of OlderService as a () -> Unit, so it can be posted as a delayed task;
 * it starts through context and builds the Intent from receiverContext.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.older_status

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

class OlderServiceStarter(private val context: Context,private val receiverContext:Context?) :
    (() -> Unit) {
    override fun invoke() {
        ContextCompat.startForegroundService(
            context,
            Intent(
                receiverContext,
                OlderService::class.java
            )
        )
    }
}
