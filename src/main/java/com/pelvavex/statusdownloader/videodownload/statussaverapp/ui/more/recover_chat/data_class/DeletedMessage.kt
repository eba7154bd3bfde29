/*
 * Carries a message's id, text, deleted flag and time; only time has no default.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class

import androidx.annotation.Keep

@Keep
data class DeletedMessage(
    val id: String = "0",
    val message: String = "",
    val isDeleted: Boolean = false,
    val time: Long
)
