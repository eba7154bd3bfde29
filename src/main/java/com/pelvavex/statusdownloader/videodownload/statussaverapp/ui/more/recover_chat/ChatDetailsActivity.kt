/*
 * Shows the recovered messages of one chat. onCreate inflates the layout, logs analytics, makes
 * both the back icon and the system back press close the screen, then starts observing the view
 * model's chat data. The name from the "user" intent extra becomes the title. Each list the view
 * model emits is de-duplicated, submitted to the adapter, and the loading view is then hidden.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat

import app.chat.MessageAdapter
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import com.pelvavex.statusdownloader.videodownload.statussaverapp.activities.BaseActivity
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.hideView
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.logAnalyticsEvent
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.setOnClickHandler
import app.binding.ActivityChatDetailsBinding

class ChatDetailsActivity : BaseActivity() {
    private var binding: ActivityChatDetailsBinding? = null
    private val adapter = MessageAdapter()

    private val viewModel: ChatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflatedBinding = ActivityChatDetailsBinding.inflate(layoutInflater)
        binding = inflatedBinding
        setContentView(inflatedBinding.root)
        // Selecting the title lets a marquee-configured TextView scroll a long name.
        binding?.chatName?.isSelected = true

        logAnalyticsEvent("recover_chat_details_opened", "launchingRecoverChatDetailView")

        binding?.backImg?.setOnClickHandler {
            logAnalyticsEvent("recover_chat_details_back_btn", "clickingBackBtn")
            finish()
        }

        backPressActivity {
            logAnalyticsEvent("recover_chat_details_back_phone_btn", "clickingBackBtn")
            finish()
        }
        fetchChatsByUser()

    }


    private fun fetchChatsByUser() {
        // A missing extra leaves the title empty.
        val userName = intent.getStringExtra("user") ?: ""
        binding?.chatName?.text = userName
        // The observer follows this activity's lifecycle and runs again on each new emission.
        viewModel.getChatByUser.observe(this) { chats ->
            // Drop duplicate chats before showing them, keeping the time order
            val newList = ArrayList(LinkedHashSet(chats))
            Log.d("Logger", "fetchChatsByUser->newList: ${newList.size}")
            adapter.submitList(newList)
            binding?.recyclerView?.adapter = adapter
            binding?.loading?.hideView()
        }
    }
}
