package app.chat;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q_2;
import androidx.recyclerview.widget.v_2;

import app.binding.TextPairBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.data_class.Chat;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.utils.ExtensionKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class MessageAdapter extends v_2 {
    @Override
    public RecyclerView.y_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Throws when parent is null, before anything is inflated.
        a.e.s(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        // i holds the ID being looked up, so the exception names the first missing view.
        int i = R.id.date;
        TextView date = (TextView) com.google.android.play.core.appupdate.v_2.k(view, R.id.date);
        if (date != null) {
            i = com.karumi.dexter.R.id.message;
            TextView message = (TextView) com.google.android.play.core.appupdate.v_2.k(view, com.karumi.dexter.R.id.message);
            if (message != null) {
                TextPairBinding binding = new TextPairBinding((ConstraintLayout) view, date, message);
                return new MessageViewHolder(binding);
            }
        }
        // Reached only when one of the required views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }@Override
    public void onBindViewHolder(RecyclerView.y_2 holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        a.e.s(viewHolder, "holder");
        Object model = this.a_5.f.get(position);
        // A null item leaves the holder as last bound, including any deleted background.
        if (model != null) {
            Chat chat = (Chat) model;
            // The background is set for deleted messages but never reset, so a recycled holder can
            // keep it for a later message.
            if (chat.isDeleted()) viewHolder.binding.root.setBackgroundResource(R.drawable.deleted_message_background);
            viewHolder.binding.secondText.setText(chat.getMessage());
            TextView labelOne = viewHolder.binding.firstText;
            long time = chat.getTime();
            // static read kept for ExtensionKt's initialisation; the value is unused
            ArrayList<File> fileList = ExtensionKt.fileList;
            // Example: time 0 in UTC shows "01-01-1970  12:00 AM"; the result depends on the
            // device time zone.
            labelOne.setText(DateFormat.format("MM-dd-yyyy  hh:mm aa", new Date(time)).toString());
        }
    }public MessageAdapter() {
        super(new MessageDiffCallback());
    }public final class MessageViewHolder extends RecyclerView.y_2 {
        public final TextPairBinding binding;public MessageViewHolder(TextPairBinding textPairBinding) {
            super(textPairBinding.root);
            this.binding = textPairBinding;
        }
    }
    
    public static final class MessageDiffCallback extends q_2.e {
        @Override
        public boolean a(Object oldItem, Object newItem) {
            Chat oldItem2 = (Chat) oldItem;
            Chat newItem2 = (Chat) newItem;
            // Items match only when the whole chat objects are equal.
            return a.e.i(oldItem2, newItem2);
        }
        @Override
        public boolean b(Object oldItem, Object newItem) {
            Chat oldItem2 = (Chat) oldItem;
            Chat newItem2 = (Chat) newItem;
            // Contents are compared by user alone, so two chats from one user are not rebound when
            // only the message changes.
            return a.e.i(oldItem2.getUser(), newItem2.getUser());
        }
    }
}
