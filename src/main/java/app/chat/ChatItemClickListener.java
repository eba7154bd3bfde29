/*
 * Handles row taps for two adapters, chosen by type: 0 treats holder and adapter as a
 * ChatViewHolder and ChatAdapter, and any other value as an EmojiViewHolder and EmojiAdapter. The
 * casts run at click time, so a mismatched type throws ClassCastException then, not when the
 * listener is built.
 */
package app.chat;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChatItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;
    public final Object adapter;
    public ChatItemClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int type) {
        this.type = type;
        this.holder = holder;
        this.adapter = adapter;
    }@Override
    public final void onClick(View v) {
        switch (type) {
            // Java matches case 0 before default regardless of their order here.
            // getAdapterPosition gives -1 for a holder no longer in the adapter; that, or a
            // position outside emojis, shows an error toast instead of calling onEmojiSelected.
            default: {
                EmojiAdapter.EmojiViewHolder objY = (EmojiAdapter.EmojiViewHolder) holder;
                EmojiAdapter objAd = (EmojiAdapter) adapter;
                Intrinsics.checkNotNullParameter(objY, "$holder");
                Intrinsics.checkNotNullParameter(objAd, "this$0");
                int adapterPosition = objY.getAdapterPosition();
                if (adapterPosition >= 0 && !objAd.emojis.isEmpty() && adapterPosition < objAd.emojis.size()) {
                    Function1 onEmojiSelected = objAd.onEmojiSelected;
                    // The callback receives the row index, boxed as an Integer, not the emoji
                    // itself.
                    if (onEmojiSelected != null) onEmojiSelected.invoke(adapterPosition);
                } else {
                    Context context = objAd.context;
                    String string = context.getString(R.string.some_error_occurred_please_try_again);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.some_\u2026ccurred_please_try_again)");
                    ExtensionKt.showToast(context, context, string);
                }
                return;
            }
            case 0: {
                ChatAdapter.ChatViewHolder objY = (ChatAdapter.ChatViewHolder) holder;
                ChatAdapter objAd = (ChatAdapter) adapter;
                Intrinsics.checkNotNullParameter(objY, "this$0");
                Intrinsics.checkNotNullParameter(objAd, "this$1");
                // This is the Chat stored by the last bind; a null Chat or an unset onChatClick
                // does nothing.
                Chat chat = objY.chat;
                if (chat != null) {
                    Function1 onChatClick = objAd.onChatClick;
                    if (onChatClick != null) onChatClick.invoke(chat);
                }
                return;
            }
        }
    }
}
