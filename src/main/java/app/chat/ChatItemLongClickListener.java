package app.chat;

import android.view.View;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;

/**
 * Forwards long clicks on a chat item to the adapter's optional callback.
 */
public final class ChatItemLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter.ChatViewHolder holder;
    public final ChatAdapter adapter;
    public ChatItemLongClickListener(ChatAdapter.ChatViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }@Override
    public final boolean onLongClick(View v) {
        ChatAdapter.ChatViewHolder objY = this.holder;
        ChatAdapter objAd = this.adapter;
        a.e.s(objY, "this$0");
        a.e.s(objAd, "this$1");
        Chat chat = objY.chat;
        if (chat != null) {
            fa.l_2 onChatLongClick = objAd.onChatLongClick;
            if (onChatLongClick != null) onChatLongClick.invoke(chat);
        }
        // Always reports the long click as handled, even with no chat or callback, so no normal
        // click follows.
        return true;
    }
}
