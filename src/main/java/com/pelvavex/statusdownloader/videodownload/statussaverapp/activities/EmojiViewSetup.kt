package com.pelvavex.statusdownloader.videodownload.statussaverapp.activities

import app.binding.ImageEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Loads the emoji list in the background, binds it to the recycler view and then
 * scrolls to the end of the list.
 */
suspend fun ImageEditActivity.emojiViewSetup(binding: ImageEditBinding) {
    // The list is loaded off the main thread; everything after this block runs back on the
    // caller's dispatcher and touches views.
    withContext(Dispatchers.IO) {
        loadEmojiArray()
    }
    emojiList?.let { names ->
        textEditor?.let { adapter ->
            adapter.emojis = names
            adapter.notifyDataSetChanged()
        }
    }

    binding.emojiRecyclerView.adapter = textEditor
    textEditor?.onEmojiSelected = EmojiSelectedListener(this)

    // Waits one second so the adapter has laid out its items before scrolling; with an empty or
    // null list the scroll target is 0.
    delay(1000)

    val lm = binding.emojiRecyclerView.layoutManager
    val count = emojiList?.size ?: 0
    lm?.smoothScrollToPosition(binding.emojiRecyclerView, null, count)
}
