/*
 * Holds one stored message with its sender, text, timestamp and source app; deleted and group
 * flags default to false.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class

import androidx.annotation.Keep

@Keep
data class Chat(
    val id: String,
    val user: String,
    val message: String,
    val time: Long,
    val app : String,
    val isDeleted: Boolean = false,
    val isGroup: Boolean = false
)
