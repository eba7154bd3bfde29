// Part of the FishBun stand-in (FishBun is not served by any registry): a screen without a view
// that opens the system image picker (ACTION_GET_CONTENT, image/*, several at once) and hands the
// picked images back to the caller under FishBun.INTENT_PATH, added to the images picked before.
// Below the minimum count it says so and opens the picker again; cancelling the picker cancels.
package com.sangcomz.fishbun

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

class SystemPickerActivity : Activity() {
    private var picked = ArrayList<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Recreated while the system picker is open: its result is still on the way
            picked = savedInstanceState.uriList(STATE_PICKED) ?: ArrayList()
            return
        }
        picked = intent.uriList(EXTRA_SELECTED) ?: ArrayList()
        openPicker()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(STATE_PICKED, picked)
    }

    private fun openPicker() {
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra(EXTRA_MAX_COUNT, 1) > 1)
            .putExtra(Intent.EXTRA_TITLE, intent.getStringExtra(EXTRA_ALL_VIEW_TITLE))
        @Suppress("DEPRECATION")
        startActivityForResult(Intent.createChooser(pick, intent.getStringExtra(EXTRA_ALBUM_TITLE)), REQUEST_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uris = ArrayList<Uri>()
        val clipData = data.clipData
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data.data?.let { uris.add(it) }
        }
        if (uris.isEmpty()) {
            toast(intent.getStringExtra(EXTRA_MESSAGE_NOTHING_SELECTED))
            openPicker()
            return
        }
        uris.filterTo(picked) { it !in picked }

        val maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, Int.MAX_VALUE)
        val limitReached = picked.size >= maxCount
        // FishBun's own album screen stops selection at the maximum. The system picker here may
        // return more, so the images past maxCount are dropped after picking.
        if (picked.size > maxCount) {
            picked = ArrayList(picked.subList(0, maxCount))
            toast(intent.getStringExtra(EXTRA_MESSAGE_LIMIT_REACHED))
        }
        val automaticClose = intent.getBooleanExtra(EXTRA_AUTOMATIC_CLOSE, true)
        if (picked.size < intent.getIntExtra(EXTRA_MIN_COUNT, 1) && !(limitReached && automaticClose)) {
            toast(intent.getStringExtra(EXTRA_MESSAGE_UNDER_MINIMUM))
            openPicker()
            return
        }
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, picked))
        finish()
    }

    private fun toast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    @Suppress("DEPRECATION")
    private fun Intent.uriList(key: String): ArrayList<Uri>? =
        if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra(key, Uri::class.java)
        else getParcelableArrayListExtra(key)

    @Suppress("DEPRECATION")
    private fun Bundle.uriList(key: String): ArrayList<Uri>? =
        if (Build.VERSION.SDK_INT >= 33) getParcelableArrayList(key, Uri::class.java)
        else getParcelableArrayList(key)

    companion object {
        private const val REQUEST_PICK = 1
        private const val STATE_PICKED = "picked"
        const val EXTRA_MAX_COUNT = "fishbun_max_count"
        const val EXTRA_MIN_COUNT = "fishbun_min_count"
        const val EXTRA_AUTOMATIC_CLOSE = "fishbun_automatic_close"
        const val EXTRA_SELECTED = "fishbun_selected"
        const val EXTRA_MESSAGE_UNDER_MINIMUM = "fishbun_message_under_minimum"
        const val EXTRA_ALBUM_TITLE = "fishbun_album_title"
        const val EXTRA_MESSAGE_NOTHING_SELECTED = "fishbun_message_nothing_selected"
        const val EXTRA_MESSAGE_LIMIT_REACHED = "fishbun_message_limit_reached"
        const val EXTRA_ALL_VIEW_TITLE = "fishbun_all_view_title"
    }
}
