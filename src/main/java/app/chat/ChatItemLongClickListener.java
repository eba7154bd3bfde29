/*
 * Passes a long press on a chat row to ChatAdapter.onChatLongClick with the Chat last bound into
 * the holder, skipping the call when either is null.
 */
package app.chat;

import android.view.View;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(objY, "this$0");
        Intrinsics.checkNotNullParameter(objAd, "this$1");
        Chat chat = objY.chat;
        if (chat != null) {
            Function1 onChatLongClick = objAd.onChatLongClick;
            if (onChatLongClick != null) onChatLongClick.invoke(chat);
        }
        // Returning true consumes the long press even when no callback ran, so the row's click
        // listener does not fire as well.
        return true;
    }
}
