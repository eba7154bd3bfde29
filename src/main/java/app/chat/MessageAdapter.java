/*
 * Lists Chat entries as single messages, each row showing the message, its full timestamp and a
 * special background when the message is marked deleted. It follows ChatAdapter's ListAdapter
 * pattern: MessageDiffCallback diffs submitted lists, onCreateViewHolder inflates item_message
 * into a TextPairBinding, and onBindViewHolder fills it. Rows get no click handling here.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.TextPairBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MessageAdapter extends ListAdapter<Chat, RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        // i holds the ID being looked up so the exception names the first missing child, checked
        // in the order date then message.
        int i = R.id.date;
        TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.date);
        if (date != null) {
            i = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(view, R.id.message);
            if (message != null) {
                TextPairBinding binding = new TextPairBinding((ConstraintLayout) view, date, message);
                return new MessageViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object model = getItem(position);
        // A null item leaves the row's views as the recycled holder last had them.
        if (model != null) {
            Chat chat = (Chat) model;
            // The background is set for deleted messages and restored to the layout's own
            // background otherwise, so a recycled holder does not keep it.
            if (chat.isDeleted()) viewHolder.binding.root.setBackgroundResource(R.drawable.deleted_message_background);
            else viewHolder.binding.root.setBackground(viewHolder.defaultBackground);
            // secondText carries the message and firstText the timestamp.
            viewHolder.binding.secondText.setText(chat.getMessage());
            TextView labelOne = viewHolder.binding.firstText;
            long time = chat.getTime();
            // static read kept for ExtensionKt's initialisation; the value is unused
            ArrayList<File> fileList = ExtensionKt.getFileList();
            // The date and time are always shown in full, with two spaces between them; unlike
            // ChatAdapter there is no relative label and no parse step, so no checked exception
            // can arise.
            labelOne.setText(DateFormat.format("MM-dd-yyyy  hh:mm aa", new Date(time)).toString());
        }
    }public MessageAdapter() {
        super(new MessageDiffCallback());
    }public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextPairBinding binding;
        /**
         * The background is read at creation, before any bind has changed it.
         */
        final Drawable defaultBackground;public MessageViewHolder(TextPairBinding textPairBinding) {
            super(textPairBinding.root);
            this.binding = textPairBinding;
            this.defaultBackground = textPairBinding.root.getBackground();
        }
    }
    
    /**
     * Same rules as ChatDiffCallback: identity by Chat equality, contents by getUser alone.
     */
    public static final class MessageDiffCallback extends DiffUtil.ItemCallback<Chat> {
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
