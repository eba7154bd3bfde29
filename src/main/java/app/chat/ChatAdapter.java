/*
 * Shows Chat entries in a RecyclerView, one row each with user, message, a relative time label and
 * a group or user icon. ListAdapter diffs submitted lists through ChatDiffCallback.
 * onCreateViewHolder inflates item_chat into a ChatViewHolder, and onBindViewHolder fills it and
 * stores its Chat. Each holder sets its click and long-click listeners once; at event time they
 * read the holder's stored Chat and pass it to onChatClick or onChatLongClick.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.ItemLayoutBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAdapter extends ListAdapter<Chat, RecyclerView.ViewHolder> {
    /**
     * Both callbacks are assigned by the host and may stay null; the listeners skip the call in
     * that case.
     */
    public Function1<? super Chat, Unit> onChatClick, onChatLongClick;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        // i holds the ID being looked up, so the exception names the first child not found;
        // lookups go date, image, last_message, user and stop at the first null.
        int i = R.id.date;
        TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.date);
        if (date != null) {
            i = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
            if (image != null) {
                i = R.id.last_message;
                TextView lastMessage = (TextView) ViewBindings.findChildViewById(view, R.id.last_message);
                if (lastMessage != null) {
                    i = R.id.user;
                    TextView user = (TextView) ViewBindings.findChildViewById(view, R.id.user);
                    if (user != null) {
                        ItemLayoutBinding binding = new ItemLayoutBinding((ConstraintLayout) view, date, image, lastMessage, user);
                        return new ChatViewHolder(binding);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The whole bind is wrapped because SimpleDateFormat.parse declares ParseException; the
        // catch passes any throwable to sneakyThrow, which rethrows it as is.
        try {
            ChatViewHolder chatViewHolder = (ChatViewHolder) holder;
            Intrinsics.checkNotNullParameter(chatViewHolder, "holder");
            Chat chat = getItem(position);
            if (chat != null) {
                ((TextView) chatViewHolder.binding.loader).setText(chat.getUser());
                ((TextView) chatViewHolder.binding.labelTwo).setText(chat.getMessage());
                TextView date = (TextView) chatViewHolder.binding.labelOne;
                long time = chat.getTime();
                // static read kept for ExtensionKt's initialisation; the value is unused
                ArrayList<File> fileList = ExtensionKt.getFileList();
                // In this pattern characters 0–9 hold MM-dd-yyyy, 10 is a dash, and 11–18 hold
                // hh:mm, a space and a two-character am/pm marker.
                SimpleDateFormat m = new SimpleDateFormat("MM-dd-yyyy-hh:mm aa", Locale.getDefault());
                String newDate = m.format(Long.valueOf(time));
                // Formatting now and parsing it back drops seconds and milliseconds, so d1 is the
                // start of the current minute.
                String currentDate = m.format(new Date());
                Date d1 = m.parse(currentDate);
                // If parsing yields null, diff falls back to 0, which picks the time-of-day
                // branch.
                long diff = d1 != null ? d1.getTime() - time : 0L;
                // toHours truncates, so 11 h 59 min gives 11 and shows only the time, such as
                // 09:05 PM from characters 11–18; a chat time ahead of now gives a negative diff
                // and also lands here.
                if (TimeUnit.MILLISECONDS.toHours(diff) < 12L) {
                    newDate = newDate.subSequence(11, 19).toString();
                } else if (TimeUnit.MILLISECONDS.toHours(diff) > 48L) {
                    newDate = newDate.subSequence(0, 10).toString();
                } else {
                    newDate = "Yesterday";
                }
                date.setText(newDate);
                int groupPic;
                ImageView image;
                if (chat.isGroup()) {
                    groupPic = R.drawable.chat_group;
                    image = (ImageView) chatViewHolder.binding.contentView;
                    Intrinsics.checkNotNullExpressionValue(image, "binding.image");
                } else {
                    groupPic = R.drawable.chat_user;
                    image = (ImageView) chatViewHolder.binding.contentView;
                    Intrinsics.checkNotNullExpressionValue(image, "binding.image");
                }

                ExtensionKt.loadImage(image, groupPic);
            }
            // Stored even when the item is null, so a recycled holder never hands the previous
            // row's Chat to its listeners.
            chatViewHolder.chat = chat;
        } catch (Throwable thrown) {
            // The throw is there for Java's flow rules; sneakyThrow always throws and never
            // returns.
            throw sneakyThrow(thrown);
        }
    }public ChatAdapter() {
        super(new ChatDiffCallback());
    }

    // rethrows checked exceptions (such as ParseException) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class ChatViewHolder extends RecyclerView.ViewHolder {
        public final ItemLayoutBinding binding;
        public Chat chat;public ChatViewHolder(ItemLayoutBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
            // Type 0 selects the chat branch of ChatItemClickListener; both listeners keep this
            // holder and the enclosing adapter.
            binding.getRootLayout().setOnClickListener(new ChatItemClickListener(this, ChatAdapter.this, 0));
            binding.getRootLayout().setOnLongClickListener(new ChatItemLongClickListener(this, ChatAdapter.this));
        }
    }
    
    /**
     * areContentsTheSame is asked only for pairs that areItemsTheSame accepts by Chat equality,
     * and then compares getUser alone.
     */
    public static final class ChatDiffCallback extends DiffUtil.ItemCallback<Chat> {
        @Override
        public boolean areItemsTheSame(Chat oldItem, Chat newItem) {
            Chat oldItem2 = (Chat) oldItem;
            Chat newItem2 = (Chat) newItem;
            return Intrinsics.areEqual(oldItem2, newItem2);
        }
        @Override
        public boolean areContentsTheSame(Chat oldItem, Chat newItem) {
            Chat oldItem2 = (Chat) oldItem;
            Chat newItem2 = (Chat) newItem;
            return Intrinsics.areEqual(oldItem2.getUser(), newItem2.getUser());
        }
    }
}
