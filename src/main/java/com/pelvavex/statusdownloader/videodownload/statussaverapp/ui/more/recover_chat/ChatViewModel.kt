package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.repository.ChatRepositoryWithDI
import kotlinx.coroutines.launch

/**
 * Reads the stored chats for the recover-chat screens. The Hilt factory (see app/di) hands it the
 * shared repository and a SavedStateHandle that holds the screen's intent extras, so
 * ChatDetailsActivity's "user" and "app" extras choose the conversation of getChatByUser.
 */
class ChatViewModel(
    private val repo: ChatRepositoryWithDI,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Missing extras give empty strings, so getChatByUser then queries an empty user and app
     * instead of failing.
     */
    private val user: String = savedStateHandle.get<String>("user") ?: ""
    private val app: String = savedStateHandle.get<String>("app") ?: ""

    /**
     * Every message of the user and app given in the extras; follows the table as it changes. Made
     * on first use, so the chat list screen (no extras) never queries it.
     */
    val getChatByUser: LiveData<List<Chat>> by lazy { fromRepository { repo.fetchMessagesByUser(user, app) } }

    /** One row per user of the given app, newest chat first; follows the table as it changes. */
    fun getChatList(app: String): LiveData<List<Chat>> = fromRepository { repo.fetchChats(app) }

    /** Deletes every stored message of the user and returns how many rows went. */
    suspend fun deleteUser(user: String): Int = repo.deleteUserData(user)

    // The repository hands out its LiveData from a suspend call, so the returned LiveData is
    // connected to it once that call is done.
    private fun fromRepository(fetch: suspend () -> LiveData<List<Chat>>): LiveData<List<Chat>> {
        val result = MediatorLiveData<List<Chat>>()
        // Until fetch returns, the result holds no value, so observers see nothing at first.
        viewModelScope.launch {
            val source = fetch()
            // Every call builds its own mediator and source, so calling getChatList twice starts
            // two queries.
            result.addSource(source) { result.value = it }
        }
        return result
    }
}
