/*
 * Fills the activity's emojiList with a mutable copy of the emoji string array resource, replacing
 * any earlier list; EmojiSelectedListener indexes it by position.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R

fun ImageEditActivity.loadEmojiArray() {
    emojiList = resources.getStringArray(R.array.emoji_array).toList().toMutableList()
}
