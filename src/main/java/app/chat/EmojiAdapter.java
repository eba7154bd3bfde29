/*
 * Shows a list of emoji strings in a RecyclerView, with one text row per entry. onCreateViewHolder
 * inflates the row layout and wraps its label in a LabelBinding. onBindViewHolder fills the label
 * and attaches a ChatItemClickListener built with mode 1.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.LabelBinding;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
    public final Context context;
    /**
     * Starts empty, so no rows appear until callers fill or replace it. getItemCount reads its
     * size directly, so changes appear only after the adapter is notified.
     */
    public List<String> emojis;
    /**
     * Callback taking an Integer; it stays null until something assigns it.
     */
    public Function1<? super Integer, Unit> onEmojiSelected;

    public EmojiAdapter(Context context) {
        this.context = context;
        this.emojis = new ArrayList();
    }

    public final class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final LabelBinding binding;

        public EmojiViewHolder(LabelBinding labelBinding) {
            super(labelBinding.rootView);
            this.binding = labelBinding;
        }
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so that the layout params resolve.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emoji_item, viewGroup, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.emojis);
        if (textView != null) {
            return new EmojiViewHolder(new LabelBinding((LinearLayoutCompat) inflate, textView));
        }
        // A layout that lacks R.id.emojis fails here with the resource name in the message,
        // instead of binding a null label.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.emojis)));
    }

    @Override
    public int getItemCount() {
        return this.emojis.size();
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder emojiViewHolder, int i) {
        emojiViewHolder.binding.label.setText(this.emojis.get(i));
        // A new listener is created on every bind, carrying the holder, this adapter and mode 1,
        // so a recycled row's old listener is replaced.
        emojiViewHolder.itemView.setOnClickListener(new ChatItemClickListener(emojiViewHolder, this, 1));
    }
}
